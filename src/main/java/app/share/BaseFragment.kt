/*
 * Base for full-screen fragments that report themselves to the host. On each start the fragment
 * tells its FragmentListener that it is current. Navigation goes through commitFragment, which
 * either pops back to an existing tagged entry or commits a new transaction. The host must
 * implement ScanListener and FragmentListener and extend BaseActivity. Subclasses decide back
 * handling through onBackPressed and use the stored click time for debouncing, as ScannerFragment
 * does with a 600 ms gap.
 */
package app.share

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.callbacks.FragmentListener
import app.callbacks.ScanListener
import `in`.typecast.activities.BaseActivity
import `in`.typecast.scan10.GlobalApp

/**
 * Keeps its own references to the host activity and listener, set on attach and cleared on detach.
 * baseActivity therefore returns null outside that window.
 */
abstract class BaseFragment : Fragment() {
    abstract fun onBackPressed(): Boolean

    private var listener: FragmentListener? = null
    private var cachedViews: HashMap<*, *>? = null
    private var lastClickTime: Long = 0
    private var activity: BaseActivity? = null

    override fun onStart() {
        super.onStart()
        listener?.setCurrentFragment(this)
    }

    protected fun setLastClickTime(lastClickTime: Long) {
        this.lastClickTime = lastClickTime
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    protected fun getLastClickTime(): Long {
        return lastClickTime
    }

    protected val baseActivity: BaseActivity?
        get() {
            return activity
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // This cast is only a type check and its result is discarded, but a host without
            // ScanListener still throws here and is rejected.
            context as ScanListener
            listener = context as FragmentListener
            activity = context as BaseActivity
        } catch (e: ClassCastException) {
            GlobalApp.app.logException(e)
            throw ClassCastException(context.toString() + e.message)
        }
    }

    /**
     * When getFragmentManager() returns null, as when the fragment is not attached, nothing
     * happens.
     */
    fun commitFragment(containerId: Int, fragment: Fragment, tag: String, clearOldBackstack: Boolean, addToBackstack: Boolean, entryAnimation: Int, exitAnimation: Int, popEntryAnimation: Int, popExitAnimation: Int) {
        val fragmentManager = getFragmentManager()
        if (fragmentManager != null) {
            // If the tag is already in the back stack, the stack is popped back to that entry
            // instead of adding the fragment twice.
            if (GlobalApp.app.isFragmentInBackStack(fragmentManager, tag)) {
                fragmentManager.popBackStack(tag, 0)
                return
            }
            val transaction = fragmentManager.beginTransaction()
            // Custom animations apply only when both the entry and exit ids are positive; the pop
            // animations are passed through as given.
            if (entryAnimation > 0 && exitAnimation > 0) {
                transaction.setCustomAnimations(entryAnimation, exitAnimation, popEntryAnimation, popExitAnimation)
            }
            // replace removes the fragments currently in containerId before adding this one; add
            // leaves them underneath.
            if (clearOldBackstack) transaction.replace(containerId, fragment, tag)
            else transaction.add(containerId, fragment, tag)
            if (addToBackstack) {
                transaction.addToBackStack(tag)
            }
            transaction.commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    open fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDetach() {
        listener = null
        activity = null
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        GlobalApp.app.hideKeyboard(activity, 0)
    }
}
