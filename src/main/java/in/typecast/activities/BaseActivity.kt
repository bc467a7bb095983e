/*
 * Base activity that wraps its context with LocaleThemeWrapper, plays slide animations on forward
 * and back navigation, and tracks which BaseFragment is in front. showFragment pushes fragments
 * using the same string as both tag and back stack name. That shared string is what lets
 * onBackStackChanged find the top fragment by name. Toasts and snackbars held by GlobalApp are
 * dismissed on pause and on finish.
 */
package `in`.typecast.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.share.BaseFragment
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.R
import `in`.typecast.utils.LocaleThemeWrapper

open class BaseActivity : AppCompatActivity(), FragmentManager.OnBackStackChangedListener
{
    // Set directly by setCurrentFragment or from the top back stack entry; subclasses read it
    // through currentFragment to route back presses.
    private var activeFragment: BaseFragment? = null
    protected val currentFragment: BaseFragment?
        get() = activeFragment

    fun setCurrentFragment(fragment: BaseFragment?)
    {
        activeFragment = fragment
    }

    override fun attachBaseContext(newBase: Context?)
    {
        if (newBase != null)
        {
            // The wrapped context replaces the base one, so every resource the activity loads
            // comes through it; a null base skips wrapping.
            val contextLocale = LocaleThemeWrapper.wrapWithLocale(newBase)
            super.attachBaseContext(contextLocale)
        }
        else
        {
            super.attachBaseContext(newBase)
        }
    }

    override fun onBackStackChanged()
    {
        // When the stack becomes empty, activeFragment keeps its last value.
        if (supportFragmentManager.backStackEntryCount > 0)
        {
            // The top entry's name is used as a fragment tag, which only matches because
            // showFragment calls addToBackStack with the same tag it gives the fragment. A
            // fragment that is not a BaseFragment makes the cast throw, and a missing tag gives
            // null.
            val fragmentTag = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name
            activeFragment = supportFragmentManager.findFragmentByTag(fragmentTag) as BaseFragment?
        }
    }

    // The transition is set right after super.finish, and toast and snackbar are cleared so they
    // do not outlive the activity.
    override fun finish()
    {
        GlobalApp.app.cancelToast()
        GlobalApp.app.dismissSnackbar()
        super.finish()
        applyBackTransition()
    }

    override fun onBackPressed()
    {
        // The back animation is set after super, so it applies to the transition that super's back
        // handling starts.
        super.onBackPressed()
        applyBackTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        var savedInstanceState = savedInstanceState
        // An empty Bundle replaces null before super.onCreate; subclasses still receive their own
        // original parameter.
        if (savedInstanceState == null)
        {
            savedInstanceState = Bundle()
        }

        super.onCreate(savedInstanceState)

        // Registering here keeps activeFragment in step with every later back stack change.
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onPause()
    {
        super.onPause()

        // dismissToast cancels and forgets the app-wide toast whenever this activity is paused.
        GlobalApp.app.dismissToast()
    }

    protected fun applyForwardTransition()
    {
        overridePendingTransition(R.anim.enter_from_left,
                                  R.anim.exit_to_right)
    }

    protected fun applyBackTransition()
    {
        overridePendingTransition(R.anim.enter_from_right,
                                  R.anim.exit_to_left)
    }

    override fun startActivity(intent: Intent)
    {
        super.startActivity(intent)
        // Every startActivity(Intent) from this activity or a subclass gets the forward slide.
        applyForwardTransition()
    }

    fun showFragment(containerViewId: Int,
                     fragment: Fragment,
                     fragmentTag: String,
                     replaceExisting: Boolean,
                     addToBackStack: Boolean)
    {
        // A tag already on the back stack is not added again, and the passed fragment goes unused.
        // popBackStack(tag, 0) removes only the entries above it: with stack A, B, C and tag B, C
        // is popped and B is on top again.
        if (GlobalApp.app.isFragmentInBackStack(supportFragmentManager,
                                                fragmentTag) != true)
        {
            val transaction = supportFragmentManager.beginTransaction()

            // replace first removes the fragments already in the container, while add places the
            // new one over them.
            if (replaceExisting)
            {
                transaction.replace(containerViewId, fragment, fragmentTag)
            }
            else
            {
                transaction.add(containerViewId, fragment, fragmentTag)
            }

            // The back stack entry is named with the same tag, which isFragmentInBackStack and
            // onBackStackChanged rely on. Without it, the fragment is never found on the stack and
            // a later call adds it again.
            if (addToBackStack) transaction.addToBackStack(fragmentTag)

            transaction.commit()
        }
        else
        {
            supportFragmentManager.popBackStack(fragmentTag,
                                                0)
        }
    }
}
