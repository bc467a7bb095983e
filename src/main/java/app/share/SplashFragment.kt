/*
 * Runs the startup screen. It checks Google Play services and, in debug builds only, the storage
 * write permission, then starts a background data sync and waits for its result. The sync's
 * ResultReceiver, bound to the main looper, either shows the start-help layout or moves on to the
 * scanner, depending on the loadStartHelp preference. Sync starts from onViewCreated when both
 * checks pass, from the permission result, or after the user returns from the app settings screen.
 * The "get started" button clears loadStartHelp and opens the scanner, whose layout depends on
 * whether camera permission is already held.
 */
package app.share

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.os.SystemClock
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import `in`.typecast.scan10.DebugConfig
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.LoadingLayout
import `in`.typecast.scan10.R
import `in`.typecast.scan10.ScannerLayout
import `in`.typecast.scan10.databinding.SplashBinding
import `in`.typecast.service.SyncDataIntentService

class SplashFragment : BaseFragment(), View.OnClickListener {

    lateinit private var binding: SplashBinding
    private val TAG = "SplashFragment"
    private var loadingState = LoadingLayout.LAYOUT_LOADING

    private val STORAGE_PERMISSIONS_REQUEST_CODE = 1
    /**
     * Returns true when nothing is missing. Otherwise it also fires a permission request and
     * returns false, so the caller must wait for onRequestPermissionsResult. Outside debug builds
     * the list stays empty and the result is always true.
     */
    private fun checkStoragePermission(): Boolean {
        var permission = true
        val permissionList = ArrayList<String>() //App specific permissions
        if (DebugConfig.isDebugEnabled()) {
            val currentActivity = baseActivity
            if (currentActivity != null && ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permission = false
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        //If need permission, request permission
        if (!permissionList.isEmpty()) {
            val stringArray = permissionList.toTypedArray()
            requestPermissions(stringArray, STORAGE_PERMISSIONS_REQUEST_CODE)
        }
        return permission
    }

    /**
     * Reached when the user comes back from the app settings screen opened by the snackbar action,
     * which reuses the same request code. The check runs again and may request the permission
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == STORAGE_PERMISSIONS_REQUEST_CODE) {
            if (checkStoragePermission()) {
                startSync()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSIONS_REQUEST_CODE) {
            val permissionResults = HashMap<String, Int>() //Retains permission status
            // Default to granted, then apply the actual results
            permissionResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED)
            // Results are matched by position: grantResults[i] belongs to permissions[i], and the
            // size check keeps a shorter grantResults array from throwing. For example,
            // permissions [WRITE_EXTERNAL_STORAGE] with grantResults [PERMISSION_DENIED]
            // overwrites the default, so the snackbar path below is taken.
            var index = 0
            for (permission in permissions) {
                if (index < grantResults.size) {
                    permissionResults.put(permission, grantResults[index])
                }
                index++
            }
            if (DebugConfig.isDebugEnabled()) {
                val res = permissionResults[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                if (res == null || res != PackageManager.PERMISSION_GRANTED) {
                    // The snackbar stays until it is dismissed. Its action opens this app's
                    // settings page so the user can grant storage by hand, and the result comes
                    // back through onActivityResult.
                    GlobalApp.app.showSnackbar(binding.root, "Storage permission(s) are required for this app", Snackbar.LENGTH_INDEFINITE, getString(R.string.enable), View.OnClickListener {
                        GlobalApp.app.logDebug(TAG, "onClick ++")
                        if (baseActivity != null) {
                            // Go to the app settings screen - let the user provide storage permission
                            val intent = Intent()
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.setData(Uri.fromParts("package", baseActivity?.getPackageName(), null))
                            startActivityForResult(intent, STORAGE_PERMISSIONS_REQUEST_CODE)
                        }
                        GlobalApp.app.logDebug(TAG, "onClick --")
                    })
                } else {
                    startSync()
                }
            } else {
                startSync()
            }
        }
    }


    /**
     * Returns false whenever Play services are not ready. If the user can fix the problem, the
     * library's error dialog is shown, and cancelling it shows a snackbar. If the user cannot fix
     * it, the hosting activity is finished.
     */
    private fun checkPlayServices(): Boolean {
        GlobalApp.app.logDebug(TAG, "checkPlayServices ++")
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(baseActivity)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(baseActivity, resultCode, 9000, DialogInterface.OnCancelListener {
                    GlobalApp.app.showSnackbar(binding.root, getString(R.string.play_services_need_update), Snackbar.LENGTH_SHORT, "", null)
                }).show()
            } else {
                baseActivity?.finish()
            }
            return false
        }
        return true
    }

