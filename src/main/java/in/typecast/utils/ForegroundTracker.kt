/*
 * Tracks whether any activity is visible by counting activity start and stop callbacks, with the
 * counters kept in the companion object so every instance of the tracker shares them.
 */
package `in`.typecast.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ForegroundTracker : Application.ActivityLifecycleCallbacks {

    companion object {
        private var resumedCount = 0
        private var startedCount = 0

        /**
         * Moving from activity A to B runs A started (1), B started (2), then A stopped (1), so
         * the app stays in foreground across the switch; it reads false only once every start has
         * been matched by a stop.
         */
        val isAppInForeground: Boolean
            get() = startedCount > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {
        resumedCount--
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCount++
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }
}
