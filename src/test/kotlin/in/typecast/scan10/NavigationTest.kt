/*
 * Robolectric tests of the dashboard's navigation. They cover the double back press that exits,
 * back-stack pops and which fragment the activity treats as the front one, reuse of a tag already
 * on the stack, and the locale taken from the stored language. Each test starts the app through
 * Host.launch. Host.idle follows every fragment change, because transactions run only when the
 * main looper is drained. front reads BaseActivity's private activeFragment by reflection, so the
 * asserts check the activity's own record of the front fragment and not just the fragment
 * manager's.
 */
package `in`.typecast.scan10

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.share.BaseFragment
import app.share.ScannerFragment
import app.share.SplashFragment
import `in`.typecast.activities.BaseActivity
import `in`.typecast.activities.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    /**
     * The field is looked up by name. Renaming activeFragment in BaseActivity makes this throw
     * NoSuchFieldException and fails every test that uses it.
     */
    private fun front(activity: DashboardActivity) =
        BaseActivity::class.java.getDeclaredField("activeFragment").apply { isAccessible = true }.get(activity)

    private fun fragment(activity: DashboardActivity, tag: String): Fragment? =
        activity.supportFragmentManager.findFragmentByTag(tag)

    /**
     * The first press only shows the exit toast and keeps the activity. The 700 ms sleep lets that
     * window lapse, so the next press starts a new pair and only the press right after it finishes
     * the activity.
     */
    @Test
    fun backExitsOnlyOnASecondPressWithin700Milliseconds() {
        val activity = Host.launch()
        activity.onBackPressed()
        assertEquals(Host.app.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        Thread.sleep(700)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * Adding the scanner over the splash makes the scanner the front fragment. One back press then
     * pops it and hands the front role back to the same splash instance.
     */
    @Test
    fun backPopsTheTopEntryAndItsFragmentBecomesTheFrontOne() {
        val activity = Host.launch()
        val splash = fragment(activity, "SplashFragment")
        assertSame(splash, front(activity))

        activity.showFragment(R.id.root_layout_dashboard, ScannerFragment.newInstance(ScannerLayout.LAYOUT_PERMISSION),
                              "ScannerFragment", false, true)
        Host.idle()
        assertSame(fragment(activity, "ScannerFragment"), front(activity))

        activity.onBackPressed()
        Host.idle()
        // One entry remains, which means the splash's own entry survived the pop and back did not
        // fall through to the exit path.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertSame(splash, front(activity))
        assertFalse(activity.isFinishing)
    }

    /**
     * Showing a tag that is already on the back stack pops back to that entry instead of pushing a
     * duplicate, so the count stays at 1.
     */
    @Test
    fun showingATagAlreadyOnTheBackStackPopsBackToIt() {
        val activity = Host.launch()
        activity.showFragment(R.id.root_layout_dashboard, ScannerFragment.newInstance(ScannerLayout.LAYOUT_PERMISSION),
                              "ScannerFragment", false, true)
        Host.idle()
        activity.showFragment(R.id.root_layout_dashboard, SplashFragment.newInstance(), "SplashFragment", false, true)
        Host.idle()
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        val scanner = ScannerFragment.newInstance(ScannerLayout.LAYOUT_PERMISSION)
        activity.showFragment(R.id.root_layout_dashboard, scanner, "ScannerFragment", false, true)
        Host.idle()
        (fragment(activity, "ScannerFragment") as BaseFragment).commitFragment(
            R.id.root_layout_dashboard, SplashFragment.newInstance(), "SplashFragment", false, true, 0, 0, 0, 0)
        // The same pop-back rule holds for a transaction committed through
        // BaseFragment.commitFragment, and the scanner shown just before is removed from the
        // manager.
        Host.idle()
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertFalse(scanner.isAdded)
    }

    /**
     * Each round relaunches the app, so the stored language is read again at start. Both the
     * resources' configuration and the JVM default locale must carry the code.
     */
    @Test
    fun activityCarriesTheStoredLanguageAndEnglishForAnUnknownOne() {
        // KLINGON names no supported language, so it must fall back to English, the same as
        // ENGLISH.
        for ((name, code) in listOf("MARATHI" to "mr", "HINDI" to "hi", "KLINGON" to "en", "ENGLISH" to "en")) {
            PreferenceManager.getDefaultSharedPreferences(Host.app).edit().putString("selectedLanguage", name).commit()
            val activity = Host.launch()
            assertEquals(code, activity.resources.configuration.locales[0].language)
            assertEquals(code, Locale.getDefault().language)
        }
    }
}
