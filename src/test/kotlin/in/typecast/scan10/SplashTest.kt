/*
 * Robolectric tests of the splash flow: the play-services check that decides whether the sync
 * service starts, the sync that saves served documents into the local database, the bundled
 * database, and the first-run button that swaps the splash for the scanner. The play-services
 * status is static shared state, so the test that changes it puts SUCCESS back.
 */
package `in`.typecast.scan10

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import app.database.DatabaseHelper
import app.locale.ItemModel
import app.share.ScannerFragment
import app.share.SplashFragment
import com.google.android.gms.common.ConnectionResult
import `in`.typecast.service.SyncDataIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * One served document in the store's snake_case form; the tests reuse it or rename its
     * country.
     */
    private val india = """{"prefix": "890", "type": "GS1", "country_id": "C96", "country_name": "India", "country_flag": "flag_in", "status": true, "synced_on": 0}"""

    /**
     * Starts the sync service and returns the code it sends. The receiver runs on the main looper,
     * so the code arrives only while Host idles, and 0 means no answer yet.
     */
    private fun sync(): Int {
        var result = 0
        SyncDataIntentService.start(Host.app, object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                result = resultCode
            }
        })
        // Robolectric only records a started service, so without this step no code would ever
        // arrive.
        Host.runStartedServices()
        Host.idleUntil { result != 0 }
        return result
    }

    @Test
    fun availablePlayServicesStartTheSync() {
        Host.launch()
        assertEquals(SyncDataIntentService::class.java.name, shadowOf(Host.app).nextStartedService.component!!.className)
    }

    @Test
    fun missingPlayServicesShowTheirDialogOrFinish() {
        try {
            // A resolvable status shows the dialog and keeps the activity open, and an
            // unresolvable one below finishes it. Neither starts a sync, and the finally block
            // restores the status for the other tests.
            ShadowGoogleApiAvailability.status = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
            val resolvable = Host.launch()
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            assertFalse(resolvable.isFinishing)
            assertNull(shadowOf(Host.app).nextStartedService)

            ShadowGoogleApiAvailability.status = ConnectionResult.INTERNAL_ERROR
            assertTrue(Host.launch().isFinishing)
            assertNull(shadowOf(Host.app).nextStartedService)
        } finally {
            ShadowGoogleApiAvailability.status = ConnectionResult.SUCCESS
        }
    }

    @Test
    fun syncSavesTheDocumentsFromTheLastSyncTimeOn() {
        // Worked case: the local 890 row has synced_on 5, so the served 890 at 0 is skipped and
        // India stays, 400 at exactly 5 is saved, and 978 at 7 arrives whole; 1100 is the success
        // code.
        Host.app.appHelper.insertItems(listOf(ItemModel("890", "GS1", "C96", "India", "flag_in", true, 5)))
        Host.serveDocuments("""[${india.replace("India", "Bharat")}, {"prefix": "400", "type": "GS1", "country_id": "C80", "country_name": "Germany", "country_flag": "flag_de", "status": true, "synced_on": 5},
                                {"prefix": "978", "type": "GS1", "country_id": "C00", "country_name": "Bookland", "country_flag": "flag_isbn", "status": true, "synced_on": 7}]""")
        assertEquals(1100, sync())
        assertEquals("India", Host.app.appHelper.findItemByPrefix("890")!!.countryName)
        assertEquals("Germany", Host.app.appHelper.findItemByPrefix("400")!!.countryName)
        assertEquals(ItemModel("978", "GS1", "C00", "Bookland", "flag_isbn", true, 7), Host.app.appHelper.findItemByPrefix("978"))
    }

    @Test
    fun aFailedSyncSendsFailureAndSavesNothing() {
        // The second document's status is a string and most of its fields are missing, so the sync
        // fails with 666 and even the valid India row is not saved.
        Host.serveDocuments("""[$india, {"prefix": "400", "status": "yes", "synced_on": 0}]""")
        assertEquals(666, sync())
        assertNull(Host.app.appHelper.findItemByPrefix("890"))

        System.setProperty("firestore.data", "/no/such/file.json")
        assertEquals(666, sync())
    }

    @Test
    fun bundledDatabaseIsCopiedOnceAndKeepsActiveRows() {
        val helper = Host.app.appHelper
        assertEquals(2, Host.app.preferences.masterDbVersion)
        assertEquals(0L, helper.getLastSyncedOn())

        // The status-false Germany row is dropped, the second insert of 890 replaces the first,
        // and the last sync time becomes the highest synced_on, 5.
        helper.insertItems(listOf(ItemModel("890", "GS1", "C96", "India", "flag_in", true, 3),
                                  ItemModel("400", "GS1", "C80", "Germany", "flag_de", false, 4)))
        helper.insertItems(listOf(ItemModel("890", "GS1", "C96", "Bharat", "flag_in", true, 5)))
        assertEquals("Bharat", helper.findItemByPrefix("890")!!.countryName)
        assertNull(helper.findItemByPrefix("400"))
        assertEquals(5L, helper.getLastSyncedOn())

        // A second helper on the same app still finds 890, which the bundled file lacks, so the
        // file was not copied over again.
        assertNotNull(DatabaseHelper(Host.app).findItemByPrefix("890"))
    }

    @Test
    fun firstRunShowsGetStartedWhichOpensTheScanner() {
        val activity = Host.launch()
        Host.runStartedServices()
        val getStarted = activity.findViewById<View>(R.id.btn_get_started)
        Host.idleUntil { getStarted.isShown }
        val splash = activity.supportFragmentManager.findFragmentByTag("SplashFragment") as SplashFragment

        Host.tap(getStarted)
        // Tapping clears the start-help flag and replaces the splash with the scanner, which shows
        // the permission button because no camera permission was granted.
        assertFalse(Host.app.preferences.loadStartHelp)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ScannerFragment") is ScannerFragment)
        assertFalse(splash.isAdded)
        assertTrue(activity.findViewById<View>(R.id.tv_permission_btn).isShown)
    }

    @Test
    fun laterRunsOpenTheScannerAtOnceOnItsLayoutForThePermission() {
        assertTrue(Host.openScanner(cameraGranted = true).findViewById<View>(R.id.barcode_view).isShown)
    }
}
