/*
 * Shows either a camera-permission screen or a live barcode scanner, chosen by layoutState and
 * mirrored into binding.mode. Camera scans and typed codes pass the same check (3 to 14 digits),
 * are cut to their first three characters and looked up in processBarcode. A GS1-type match opens
 * a share sheet; anything else shows a toast. Each decodeSingle call yields one result, so
 * scheduleScanRetry re-arms the scanner after 500 ms through startScanRunnable, and
 * scanRetryPending carries a pending rescan across pause and resume. Permission answers flow
 * through onRequestPermissionsResult, a rationale dialog, or a settings snackbar whose return
 * lands in onActivityResult.
 */
package app.share

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdRequest
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.camera.CameraSettings
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.R
import `in`.typecast.scan10.ScannerLayout
import `in`.typecast.scan10.databinding.FragmentDashboardBinding
import `in`.typecast.utils.ForegroundTracker

class ScannerFragment : BaseFragment(), BarcodeCallback, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Pass the starting layout here. It is stored under "arg.permission.status" and read back in
     * onCreate(); when the argument is absent, the layout falls back to LAYOUT_PERMISSION.
     */
    companion object Factory {
        fun newInstance(permissionStatus: ScannerLayout): ScannerFragment {
            val fragment = ScannerFragment()
            val args = Bundle()
            args.putSerializable("arg.permission.status", permissionStatus)
            fragment.arguments = args
            return fragment
        }

    }

    private lateinit var binding: FragmentDashboardBinding
    /**
     * Used both for the permission request and for the settings screen, so
     * onRequestPermissionsResult and onActivityResult each filter on it.
     */
    private val cameraRequestCode = 0x01
    private val manualRequestCode = 0x01
    private var torchOn: Boolean = false
    private val scanRequestCode = 0x02
    private var soundPool: SoundPool? = null
    private var scanRetryPending = false
    /**
     * Created lazily so the same Runnable instance is posted every time. It re-attaches this
     * fragment as the decode callback after resume() on barcodeView. A rescan still waiting when
     * the screen pauses is taken off the queue and posted again on resume.
     */
    private val startScanRunnable: Lazy<Runnable> = lazy {
        Runnable {
            // Cleared first so that onResume does not post the rescan again once it has run.
            scanRetryPending = false
            binding.barcodeView.resume()
            binding.barcodeView.decodeSingle(this)

        }
    }
    private var layoutState = ScannerLayout.LAYOUT_PERMISSION

    /**
     * The decoder factory set in startScanner tries only these ten formats.
     */
    private val barcodeFormats = listOf(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8,
        BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.QR_CODE)

    /**
     * Has a side effect: when the camera is not granted, it starts a permission request and
     * returns false, and the outcome arrives in onRequestPermissionsResult. With no activity the
     * check yields null, which is not PERMISSION_GRANTED, so a request is still made.
     */
    private fun isCameraPermitted(): Boolean {
        val permissionList = ArrayList<String>()

        var permission = getActivity()?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA)
        }

        if (permissionList.isNotEmpty()) {
            requestPermissions(permissionList.toTypedArray(), cameraRequestCode)
            return false
        }
        return true
    }

    /**
     * Shown through the activity's fragment manager, and skipped when the fragment has no
     * activity.
     */
    private fun showRateUsDialog() {
        getActivity()?.run {
            RateUsDialog.newInstance().apply {
                setHasOptionsMenu(false)
            }.show(supportFragmentManager, RateUsDialog::class.java.simpleName)
        }
    }

    /**
     * Switches to the scanner layout and configures the camera with macro, auto and continuous
     * focus, and with exposure, metering and barcode scene mode turned off.
     */
    private fun startScanner() {
        layoutState = ScannerLayout.LAYOUT_SCANNER
        binding.mode = layoutState
        val settings = CameraSettings().apply {
            setFocusMode(CameraSettings.FocusMode.MACRO)
            isExposureEnabled = false
            isAutoFocusEnabled = true
            isContinuousFocusEnabled = true
            isMeteringEnabled = false
            isBarcodeSceneModeEnabled = false
        }
        binding.barcodeView.setCameraSettings(settings)
        binding.barcodeView.decodeSingle(this)
        binding.barcodeView.setDecoderFactory(DefaultDecoderFactory(barcodeFormats))
        binding.viewfinderView.setCameraPreview(binding.barcodeView)
        // Pushes the new mode to the views now instead of on the next frame.
        binding.executePendingBindings()
        updateTorch()
    }

    /**
     * The snackbar stays until it is dismissed. Its Enable action opens this app's system settings
     * page and waits for the return with cameraRequestCode, so onActivityResult checks the
     * permission again.
     */
    private fun showSettingsRedirect() {
        GlobalApp.app.showSnackbar(binding.root,
            "Camera permission is required for scanning",
            Snackbar.LENGTH_INDEFINITE,
            "Enable",
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Debounce: a click within 600 ms of the last accepted one is dropped. For
                    // example, of clicks at 1000 and 1400 ms only the first counts, and a third at
                    // 1700 ms passes.
                    if (SystemClock.elapsedRealtime() - getLastClickTime() < 600L) {
                        return
                    }
                    setLastClickTime(SystemClock.elapsedRealtime())

                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", getActivity()?.packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, cameraRequestCode)
                }
            }
        )
    }

    private fun updateTorch() {
        if (torchOn) binding.flashButton.setImageResource(R.drawable.ic_flash_on)
        else binding.flashButton.setImageResource(R.drawable.ic_flash_off)
        binding.barcodeView.setTorch(torchOn)
    }

    /**
     * Nothing is shown while the app is in the background or the fragment has no activity. Both
     * buttons share one listener, which tells them apart by the button id.
     */
    private fun showConfirmDialog(msg: String, listener: DialogInterface.OnClickListener) {
        if (!ForegroundTracker.isAppInForeground) return

        getActivity()?.run{
            val builder = AlertDialog.Builder(this,R.style.alertDialogStyle)
            builder.setMessage(msg).setPositiveButton(this@ScannerFragment.getString(R.string.ok),listener)
            builder.setNegativeButton(this@ScannerFragment.getString(R.string.cancel),listener)
            builder.create()
            builder.show()
        }
    }

    /**
     * Runs under a lock on the fragment and does nothing once the fragment has no activity. A
     * product whose type starts with "GS1" pauses the camera and opens the share sheet. Any other
     * result, or no match, shows a toast. Only a request code other than manualRequestCode, such as
     * scanRequestCode (0x02), also schedules a rescan.
     */
    private fun processBarcode(value: String, requestCode: Int) {
        synchronized(this) {
            // Stops a result that arrives after the fragment has left its activity.
            if (getActivity() == null || getActivity()?.applicationContext == null) return

            val product = GlobalApp.app.appHelper.findItemByPrefix(value)
            product?.let {
                // A product with a null type falls through to the non-GS1 branches.
                if (product.type?.startsWith("GS1") == true) {
                    // The camera stays paused while the share sheet is up, and no rescan is
                    // scheduled on this path.
                    binding.barcodeView.pause()

                    ShareBottomSheet.newInstance(it).apply {
                        setHasOptionsMenu(false)
                    }.show(getActivity()!!.supportFragmentManager, ShareBottomSheet::class.java.simpleName)
                } else if (requestCode == manualRequestCode) {
                    GlobalApp.app.showToast(getString(R.string.empty_input_barcode))
                } else {
                    GlobalApp.app.showToast(getString(R.string.empty_scan_barcode))
                    scheduleScanRetry()
                }
                return
            }

            // No product matched the prefix, so the same messages and retry rule apply as for a
            // non-GS1 match.
            if (requestCode == manualRequestCode) {
                GlobalApp.app.showToast(getString(R.string.empty_input_barcode))
            } else {
                GlobalApp.app.showToast(getString(R.string.empty_scan_barcode))
                scheduleScanRetry()
            }
        }
    }

    /**
     * Either offers the rate-us dialog or queues a rescan, never both. With rateUsCount 6 (a
     * multiple of 3) the dialog shows and no rescan is queued; with 4, or with -1, a rescan is
     * posted 500 ms later. A count of 0 also passes the multiple-of-3 test.
     */
    fun scheduleScanRetry() {
        GlobalApp.app.preferences.rateUsCount.takeIf { it != -1 && it % 3 == 0}?.run {
            showRateUsDialog()
        } ?: run {
            scanRetryPending = true
            // Posting the one lazy Runnable lets onPause remove it by identity.
            GlobalApp.app.mainHandler.postDelayed(startScanRunnable.value, 500L)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The pool is tied to the view, so it is released along with it and created again in
        // onCreateView.
        soundPool?.release()
        soundPool = null
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeView.pause()
        GlobalApp.app.mainHandler.removeCallbacks(startScanRunnable.value)
    }

    override fun onResume() {
        super.onResume()
        binding.barcodeView.resume()
        if (scanRetryPending) GlobalApp.app.mainHandler.postDelayed(startScanRunnable.value, 500L)
    }

    /**
     * Every click shares the 600 ms debounce and hides the keyboard first; ids with no branch do
     * nothing more.
     */
    override fun onClick(view: View) {
        if (SystemClock.elapsedRealtime() - getLastClickTime() < 600L) {
            return
        }
        setLastClickTime(SystemClock.elapsedRealtime())
        GlobalApp.app.hideKeyboard(getActivity(), 0)
        var prefix = ""
        when (view.id) {
            R.id.tv_permission_btn -> {
                val permissionList = ArrayList<String>()
                permissionList.add(Manifest.permission.CAMERA)
                requestPermissions(permissionList.toTypedArray(), cameraRequestCode)
            }
            R.id.iv_submit_btn -> {
                val input = binding.barcodeInput.text.toString()
                // Typed codes must be 3 to 14 digits. For "8901234567890" the field is cleared and
                // "890" (substring 0..2, three characters) is looked up, while "12" or "89a" only
                // shows the input-error toast.
                if (input.isNotEmpty() && TextUtils.isDigitsOnly(input) && input.length in 3..14) {
                    binding.barcodeInput.setText("")
                    prefix = input.substring(0..2)
                    processBarcode(prefix, manualRequestCode)
                } else {
                    GlobalApp.app.showToast(getString(R.string.empty_input_barcode))
                }
            }
            R.id.iv_flash -> {
                torchOn = !torchOn
                updateTorch()
            }
        }
    }

    /**
     * Only the Done action on et_barcode is handled, by clicking the submit button, so typed input
     * goes through the same debounce and validation. Returning true consumes the action.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean = when (v?.id) {
        R.id.et_barcode -> {
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    binding.submitButton.performClick()
                    true
                }
                else -> false
            }
        }
        else -> false
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
    }

    /**
     * Returns false so the press is not reported as handled; this method only clears the snackbar
     * and the keyboard.
     */
    override fun onBackPressed(): Boolean {
        GlobalApp.app.dismissSnackbar()
        GlobalApp.app.hideKeyboard(getActivity(), 0)
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)
        // Allows up to five simultaneous streams on the music stream, and loads the beep at
        // priority 1.
        soundPool = SoundPool(5, AudioManager.STREAM_MUSIC, 0).also {
                it.load(requireContext(), R.raw.zxing_beep, 1)
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            layoutState = (getSerializable("arg.permission.status") as ScannerLayout?) ?: ScannerLayout.LAYOUT_PERMISSION
        }
    }

    /**
     * Binds the starting layout, loads the ad on each layout, and routes clicks and editor actions
     * to this fragment. The camera starts here only if the fragment was created in the scanner
     * layout; otherwise it waits for a permission grant.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            mode = layoutState
            permissionAdView.loadAd(AdRequest.Builder().build())
            scannerAdView.loadAd(AdRequest.Builder().build())

            submitButton.setOnClickListener(this@ScannerFragment)
            barcodeView.setOnClickListener(this@ScannerFragment)
            flashButton.setOnClickListener(this@ScannerFragment)
            permissionButton.setOnClickListener(this@ScannerFragment)
            barcodeInput.setOnEditorActionListener(this@ScannerFragment)
        }
        if(binding.mode == ScannerLayout.LAYOUT_SCANNER) startScanner()
    }

    /**
     * Reached on return from the settings screen. If the camera is still denied, isCameraPermitted
     * asks again, and the answer arrives in onRequestPermissionsResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == cameraRequestCode && isCameraPermitted()) {
            startScanner()
        }
    }

    /**
     * A valid result goes to processBarcode with its first three characters, and processBarcode
     * decides on a rescan itself, so the early return skips the one below. A null, empty,
     * non-numeric or wrong-length text, such as "12", shows the scan-error toast and reschedules.
     */
    override fun barcodeResult(result: BarcodeResult) {
        result.text?.takeIf { it.isNotEmpty() && TextUtils.isDigitsOnly(it) && it.length in 3..14 }?.run {
                processBarcode(substring(0..2), scanRequestCode)
                return
        } ?: run {
            GlobalApp.app.showToast(getString(R.string.empty_scan_barcode))
        }

        scheduleScanRetry()
    }

    /**
     * An empty grantResults, as when the request is interrupted, leaves the screen unchanged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraRequestCode) {
            // CAMERA starts as granted and is overwritten by the returned result for it, so a
            // response that omits CAMERA still starts the scanner.
            val params: MutableMap<String, Int> = HashMap()
            params[Manifest.permission.CAMERA] = PackageManager.PERMISSION_GRANTED

            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) params[permissions[i]] = grantResults[i]

                if (params[Manifest.permission.CAMERA] != null && params[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED) {
                    startScanner()
                } else {
                    // shouldShowRequestPermissionRationale is true after a plain denial, so the
                    // dialog offers to ask again. When it is false, as after a permanent denial,
                    // only the settings screen can grant the permission.
                    if (getActivity() != null && ActivityCompat.shouldShowRequestPermissionRationale(getActivity()!!, Manifest.permission.CAMERA)) {
                        showConfirmDialog("Camera permission is required for scanning", DialogInterface.OnClickListener { dialogInterface, i ->
                            if (SystemClock.elapsedRealtime() - getLastClickTime() < 600L) {
                                return@OnClickListener
                            }
                            setLastClickTime(SystemClock.elapsedRealtime())

                            // The positive button asks again; the negative button points the user
                            // to settings.
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                if (isCameraPermitted()) {
                                    startScanner()
                                }
                            } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                                showSettingsRedirect()
                            }
                        })
                    } else {
                        showSettingsRedirect()
                    }
                }
            }
        }
    }
}
