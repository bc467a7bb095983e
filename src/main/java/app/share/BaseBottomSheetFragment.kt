/*
 * Base for bottom sheets that need their host activity. The host must be both a ScanListener and a
 * BaseActivity, and those references are held only from onAttach until onDetach. The keyboard is
 * hidden on every pause. Subclasses read the listener and a stored click time through protected
 * accessors.
 */
package app.share

import android.content.Context
import android.os.Bundle
import app.callbacks.ScanListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.typecast.activities.BaseActivity
import `in`.typecast.scan10.GlobalApp

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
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

    protected fun setLastClickTime(lastClickTime: Long) {
        this.lastClickTime = lastClickTime
    }

    /**
     * A host missing either type fails here: the cast error is logged, then rethrown with the
     * host's toString() prepended to its message, so attaching to the wrong activity crashes at
     * once.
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

    /**
     * References are dropped before super so that none outlive the attachment.
     */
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
