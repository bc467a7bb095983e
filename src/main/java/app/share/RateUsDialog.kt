/*
 * Shows a bottom-sheet prompt asking the user to rate the app, and keeps a count of how often it
 * closed without a rating in the stored rateUsCount preference. The host activity must implement
 * ScanListener. The listener is set in onAttach, cleared in onDetach, and notified from onDismiss
 * on every dismissal. Tapping the submit button or the rating view marks the prompt as rated with
 * -1, dismisses the sheet and opens the store listing, while "not now" only dismisses it.
 */
package app.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.callbacks.ScanListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.R
import `in`.typecast.scan10.databinding.RateUsBaseBinding

class RateUsDialog : BaseBottomSheetFragment(), View.OnClickListener {

    lateinit private var binding: RateUsBaseBinding

    /**
     * Opens play store of device with the app's play store listing details page.
     */
    private fun openPlayStore() {
        // Tries the store app's market: scheme first. If no activity can handle it, the exception
        // is logged and the web URL from playStoreUrl is opened instead.
        try {
            val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GlobalApp.app.appPackageName))
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            GlobalApp.app.logException(e)
            val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse(GlobalApp.app.playStoreUrl))
            startActivity(goToMarket)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails when the host activity does not implement ScanListener. The error is
        // logged and rethrown with the context's description prepended, so attaching to such a
        // host crashes.
        try {
            setListener(context as ScanListener)
        } catch (e: ClassCastException) {
            GlobalApp.app.logException(e)
            throw ClassCastException(context.toString() + e.message)
        }
    }

    override fun onDetach() {
        setListener(null)
        super.onDetach()
    }

    override fun onClick(view: View) {
        // Ignores taps that arrive within 600 ms of the last accepted one. For example, a last tap
        // at 10,000 ms and a new one at 10,400 ms give 400 < 600, so the new tap is dropped.
        if (SystemClock.elapsedRealtime() - getLastClickTime() < 600L) {
            return
        }
        setLastClickTime(SystemClock.elapsedRealtime())
        GlobalApp.app.hideKeyboard(activity, 0)
        when (view.getId()) {
            R.id.btn_rate_submit, R.id.rating_bar -> {
                // -1 is the rated marker, which onDismiss checks so that the dismissal right after
                // this does not bump the count.
                GlobalApp.app.preferences.rateUsCount = -1 //e.g. Rated
                dismiss()
                openPlayStore()
            }
            R.id.tv_not_now -> {
                // onDismiss tells the listener, as for any other dismissal.
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        var count = GlobalApp.app.preferences.rateUsCount
        // Adds one unrated showing per dismissal, so a stored 2 becomes 3. Once the user has
        // rated, -1 is left as it is.
        if (count != -1) {
            count++
            GlobalApp.app.preferences.rateUsCount = count
        }
        getListener()?.onSpecialProduct()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rate_us, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog?
        if (bottomSheetDialog != null) {
            // The expansion is posted to the view's message queue, so it runs on a later pass of
            // the main thread rather than during view creation.
            postExpandSheet(view, bottomSheetDialog)
        }
        binding.ratingStar.setOnClickListener(this)
        binding.rateSubmitButton.setOnClickListener(this)
        binding.notNowText.setOnClickListener(this)
    }

    private fun postExpandSheet(view: View, bottomSheetDialog: BottomSheetDialog) {
        view.post(ExpandSheetRunnable(bottomSheetDialog))
    }

    companion object {
        fun newInstance(): RateUsDialog {
            return RateUsDialog()
        }
    }

}
