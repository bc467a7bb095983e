package `in`.typecast.scan10

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import `in`.typecast.activities.DashboardActivity
import `in`.typecast.service.SyncDataIntentService
import com.journeyapps.barcodescanner.BarcodeView
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** The device's part: starting the app as its launcher does, running the services it starts. */
object Host {
    /**
     * The cast fails unless the test application is a GlobalApp.
     */
    val app: GlobalApp get() = RuntimeEnvironment.getApplication() as GlobalApp

    /** The last activity launched, to pause and resume it as the system does. */
    lateinit var controller: ActivityController<DashboardActivity>

    /** A device with a back camera, on for a while, so the first tap is not within 600 ms of boot. */
    fun launch(): DashboardActivity {
        // A default CameraInfo has facing 0, the back camera.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // Fails here if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() takes the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup()
        val activity = controller.get()
        // Runs posted work, such as fragment transactions, before the activity is returned.
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A person's tap: a second after the last one. */
    fun tap(view: View) {
        // A full second keeps two taps made through here out of any short double-tap window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    /** A later run, past the start help, with no new documents: the sync's result opens the scanner. */
    fun openScanner(cameraGranted: Boolean): DashboardActivity {
        app.preferences.loadStartHelp = false
        serveDocuments("[]")
        if (cameraGranted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()
        // The sync that the launch started must run before its result can open the scanner.
        runStartedServices()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("ScannerFragment")?.isResumed == true }
        return activity
    }

    /** Runs each service the app has started, on its own thread as a device does. */
    fun runStartedServices() {
        while (true) {
            // Each call takes the intent off the queue, so the loop ends once none is left.
            val intent = shadowOf(app).nextStartedService ?: return
            Robolectric.buildService(SyncDataIntentService::class.java, intent).create().startCommand(0, 1)
        }
    }

    /** Delivers what other threads post to the main thread until the condition holds. */
    fun idleUntil(condition: () -> Boolean) {
        // 500 tries with a 10 ms sleep: at least five seconds before failing.
        repeat(500) {
            idle()
            if (condition()) return
            // A real sleep gives other threads time to post; idling alone does not wait for them.
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** The scanner's camera, paused now, is running again once the 500 ms rescan delay has passed. */
    fun assertScanningResumes(activity: DashboardActivity) {
        val barcodeView = activity.findViewById<BarcodeView>(R.id.barcode_view)
        barcodeView.pause()
        // Moves the clock exactly 500 ms and runs what falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNotNull(barcodeView.cameraInstance)
    }

    /** Points the document store's stand-in at these documents of barcodeMasterList. */
    fun serveDocuments(json: String) {
        val file = File.createTempFile("documents", ".json").apply { deleteOnExit() }
        file.writeText("{\"barcodeMasterList\": $json}")
        // A JVM-wide property: the last call wins for every later reader.
        System.setProperty("firestore.data", file.path)
    }

    /** What a person sees: the visible texts and the kinds of visible views, indented by depth. */
    fun screen(view: View, depth: Int = 0): String {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is left
        // out.
        if (!view.isShown) return ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val line = " ".repeat(depth) + view.javaClass.simpleName + text + "\n"
        return line + if (view is ViewGroup) (0 until view.childCount).joinToString("") { screen(view.getChildAt(it), depth + 2) } else ""
    }
}
