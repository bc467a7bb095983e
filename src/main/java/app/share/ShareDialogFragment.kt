/*
 * Shows a dialog with share buttons and a close button. Each share button builds one message from
 * the app name and the store URL and passes it to a different ShareUtils method. The host activity
 * must implement ScanListener: it is stored on attach, cleared on detach and notified through
 * onSpecialProduct whenever the dialog is dismissed. Taps are debounced using a last-click time
 * kept by the base class, and the companion show() opens the dialog as non-cancelable.
 */
package app.share

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.callbacks.ScanListener
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.R
import `in`.typecast.scan10.databinding.CertificateBaseBinding
import `in`.typecast.utils.ShareUtils

class ShareDialogFragment : BaseDialogFragment(), View.OnClickListener {
    private lateinit var binding: CertificateBaseBinding

    override fun onDetach() {
        // Clearing the listener stops the fragment from holding the activity after detach, and it
        // makes the onDismiss callback a no-op from then on.
        setListener(null)
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val listener: ScanListener
        try {
            listener = context as ScanListener
        } catch (ex: ClassCastException) {
            GlobalApp.app.logException(ex)
            // Attaching to a host that does not implement ScanListener logs the error and then
            // crashes, with the host's description in the message.
            throw ClassCastException(context.toString() + ex.message)
        }
        setListener(listener)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        GlobalApp.app.dismissSnackbar()
        GlobalApp.app.hideKeyboard(baseActivity,0)
        // Called on every dismissal, whether it comes from the close button or from code.
        getListener()?.onSpecialProduct()
    }

    override fun onClick(view: View) {
        // Ignore taps that follow the previous one within 600 ms
        if ((SystemClock.elapsedRealtime() - getLastClickTime()) < 600L) {
            return
        }
        // Only accepted taps move the reference time, e.g. taps at 1000 ms and 1400 ms: the second
        // is ignored (400 < 600), and a tap at 1700 ms is accepted (700 since 1000).
        setLastClickTime(SystemClock.elapsedRealtime())
        GlobalApp.app.hideKeyboard(baseActivity, 0)
        when (view.id) {
            R.id.iv_close -> dismiss()

            R.id.ll_facebook -> {
                // activity is null once the fragment is detached, and then the tap does nothing.
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    // share_message is filled with the app name and the parsed store URL as its
                    // two format arguments; all four share buttons build the same text.
                    val message = getString(
                        R.string.share_message,
                        getString(R.string.app_name),
                        Uri.parse(GlobalApp.app.playStoreUrl)
                    )
                    ShareUtils.shareToMessenger(fragmentActivity, message)
                }
            }
            R.id.ll_instagram -> {
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    val message = getString(
                        R.string.share_message,
                        getString(R.string.app_name),
                        Uri.parse(GlobalApp.app.playStoreUrl)
                    )
                    ShareUtils.shareToInstagram(fragmentActivity, message)
                }
            }
            R.id.ll_twitter -> {
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    val message = getString(
                        R.string.share_message,
                        getString(R.string.app_name),
                        Uri.parse(GlobalApp.app.playStoreUrl)
                    )
                    ShareUtils.shareToTwitter(fragmentActivity, message)
                }
            }
            R.id.ll_whatsapp -> {
                val fragmentActivity = activity

                if (fragmentActivity != null) {
                    val message = getString(
                        R.string.share_message,
                        getString(R.string.app_name),
                        Uri.parse(GlobalApp.app.playStoreUrl)
                    )
                    ShareUtils.shareToWhatsApp(fragmentActivity, message)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_certificate, container, false)
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The title bar is removed here because requestFeature must be called before the dialog
        // gets its content view.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All five views share this fragment as listener; onClick tells them apart by view id.
        binding.whatsappLayout.setOnClickListener(this)
        binding.facebookLayout.setOnClickListener(this)
        binding.twitterLayout.setOnClickListener(this)
        binding.instagramLayout.setOnClickListener(this)
        binding.closeImage.setOnClickListener(this)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        fun show(activity: AppCompatActivity):ShareDialogFragment{
            val fragment = ShareDialogFragment()
            // Back presses and touches outside cannot dismiss the dialog, so it closes only
            // through the close button or a dismiss() call on the returned fragment.
            fragment.isCancelable = false
            fragment.show(activity.supportFragmentManager, ShareDialogFragment::class.simpleName)
            return fragment
        }
    }
}
