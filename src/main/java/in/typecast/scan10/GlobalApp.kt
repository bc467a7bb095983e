/*
 * Application subclass that holds app-wide state and helpers, reached through GlobalApp.app.
 * onCreate stores the instance and loads the SQLCipher native libraries before the database helper
 * is first built. It then starts the Mobile Ads SDK, records the screen width and registers
 * ForegroundTracker. Preferences and the database helper are created lazily on first access, and
 * one toast and one snackbar are kept and reused so a new message replaces the visible one.
 * Exceptions caught in the helpers are sent to Crashlytics instead of being thrown.
 */
package `in`.typecast.scan10

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.multidex.MultiDexApplication
import app.database.DatabaseHelper
import app.preferences.AppPreferences
import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.typecast.utils.ForegroundTracker
import net.sqlcipher.database.SQLiteDatabase

class GlobalApp : MultiDexApplication()
{
    // ------------------------- GLOBAL VARIABLES ------------------------- //
    lateinit var appContext: Context
    /**
     * Display width in pixels, captured once in onCreate; it stays 0 if startup returns early and
     * is not reassigned afterwards.
     */
    var screenWidth: Int = 0
        private set
    private var snackbar: Snackbar? = null
    private var toast: Toast? = null
    val appPackageName = "in.typecast.scan10"
    val playStoreUrl = "https://play.google.com/store/apps/details?id=$appPackageName"
    /**
     * Created on first read rather than at startup; reads go through a synchronized getter.
     */
    private val preferencesLazy = lazy { AppPreferences(applicationContext) }
    val preferences: AppPreferences
        @Synchronized get() = preferencesLazy.value
    /**
     * Created on first access; onCreate touches it at the end, after the SQLCipher libraries are
     * loaded, so it exists once startup completes.
     */
    private val appHelperLazy = lazy { DatabaseHelper(applicationContext) }
    val appHelper: DatabaseHelper
        @Synchronized get() = appHelperLazy.value
    /**
     * Handler bound to the main looper, for posting work onto the UI thread.
     */
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    val mainHandler: Handler
        get() = mainHandlerLazy.value

    // ------------------------- INITIALIZATION ROUTINE ------------------------- //
    override fun onCreate()
    {
        super.onCreate()

        appContext = applicationContext

        // The native libraries must be loaded before any SQLCipher database is opened, hence
        // before appHelper is touched below.
        SQLiteDatabase.loadLibs(appContext)

        // Stored before the package check, so GlobalApp.app works even if startup returns early.
        mGlobalApp = this

        // Stop the initialization if the package info can't be read
        try
        {
            val pInfo = packageManager.getPackageInfo(packageName,
                                                      0)
            val versionName: String = pInfo.versionName
        }
        catch (e: Exception)
        {
            logException(e)
            return
        }

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(appContext)
        { }

        val displayMetrics = applicationContext.resources.displayMetrics
        screenWidth = displayMetrics.widthPixels

        // Registered here, so the tracker receives lifecycle callbacks for activities created
        // afterwards.
        registerActivityLifecycleCallbacks(ForegroundTracker())

        // Initialize the database helper
        appHelper
    }

    /**
     * Same effect as dismissToast: cancels the shown toast and drops it, so the next showToast
     * builds a new one.
     */
    fun cancelToast()
    {
        if (toast != null)
        {
            toast!!.cancel()
            toast = null
        }
    }

    // Dismiss previous toasts, if any
    fun dismissToast()
    {
        if (toast != null)
        {
            toast!!.cancel()
            toast = null
        }
    }

    // Dismiss existing/active snackbar
    fun dismissSnackbar()
    {
        // Cleared only when still shown or queued; a snackbar that ended on its own stays
        // referenced until showSnackbar replaces it.
        if (snackbar != null && snackbar!!.isShownOrQueued)
        {
            snackbar!!.dismiss()
            snackbar = null
        }
    }

