/*
 * Walks the app from launch to the scanner with the camera already granted. It prints Host.screen
 * of the window at each stage and checks for the splash's progress wheel and version text, then
 * for the scanner's BarcodeView.
 */
package `in`.typecast.scan10

import android.Manifest
import `in`.typecast.scan10.Host.screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app as a launcher does and prints each screen; the README's start command. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensTheSplashThenTheScanner() {
        // Granted before launch, so the scanner opens on its barcode view rather than on the
        // permission button.
        shadowOf(Host.app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Host.launch()
        val splash = screen(activity.window.decorView)
        println("== Splash\n$splash")
        // The printed screen is the failure message, so a failed check shows what was on screen.
        assertTrue(splash, splash.contains("ProgressWheel") && splash.contains("\"Version 1.10\""))

        Host.runStartedServices()
        Host.idleUntil { activity.findViewById<android.view.View>(R.id.btn_get_started).isShown }
        println("== After the sync (item 890: ${Host.app.appHelper.findItemByPrefix("890")})\n" + screen(activity.window.decorView))

        activity.findViewById<android.view.View>(R.id.btn_get_started).performClick()
        Host.idle()
        val scanner = screen(activity.window.decorView)
        println("== Scanner\n$scanner")
        assertTrue(scanner, scanner.contains("BarcodeView"))
    }
}