    private fun navigateToScanner() {
        val currentActivity = baseActivity
        // Does nothing when the fragment is no longer added, since the sync result can arrive
        // after the user has left this screen.
        if (currentActivity != null && isAdded) {
            // Camera permission is checked here so that the scanner opens straight into scanning
            // when permission is granted, or into its permission layout when it is not.
            val layout: ScannerLayout = if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) ScannerLayout.LAYOUT_SCANNER else ScannerLayout.LAYOUT_PERMISSION
            val dashboardFragment = ScannerFragment.newInstance(layout)
            val tag = ScannerFragment::class.java.simpleName
            commitFragment(R.id.root_layout_dashboard, dashboardFragment, tag, true, false, R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
            binding.pwSplash.stopSpinning()
            binding.pwSplash.visibility = View.INVISIBLE
        }
    }

    /**
     * Custom result receiver class that acts as a receiver when sync result
     * is returned to application from async intent service
     */
    inner class SyncResultReceiver constructor(handler: Handler) : ResultReceiver(handler) {

        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // While loadStartHelp is true, the splash switches to its start layout and waits for
            // the get-started button instead of navigating. executePendingBindings applies the
            // layout change immediately rather than on the next frame.
            if (GlobalApp.app.preferences.loadStartHelp) {
                binding.setLoadingState(LoadingLayout.LAYOUT_START)
                binding.executePendingBindings()
            } else {
                navigateToScanner()
            }
        }
    }

    private fun startSync() {
        // Starts the spinner only if it is not already spinning, because startSync can run again
        // after a permission round-trip.
        if (!binding.pwSplash.isSpinning()) {
            binding.pwSplash.spin()
        }
        GlobalApp.app.dismissSnackbar()
        // The receiver's Handler uses the main looper, so onReceiveResult runs on the UI thread,
        // where it can touch the binding and commit fragments. Nothing is started if the fragment
        // has no activity.
        activity?.let { SyncDataIntentService.start(it, SyncResultReceiver(Handler(Looper.getMainLooper()))) }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner is stopped here and started only by startSync, so it spins only while a sync
        // is pending.
        binding.setLoadingState(loadingState)
        binding.setVersionText(getString(R.string.build_version_no_label, "1.10"))
        binding.pwSplash.stopSpinning()
        binding.btnGetStarted.setOnClickListener(this)
        // The && short-circuits, so the storage check and any permission request it makes run only
        // after Play services are confirmed available.
        if (checkPlayServices() && checkStoragePermission()) {
            startSync()
        }
    }

    override fun onClick(view: View?) {
        // Uses the same 600 ms debounce as the dialogs: a tap closer than that to the last
        // accepted one is ignored.
        if (SystemClock.elapsedRealtime() - getLastClickTime() < 600L) {
            return
        }
        setLastClickTime(SystemClock.elapsedRealtime())
        GlobalApp.app.hideKeyboard(baseActivity, 0)
        when (view?.getId()) {
            R.id.btn_get_started -> {
                // Clearing the flag makes later sync results go straight to the scanner instead of
                // showing the start layout again.
                GlobalApp.app.preferences.loadStartHelp = false
                navigateToScanner()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        GlobalApp.app.dismissSnackbar()
        return false
    }

    companion object {
        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }

}
