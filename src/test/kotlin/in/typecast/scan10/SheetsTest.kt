/*
 * Robolectric tests of what follows a scan: the country sheet, the question dialog, the share
 * dialog and the rating prompt. They check how each one moves rateUsCount and hands control back
 * to scanning. open seeds the German GS1 prefix 400, whose flag names an existing drawable, opens
 * the scanner with the camera granted, and then sets the count. Shares are checked through
 * sharedTo, which takes the next started activity and unwraps a chooser, so each share tap is
 * paired with one sharedTo call to keep that queue in step. install adds packages to the shadow
 * package manager so the app finds share targets present.
 */
package `in`.typecast.scan10

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.locale.ItemModel
import app.share.RateUsDialog
import app.share.ShareBottomSheet
import app.share.ShareDialogFragment
import app.share.ValidateDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import `in`.typecast.activities.DashboardActivity
import `in`.typecast.scan10.databinding.CountryBaseBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SheetsTest {
    private lateinit var activity: DashboardActivity
    /**
     * Every share, and the copied link, must carry this text: share_message filled with the app
     * name and the store link.
     */
    private val message get() = Host.app.getString(R.string.share_message, "Scan10", Host.app.playStoreUrl)

    private fun open(count: Int = 1) {
        // The flag name ic_flash_on is a drawable the app has, so the flag image resolves and
        // shows.
        Host.app.appHelper.insertItems(listOf(ItemModel("400", "GS1", "C80", "Germany", "ic_flash_on", true, 0)))
        activity = Host.openScanner(cameraGranted = true)
        // The count is set after the launch, so each test starts from the value it asks for.
        Host.app.preferences.rateUsCount = count
    }

    private fun shown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun view(tag: String, id: Int) = shown(tag)!!.requireView().findViewById<View>(id)

    private fun install(vararg packageNames: String) = packageNames.forEach {
        shadowOf(Host.app.packageManager).installPackage(PackageInfo().apply { packageName = it })
    }

    /** The app that the last share went to, or "chooser"; each share must carry the message. */
    private fun sharedTo(): String {
        val intent = shadowOf(activity).nextStartedActivity
        // A chooser wraps the send intent in EXTRA_INTENT, so the message is checked on the inner
        // intent.
        val send = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT)!! else intent
        assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT))
        return if (intent.action == Intent.ACTION_CHOOSER) "chooser" else intent.`package`!!
    }

    private fun openCountrySheet(): ShareBottomSheet {
        // 4001234567890 matches the seeded 400 row, so submitting it opens the country sheet.
        activity.findViewById<EditText>(R.id.et_barcode).setText("4001234567890")
        Host.tap(activity.findViewById(R.id.iv_submit_btn))
        return shown("ShareBottomSheet") as ShareBottomSheet
    }

    @Test
    fun countrySheetOpensExpandedWithTheItemAndReportsItOnceWhenClosed() {
        open()
        val sheet = openCountrySheet()
        val bottomSheet = sheet.requireDialog().findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // The sheet must open fully expanded rather than peeking.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(bottomSheet).state)
        assertEquals("Germany", (view("ShareBottomSheet", R.id.tv_country_name) as TextView).text)
        assertEquals("This product comes from Germany", (view("ShareBottomSheet", R.id.tv_country_label) as TextView).text)
        assertTrue(view("ShareBottomSheet", R.id.iv_country_flag).isShown)
        // The store link must appear as visible text somewhere in the sheet.
        assertTrue(Host.screen(sheet.requireView()).contains("\"${Host.app.playStoreUrl}\""))

        Host.tap(view("ShareBottomSheet", R.id.iv_close))
        assertNull(shown("ShareBottomSheet"))
        // Closing the sheet counts the report, taking the count from 1 to 2, and the question
        // dialog follows.
        assertEquals(2, Host.app.preferences.rateUsCount)
        assertNotNull(shown("ValidateDialog"))

        // A tap outside the sheet also counts as one close, taking the count from 2 to 3.
        Host.tap(openCountrySheet().requireDialog().findViewById(com.google.android.material.R.id.touch_outside))
        assertNull(shown("ShareBottomSheet"))
        assertEquals(3, Host.app.preferences.rateUsCount)
    }

    @Test
    fun flagThatNamesNoDrawableIsHiddenUntilOneDoes() {
        open()
        // flag_none names no drawable, so the sheet's flag view is GONE.
        ShareBottomSheet.newInstance(ItemModel("400", "GS1", "C80", "Germany", "flag_none", true, 0))
            .show(activity.supportFragmentManager, "ShareBottomSheet")
        Host.idle()
        assertEquals(View.GONE, view("ShareBottomSheet", R.id.iv_country_flag).visibility)

        // A fresh binding of fragment_country is rebound with each item in turn. A missing flag
        // hides the image, and a later valid one shows it again.
        val binding = DataBindingUtil.inflate<CountryBaseBinding>(activity.layoutInflater, R.layout.fragment_country, null, false)
        for ((flag, visibility) in listOf("flag_none" to View.GONE, "ic_flash_on" to View.VISIBLE)) {
            binding.setCountry(ItemModel("400", "GS1", "C80", "Germany", flag, true, 0))
            binding.executePendingBindings()
            assertEquals(visibility, binding.countryImage.visibility)
        }
    }

    @Test
    fun reportedItemsAreCountedAndOnlyOthersThanC96AskTheQuestion() {
        open(count = -1)
        // For a C96 item, a count of -1 stays as it is, no question is shown, and scanning
        // resumes.
        activity.onProductScanned(ItemModel("890", "GS1", "C96"))
        assertEquals(-1, Host.app.preferences.rateUsCount)
        Host.assertScanningResumes(activity)
        assertNull(shown("ValidateDialog"))

        Host.app.preferences.rateUsCount = 4
        // A C80 item adds one to the count, taking it from 4 to 5, and opens the question.
        activity.onProductScanned(ItemModel("400", "GS1", "C80"))
        Host.idle()
        assertEquals(5, Host.app.preferences.rateUsCount)
        assertNotNull(shown("ValidateDialog"))
    }

    @Test
    fun countrySheetSharesToInstalledAppsElseThroughTheChooserAndCopiesTheLink() {
        open()
        openCountrySheet()
        // With no target app installed, the share goes through the chooser.
        Host.tap(view("ShareBottomSheet", R.id.ll_whatsapp))
        assertEquals("chooser", sharedTo())

        // com.facebook.mlite serves Facebook while com.facebook.orca is absent. Once orca is
        // installed, the next Facebook tap goes to orca instead.
        install("com.whatsapp", "com.facebook.mlite", "com.twitter.android", "com.instagram.android")
        for ((id, app) in listOf(R.id.ll_whatsapp to "com.whatsapp", R.id.ll_facebook to "com.facebook.mlite",
                                 R.id.ll_twitter to "com.twitter.android", R.id.ll_instagram to "com.instagram.android")) {
            Host.tap(view("ShareBottomSheet", id))
            assertEquals(app, sharedTo())
        }
        install("com.facebook.orca")
        Host.tap(view("ShareBottomSheet", R.id.ll_facebook))
        assertEquals("com.facebook.orca", sharedTo())

        // Tapping the card copies the message to the clipboard and confirms with a toast.
        Host.tap(view("ShareBottomSheet", R.id.cv_share))
        val clipboard = Host.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(message, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(Host.app.getString(R.string.copy_app_clip_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun questionDialogShowsCongratsThenOpensTheShareDialog() {
        open()
        ValidateDialog.show(activity)
        Host.idle()
        val dialog = shown("ValidateDialog")!!
        assertFalse(dialog.isCancelable)
        // The width is 80% of the screen width, truncated to an int; for example, 1080 px gives
        // 864.
        assertEquals((Host.app.screenWidth * 0.80).toInt(), dialog.requireDialog().window!!.attributes.width)
        assertTrue(Host.screen(dialog.requireView()).contains("useful"))

        // The first action tap swaps the question for the thanks text. The second closes the
        // dialog and opens the share dialog.
        Host.tap(view("ValidateDialog", R.id.btn_action))
        assertTrue(Host.screen(dialog.requireView()).let { it.contains("Thank you") && !it.contains("useful") })
        Host.tap(view("ValidateDialog", R.id.btn_action))
        assertNull(shown("ValidateDialog"))
        assertNotNull(shown("ShareDialogFragment"))
    }

    @Test
    fun closingTheQuestionResumesScanning() {
        open()
        ValidateDialog.show(activity)
        Host.idle()
        Host.tap(view("ValidateDialog", R.id.iv_close))
        assertNull(shown("ValidateDialog"))
        Host.assertScanningResumes(activity)
    }

    @Test
    fun shareDialogSharesToEachTargetAndClosingResumesScanning() {
        open()
        ShareDialogFragment.show(activity)
        Host.idle()
        // The dialog is not cancelable, so back presses and outside taps leave it up; the close
        // icon is the way out tested here.
        assertFalse(shown("ShareDialogFragment")!!.isCancelable)
        // Here orca is installed from the start, so Facebook shares go to it.
        install("com.whatsapp", "com.facebook.orca", "com.twitter.android", "com.instagram.android")
        for ((id, app) in listOf(R.id.ll_whatsapp to "com.whatsapp", R.id.ll_facebook to "com.facebook.orca",
                                 R.id.ll_twitter to "com.twitter.android", R.id.ll_instagram to "com.instagram.android")) {
            Host.tap(view("ShareDialogFragment", id))
            assertEquals(app, sharedTo())
        }
        Host.tap(view("ShareDialogFragment", R.id.iv_close))
        assertNull(shown("ShareDialogFragment"))
        Host.assertScanningResumes(activity)
    }

    @Test
    fun ratingStopsTheCountAndOpensTheStore() {
        open()
        // Both the submit button and a tap on the rating bar count as rating. The count is reset
        // to 1 and the prompt shown again before each.
        for (rate in listOf(R.id.btn_rate_submit, R.id.rating_bar)) {
            Host.app.preferences.rateUsCount = 1
            RateUsDialog.newInstance().show(activity.supportFragmentManager, "RateUsDialog")
            Host.idle()
            Host.tap(view("RateUsDialog", rate))
            assertNull(shown("RateUsDialog"))
            // Rating sets the count to -1, the value that stops further prompts.
            assertEquals(-1, Host.app.preferences.rateUsCount)
            // The store is opened through a market: address for this package.
            assertEquals("market://details?id=in.typecast.scan10", shadowOf(activity).nextStartedActivity.dataString)
        }
    }

    @Test
    fun storeWithoutAnAppForMarketAddressesOpensTheWebPage() {
        open()
        // checkActivities makes an activity start fail unless something resolves it. Only the
        // browser resolves, and only for the web link, so the app must fall back to the web page.
        shadowOf(Host.app).checkActivities(true)
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(Host.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(Host.app.playStoreUrl)), browser)
        RateUsDialog.newInstance().show(activity.supportFragmentManager, "RateUsDialog")
        Host.idle()
        Host.tap(view("RateUsDialog", R.id.btn_rate_submit))
        assertEquals(Host.app.playStoreUrl, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun notNowClosesThePromptCountsOnceAndResumesScanning() {
        open()
        RateUsDialog.newInstance().show(activity.supportFragmentManager, "RateUsDialog")
        Host.idle()
        Host.tap(view("RateUsDialog", R.id.tv_not_now))
        assertNull(shown("RateUsDialog"))
        // Not now counts once like a close, taking the count from 1 to 2.
        assertEquals(2, Host.app.preferences.rateUsCount)
        Host.assertScanningResumes(activity)
    }

    @Test
    fun notNowTellsTheHostOnce() {
        // Starting from 2, not now brings the count to 3, and only one RateUsDialog may exist
        // afterwards.
        open(count = 2)
        RateUsDialog.newInstance().show(activity.supportFragmentManager, "RateUsDialog")
        Host.idle()
        Host.tap(view("RateUsDialog", R.id.tv_not_now))
        // At 3 the host asks for a rating again, once for each time it is told.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is RateUsDialog })
    }
}
