/*
 * Base for dialog fragments with the same lifecycle contract as the bottom sheet base. The host
 * must be a ScanListener and a BaseActivity, both are held from onAttach to onDetach, and the
 * keyboard is hidden on each pause. The activity is also exposed as baseActivity, which is null
 * outside that window.
 */
package app.share

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.callbacks.ScanListener
import `in`.typecast.activities.BaseActivity
import `in`.typecast.scan10.GlobalApp

/**
 * A simple [DialogFragment] subclass.
 */
abstract class BaseDialogFragment : DialogFragment() {
    open fun clearCachedViews() {
        cachedViews?.clear()
    }

    private var listener: ScanListener? = null
    private var cachedViews: HashMap<*, *>? = null
    private var lastClickTime: Long = 0
    private var activity: BaseActivity? = null

    override fun onStart() {
        super.onStart()
    }

    protected fun setListener(listener: ScanListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    protected fun getListener(): ScanListener? {
        return listener
    }

    protected fun getLastClickTime(): Long {
        return lastClickTime
    }

    protected val baseActivity: BaseActivity?
        get() {
            return activity
        }

    protected fun setLastClickTime(lastClickTime: Long) {
        this.lastClickTime = lastClickTime
    }

    /**
     * A host that fails either cast has the error logged and then rethrown with its toString()
     * prepended, so the dialog cannot attach to an unsuitable activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as ScanListener
            activity = context as BaseActivity
        } catch (e: ClassCastException) {
            GlobalApp.app.logException(e)
            throw ClassCastException(context.toString() + e.message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    override fun onDetach() {
        listener = null
        activity = null
        super.onDetach()
    }

    /**
     * activity is still set at this point, because onDetach runs after onPause.
     */
    override fun onPause() {
        super.onPause()
        GlobalApp.app.hideKeyboard(activity, 0)
    }

}