    fun hideKeyboard(activity: Activity?,
                     flags: Int)
    {
        // Needs a focused view, whose window token identifies the window whose keyboard is hidden;
        // flags pass straight to InputMethodManager.
        if (activity != null && activity.currentFocus != null)
        {
            val imm =
                activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken,
                                        flags)
        }
    }

    // Use main/UI thread for SHOWING toasts
    fun showToast(message: String?)
    {
        try
        {
            // A null or empty message cancels the toast but keeps the instance, so the next
            // message reuses it.
            if (message.isNullOrEmpty())
            {
                // Hide existing toasts, if any
                toast?.cancel()
                return
            }

            // If there is no toast instance allocated, create a new one
            if (toast == null)
            {
                // Create new toast, if none
                toast = Toast.makeText(appContext,
                                       "",
                                       Toast.LENGTH_LONG)
                // The toast is created with empty text and then given the message, matching what
                // the reuse branch does.
                toast!!.setText(message)
                toast!!.show()
            }
            // Reuse existing toast instance
            else
            {
                // Reusing one instance replaces the text of a toast already on screen instead of
                // stacking a second toast.
                toast!!.setText(message)
                toast!!.show()
            }
        }
        catch (e: Exception)
        {
            logException(e)
        }
    }

    // Use UI thread for SHOWING snack bars
    // Only one snack bar can be active at a time
    fun showSnackbar(parentView: View?,
                     message: String?,
                     durationMillis: Int,
                     actionMessage: String?,
                     onClickListener: View.OnClickListener?): Int
    {
        try
        {
            // Null or empty text returns at once without touching the current snackbar.
            if (message.isNullOrEmpty()) return 0

            // Create snack bar, if none is shown or queued
            if ((snackbar == null || !snackbar!!.isShownOrQueued) && parentView != null)
            {
                // durationMillis only takes effect here, so a reused snackbar keeps its original
                // duration. If parentView is null and the old snackbar has ended, that old
                // instance is shown again with the new text.
                snackbar = Snackbar.make(parentView,
                                         message,
                                         durationMillis)
            }

            if (snackbar != null)
            {
                // Add action only if required
                if (!TextUtils.isEmpty(actionMessage) && onClickListener != null)
                {
                    // An action is set only when both a label and a listener are given; otherwise
                    // an earlier action on a reused snackbar stays in place.
                    snackbar!!.setAction(actionMessage,
                                         onClickListener)
                }

                // Update more options
                snackbar!!.setText(message)
                snackbar!!.show()
            }
        }
        catch (e: Exception)
        {
            logException(e)
        }

        // The result is 0 on every path, including after an error.
        return 0
    }

    fun logException(e: Exception)
    {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    // Util to get the resourceID for the passed resource Name
    fun getResourceId(resourceName: String,
                      resourceType: String): Int?
    {
        try
        {
            // getIdentifier reports a missing resource as 0, which is turned into null, as is any
            // exception.
            val resourceId = resources.getIdentifier(resourceName,
                                                     resourceType,
                                                     packageName)

            if (resourceId != 0) return resourceId
        }
        catch (e: Exception)
        {
            logException(e)
        }

        return null
    }

    fun isFragmentInBackStack(fragmentManager: FragmentManager?,
                              fragmentTagName: String
                             ): Boolean
    {
        var output = false

        // Compares each back stack entry name to the tag in order and stops at the first match;
        // the manager must not be null.
        for (entryIndex in 0 until fragmentManager!!.backStackEntryCount)
        {
            if (fragmentTagName == fragmentManager.getBackStackEntryAt(entryIndex).name)
            {
                output = true
                break
            }
        }

        return output
    }

    // ------------------------- TEST OPERATIONS ------------------------- //
    fun logDebug(TAG: String,
                 json: String?)
    {
        // Intentionally empty
    }

    companion object
    {
        // ------------------------- STATIC MEMBERS ------------------------- //
        private lateinit var mGlobalApp: GlobalApp

        // Gives code that has no Context access to the instance that onCreate stored, read under a
        // lock on the companion.
        val app: GlobalApp
            get()
            {
                synchronized(this)
                {
                    if (mGlobalApp == null)
                    {
                        mGlobalApp = GlobalApp()
                    }
                    return mGlobalApp
                }
            }
    }
}
