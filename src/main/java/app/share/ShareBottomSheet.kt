/*
 * Bottom sheet that offers app-sharing actions and shows an item passed in its arguments.
 * newInstance stores the item, onCreate reads it back, and onViewCreated binds it, the store link
 * and an ad, then routes every action view to onClick. The host context must implement
 * ScanListener: the listener is set on attach, cleared on detach and notified on dismiss. Opening
 * the sheet fully is deferred to ExpandSheetRunnable.
 */
package app.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.callbacks.ScanListener
import app.locale.ItemModel
import com.google.android.gms.ads.AdRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.R
import `in`.typecast.scan10.databinding.CountryBaseBinding
import `in`.typecast.scan10.databinding.ShareViaBaseBinding
import `in`.typecast.utils.ShareUtils

class ShareBottomSheet : BaseBottomSheetFragment(), View.OnClickListener {

    /**
     * Both bindings are assigned in onCreateView and read in onViewCreated, so reading them before
     * inflation throws because they are lateinit.
     */
    private lateinit var binding: CountryBaseBinding
    private lateinit var shareBinding: ShareViaBaseBinding

    /**
     * Null when no argument was supplied, in which case onDismiss takes the special-product path.
     */
    private var itemModel: ItemModel? = null

    override fun onDetach() {
        // Cleared before detaching so the fragment keeps no listener reference to a host it has
        // left.
        setListener(null)
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ScanListener; otherwise the cast error is logged and rethrown
        // with the context's text prepended to its message.
        setListener(try {
            context as ScanListener
        } catch (e: ClassCastException) {
            GlobalApp.app.logException(e)
            throw ClassCastException(context.toString() + e.message)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { itemModel = it.getParcelable(ARG_ITEM_MODEL) }
    }

    override fun onClick(view: View) {
        // Ignore rapid repeated clicks
        if (SystemClock.elapsedRealtime() - getLastClickTime() < 600L) return
        // Only accepted clicks update the stamp: with clicks at 1000 and 1400 ms, the second is
        // dropped because 400 < 600, and a third at 1700 passes because 700 ≥ 600.
        setLastClickTime(SystemClock.elapsedRealtime())

        GlobalApp.app.hideKeyboard(this.activity, 0)

        when (view.id) {
            R.id.iv_close -> dismiss()
            // The four social actions build the same share_message text from the app name and the
            // parsed store Uri, and only the ShareUtils target differs; nothing happens without an
            // activity.
            R.id.ll_whatsapp -> activity?.run {
                ShareUtils.shareToWhatsApp(
                    this,
                    getString(
                        R.string.share_message,
                        getString(R.string.app_name),
                        Uri.parse(GlobalApp.app.playStoreUrl)
                    )
                )
            }
            R.id.ll_instagram -> activity?.run {
                ShareUtils.shareToInstagram(
                    this,
                    getString(
                        R.string.share_message,
                        getString(R.string.app_name),
                        Uri.parse(GlobalApp.app.playStoreUrl)
                    )
                )
            }
            R.id.ll_facebook -> activity?.run {
                ShareUtils.shareToMessenger(
                    this,
                    getString(
                        R.string.share_message,
                        getString(R.string.app_name),
                        Uri.parse(GlobalApp.app.playStoreUrl)
                    )
                )
            }
            R.id.ll_twitter -> activity?.run {
                ShareUtils.shareToTwitter(
                    this,
                    getString(
                        R.string.share_message,
                        getString(R.string.app_name),
                        Uri.parse(GlobalApp.app.playStoreUrl)
                    )
                )
            }
            R.id.cv_share -> {
                this.activity?.run {
                    // The copy action puts that message on the clipboard with the store link
                    // passed as a plain string, then toasts the clip label.
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    clipboard?.run {
                        val clipLabel = getString(R.string.copy_app_clip_message)
                        val url = getString(
                            R.string.share_message,
                            getString(R.string.app_name),
                            GlobalApp.app.playStoreUrl
                        )
                        clipboard.setPrimaryClip(ClipData.newPlainText(clipLabel, url))
                        GlobalApp.app.showToast(clipLabel)
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A present item goes to onProductScanned, otherwise onSpecialProduct is called; with no
        // listener, neither is called.
        itemModel?.let {
            getListener()?.onProductScanned(it)
        } ?: getListener()?.onSpecialProduct()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<CountryBaseBinding>(inflater, R.layout.fragment_country, container, false).also {
            binding = it
            shareBinding = it.shareViaLayout
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Below, the dialog, if present, is cast to BottomSheetDialog and its expansion is posted
        // to run after this method returns.
        super.onViewCreated(view, savedInstanceState)

        (dialog as BottomSheetDialog?)?.run { expandSheet(view, this) }

        binding.setCountry(itemModel)

        shareBinding.setText(GlobalApp.app.playStoreUrl)

        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        // All five clickable views go to onClick, which dispatches on the view id.
        binding.closeImage.setOnClickListener(this)
        shareBinding.instagramLayout.setOnClickListener(this)
        shareBinding.whatsappLayout.setOnClickListener(this)
        shareBinding.twitterLayout.setOnClickListener(this)
        shareBinding.facebookLayout.setOnClickListener(this)
        shareBinding.cardView.setOnClickListener(this)
    }

    private fun expandSheet(contentView: View, mDialog: BottomSheetDialog) {
        // View.post queues the runnable on the main thread, so expansion happens after the current
        // view setup finishes.
        contentView.post(ExpandSheetRunnable(mDialog))
    }

    companion object {
        private const val ARG_ITEM_MODEL = "arg.item.model"
        /**
         * The item is stored as a parcelable argument so it survives fragment re-creation and is
         * read back in onCreate.
         */
        fun newInstance(itemModel: ItemModel) = ShareBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_ITEM_MODEL, itemModel)
            }
        }
    }
}
