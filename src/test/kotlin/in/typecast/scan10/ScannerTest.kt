/*
 * Robolectric tests of the scanner screen. They cover the camera permission flow, typed and
 * scanned barcodes, the 500 ms rescan delay, the rating prompt that can replace a rescan, and the
 * flash toggle. open seeds two prefixes, 890 as GS1 for India and 978 as ISBN, and reaches the
 * scanner through Host.openScanner, with or without the camera already granted. Typed input is
 * submitted with Host.tap, which moves the shadow clock a second so the tap is not dropped as a
 * repeat. Camera requests are answered by hand in answerCameraRequest, because the shadow records
 * a request but sends no reply.
 */
package `in`.typecast.scan10

import android.Manifest.permission.CAMERA
import android.content.DialogInterface
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.locale.ItemModel
import app.share.RateUsDialog
import app.share.ScannerFragment
import app.share.ShareBottomSheet
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import `in`.typecast.activities.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScannerTest {
    private lateinit var activity: DashboardActivity

    private fun open(cameraGranted: Boolean = true) {
        // Only a GS1 prefix leads to the country sheet. The ISBN row shows that a matched prefix
        // of another type is refused.
        Host.app.appHelper.insertItems(listOf(ItemModel("890", "GS1", "C96", "India", "flag_in", true, 0),
                                              ItemModel("978", "ISBN", "C00", "Bookland", "flag_isbn", true, 0)))
        activity = Host.openScanner(cameraGranted)
    }

    /**
     * These are looked up on each use, because open and relaunches replace the activity and its
     * fragments.
     */
    private val scanner get() = activity.supportFragmentManager.findFragmentByTag("ScannerFragment") as ScannerFragment
    private val barcodeView get() = activity.findViewById<BarcodeView>(R.id.barcode_view)
    /**
     * The cast is nullable so tests can assert that no sheet is shown.
     */
    private val sheet get() = activity.supportFragmentManager.findFragmentByTag("ShareBottomSheet") as ShareBottomSheet?
    private val rateUs get() = activity.supportFragmentManager.findFragmentByTag("RateUsDialog")

    private fun type(barcode: String) {
        activity.findViewById<EditText>(R.id.et_barcode).setText(barcode)
        Host.tap(activity.findViewById(R.id.iv_submit_btn))
    }

    private fun answerCameraRequest(result: Int) {
        // The shadow keeps the last request, and the single call fails if anything besides the
        // camera was asked for.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(CAMERA, request.requestedPermissions.single())
        // The grant reaches the app shadow before the callback runs, so a permission check inside
        // the callback agrees with the result passed in.
        if (result == PERMISSION_GRANTED) shadowOf(Host.app).grantPermissions(CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(CAMERA), intArrayOf(result))
        Host.idle()
    }

    private val snackbarAction get() = activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)

    @Test
    fun permissionButtonAsksForTheCameraAndAGrantStartsTheScanner() {
        open(cameraGranted = false)
        Host.tap(activity.findViewById(R.id.tv_permission_btn))
        answerCameraRequest(PERMISSION_GRANTED)
        assertTrue(barcodeView.isShown)
    }

    /**
     * When a rationale is due, a denial opens a dialog. Its positive button sends a new request,
     * and its negative button falls back to the snackbar.
     */
    @Test
    fun deniedCameraWithARationaleAsksAgainOrLeadsToSettings() {
        open(cameraGranted = false)
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
        Host.tap(activity.findViewById(R.id.tv_permission_btn))
        val firstRequest = shadowOf(activity).lastRequestedPermission
        answerCameraRequest(PERMISSION_DENIED)
        Host.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // assertNotSame proves that a fresh request was made, rather than the first one still
        // being recorded.
        assertNotSame(firstRequest, shadowOf(activity).lastRequestedPermission)

        answerCameraRequest(PERMISSION_DENIED)
        Host.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))
        assertTrue(snackbarAction.isShown)
    }

    /**
     * Without a rationale, a denial goes straight to the snackbar. Its action starts the app's
     * details page for a result, with a package: address for this app.
     */
    @Test
    fun cameraDeniedForGoodOpensTheSettingsPageAndChecksAgainOnReturn() {
        open(cameraGranted = false)
        Host.tap(activity.findViewById(R.id.tv_permission_btn))
        answerCameraRequest(PERMISSION_DENIED)
        Host.tap(snackbarAction)
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:in.typecast.scan10", settings.dataString)

        // The first activity is kept as the one that launched settings. Its result arrives only
        // after a second launch has been denied as well.
        val settingsScreen = activity
        open(cameraGranted = false)
        Host.tap(activity.findViewById(R.id.tv_permission_btn))
        answerCameraRequest(PERMISSION_DENIED)
        assertTrue(snackbarAction.isShown)

        shadowOf(Host.app).grantPermissions(CAMERA)
        // The result code is 0 and there is no data, yet the scanner shows. So the permission
        // check on return decides the outcome, not the result code.
        shadowOf(settingsScreen).receiveResult(settings, 0, null)
        Host.idle()
        assertTrue(settingsScreen.findViewById<View>(R.id.barcode_view).isShown)
    }

    /**
     * IME_ACTION_DONE on the field submits the same way the icon does. On a match, the field is
     * cleared and the camera released while the sheet is up.
     */
    @Test
    fun typedBarcodeOfAGs1PrefixPausesTheCameraAndOpensTheCountrySheet() {
        open()
        assertNotNull(barcodeView.cameraInstance)
        activity.findViewById<EditText>(R.id.et_barcode).setText("8901234567890")
        activity.findViewById<EditText>(R.id.et_barcode).onEditorAction(EditorInfo.IME_ACTION_DONE)
        Host.idle()
        assertEquals("", activity.findViewById<EditText>(R.id.et_barcode).text.toString())
        assertNull(barcodeView.cameraInstance)
        // The sheet carries the matched ItemModel under arg.item.model; here it is India, from the
        // 890 row.
        assertEquals("India", sheet!!.requireArguments().getParcelable<ItemModel>("arg.item.model")!!.countryName)
    }

    @Test
    fun typedBarcodeOfAnotherTypeOrNoMatchShowsTheInputToast() {
        open()
        // 978 matches the ISBN row and 123 matches nothing. Both give the same toast as empty
        // input, and neither opens a sheet.
        for (barcode in listOf("9781234567897", "123")) {
            ShadowToast.reset()
            type(barcode)
            assertEquals(Host.app.getString(R.string.empty_input_barcode), ShadowToast.getTextOfLatestToast())
            assertNull(sheet)
        }
    }

    @Test
    fun invalidTypedInputShowsTheInputToastAndLooksNothingUp() {
        open()
        // The inputs are empty, contain a letter O, are too short or are too long. Each is refused
        // and left in the field, whereas a matched barcode clears it.
        for (input in listOf("", "89O", "89", "123456789012345")) {
            ShadowToast.reset()
            type(input)
            assertEquals(Host.app.getString(R.string.empty_input_barcode), ShadowToast.getTextOfLatestToast())
            assertEquals(input, activity.findViewById<EditText>(R.id.et_barcode).text.toString())
        }
        assertNull(sheet)
    }

    @Test
    fun scannedBarcodeFollowsTheSameRules() {
        open()
        // A count of 1 keeps the rescan from turning into the rating prompt.
        Host.app.preferences.rateUsCount = 1
        // A QR result whose text is not a barcode shows the scan toast, not the input toast, and
        // schedules the rescan.
        scanner.barcodeResult(BarcodeResult(Result("no barcode", null, null, BarcodeFormat.QR_CODE), null))
        assertEquals(Host.app.getString(R.string.empty_scan_barcode), ShadowToast.getTextOfLatestToast())
        Host.assertScanningResumes(activity)

        scanner.barcodeResult(BarcodeResult(Result("8901234567890", null, null, BarcodeFormat.EAN_13), null))
        Host.idle()
        assertNotNull(sheet)
    }

    @Test
    fun leavingBeforeTheRescanHoldsItUntilTheScannerResumes() {
        open()
        Host.app.preferences.rateUsCount = 1
        scanner.barcodeResult(BarcodeResult(Result("no barcode", null, null, BarcodeFormat.QR_CODE), null))
        // Pausing within the 500 ms leaves the camera off when the delay ends. The pending rescan
        // is held and runs on resume.
        Host.controller.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(barcodeView.cameraInstance)

        Host.controller.resume()
        Host.assertScanningResumes(activity)
    }

    @Test
    fun everyThirdRescanShowsTheRatingPromptInstead() {
        open()
        // At a count of 3, the rescan shows RateUsDialog instead of restarting the camera.
        Host.app.preferences.rateUsCount = 3
        scanner.scheduleScanRetry()
        Host.idle()
        assertNotNull(rateUs)

        // A count of -1, the value a rating leaves, never prompts. The 499 ms and then 1 ms steps
        // pin the restart to exactly 500 ms.
        Host.app.preferences.rateUsCount = -1
        barcodeView.pause()
        scanner.scheduleScanRetry()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertNull(barcodeView.cameraInstance)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertNotNull(barcodeView.cameraInstance)
    }

    @Test
    fun flashButtonFlipsTheTorchAndTwoQuickTapsCountOnce() {
        open()
        val flash = activity.findViewById<android.widget.ImageView>(R.id.iv_flash)
        Host.tap(flash)
        // This second click is not timed, so it falls inside the repeat window and is ignored. The
        // one flip leaves the torch on, and the next timed tap turns it off.
        flash.performClick()
        assertEquals(R.drawable.ic_flash_on, shadowOf(flash.drawable).createdFromResId)
        Host.tap(flash)
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.drawable).createdFromResId)
    }
}
