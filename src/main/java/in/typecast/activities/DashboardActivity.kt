/*
 * Main screen: on first creation it shows SplashFragment. As ScanListener, it counts each scanned
 * item in preferences, then either asks ScannerFragment to retry or opens ValidateDialog. Back
 * presses go first to the front fragment, then to the back stack, then to a press-twice-to-exit
 * check.
 */
package `in`.typecast.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.callbacks.FragmentListener
import app.callbacks.ScanListener
import app.locale.ItemModel
import app.share.ScannerFragment
import app.share.SplashFragment
import app.share.ValidateDialog
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.R
import `in`.typecast.scan10.databinding.ActivityDashboardBinding
import `in`.typecast.utils.TimeUtils

class DashboardActivity : BaseActivity(), ScanListener, FragmentListener
{
	// ------------------------- CALLBACK OVERRIDE FUNCTIONS ------------------------- //
	// --- SCAN LISTENER --- //
	override fun onProductScanned(scannedProduct: ItemModel)
	{
		incrementScanCount()

		// One fixed countryId value sends the item down the special path instead of showing the
		// dialog; the count is raised in both cases.
		if (scannedProduct.countryId == "C96")
		{
			onSpecialProduct()
		}
		else
		{
			showValidateDialog()
		}
	}

	override fun onSpecialProduct()
	{
		// The scanner is looked up using its class simple name as tag; if it is not attached, the
		// retry is skipped.
		val scannerFragment = supportFragmentManager.findFragmentByTag(ScannerFragment::class.java.simpleName) as ScannerFragment?
		scannerFragment?.scheduleScanRetry()
	}

	// ------------------------- CLASS OPERATIONS ------------------------- //
	private fun showValidateDialog()
	{
		ValidateDialog.show(this)
	}

	// Time of the last unconsumed back press on the root entry; 0 means none yet, so the first
	// press only shows the toast.
	private var lastBackPressedTime: Long = 0L

	private fun incrementScanCount()
	{
		val scanCount: Int = GlobalApp.app.preferences.rateUsCount
		// -1 acts as a stop value: once it is stored, it is never incremented.
		if (scanCount != -1)
		{
			GlobalApp.app.preferences.rateUsCount = scanCount + 1
		}
	}

	// ------------------------- OVERRIDES ------------------------- //
	override fun onBackPressed()
	{
		val currentFragment = currentFragment
		// The front fragment can consume back presses first.
		if (currentFragment != null && currentFragment.onBackPressed())
		{
			return
		}

		// More than one entry means a screen sits above the root entry, so that screen is popped;
		// the root entry itself is never popped here.
		if (supportFragmentManager.backStackEntryCount > 1)
		{
			supportFragmentManager.popBackStack()
		}
		else if (lastBackPressedTime + 700 > TimeUtils.utcTimeInMillis)
		{
			// Reached when the previous press was under 700 ms ago. For example, a press at 10000
			// records the time, and a press at 10500 passes 10000 + 700 > 10500 and finishes.
			GlobalApp.app.dismissSnackbar()
			GlobalApp.app.cancelToast()
			finish()
		}
		else
		{
			// Otherwise this press starts a new window and shows the exit hint; a press at 10800
			// after one at 10000 lands here again.
			lastBackPressedTime = TimeUtils.utcTimeInMillis
			GlobalApp.app.showToast(resources.getString(R.string.app_exit))
		}
	}

	// onCreate
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_dashboard)

		val activityDashboardBinding: ActivityDashboardBinding = DataBindingUtil.setContentView(
			this,
			R.layout.activity_dashboard)

		if (savedInstanceState == null)
		{
			// If savedInstanceState is null, an instance is being created for the first time. get Fragment instance from fragment factory
			val fragment: SplashFragment = SplashFragment.newInstance()
			val tag: String = SplashFragment::class.java.simpleName
			// Added rather than replaced and pushed on the back stack under its tag, so the stack
			// holds one entry and back presses on it reach the exit check.
			showFragment(R.id.root_layout_dashboard, fragment, tag, false, true)
		}
	}
}
