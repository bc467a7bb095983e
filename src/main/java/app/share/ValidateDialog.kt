/*
 * Shows a centred two-step dialog: a question step, then a congratulations step whose action
 * button dismisses the dialog and opens the share dialog. currentStep tracks which step is on
 * screen. actionTaken records whether the action button was pressed, and onDismiss reads it to
 * decide whether to notify the ScanListener host. show() makes the dialog non-cancelable, so it
 * closes only through the close icon or the second press of the action button.
 */
package app.share

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.callbacks.ScanListener
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.QuestionLayout
import `in`.typecast.scan10.R
import `in`.typecast.scan10.databinding.ValidateBinding

class ValidateDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var binding: ValidateBinding

    private var currentStep = QuestionLayout.LAYOUT_QUESTION
    /**
     * Stays false unless the action button was pressed. onDismiss notifies the listener only while
     * it is false, which is after the close icon.
     */
    private var actionTaken = false

    override fun onDetach() {
        setListener(null)
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.getWindow()
            if (window != null) {
                // Sizes the window to 80 percent of the screen width, with the height fitting the
                // content. For example, a 1080-pixel-wide screen gives 864. This is done in
                // onStart, once the dialog window exists.
                val width = (GlobalApp.app.screenWidth * 0.80).toInt()
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ScanListener makes the cast fail. The error is logged and
        // rethrown with the context's description prepended.
        try {
            setListener(context as ScanListener)
        } catch (e: ClassCastException) {
            GlobalApp.app.logException(e)
            throw ClassCastException(context.toString() + e.message)
        }
    }

    override fun onClick(view: View) {
        // Taps within 600 ms of the last accepted one are ignored, so a double tap cannot advance
        // two steps at once.
        if (SystemClock.elapsedRealtime() - getLastClickTime() < 600L) {
            return
        }
        setLastClickTime(SystemClock.elapsedRealtime())
        GlobalApp.app.hideKeyboard(baseActivity, 0)
        when (view.getId()) {
            R.id.iv_close -> {
                actionTaken = false
                dismiss()
            }
            R.id.btn_action -> {
                actionTaken = true
                // The first press moves from the question step to the congrats step. A press on
                // the congrats step closes the dialog and opens the share dialog.
                if (currentStep == QuestionLayout.LAYOUT_QUESTION) {
                    showStep(QuestionLayout.LAYOUT_CONGRATS)
                } else {
                    // actionTaken is already true, so this dismissal does not notify the listener
                    // before the share dialog opens.
                    dismiss()
                    //Show share dialog
                    val currentActivity = baseActivity
                    if (currentActivity != null) {
                        ShareDialogFragment.show(currentActivity)
                    }
                }

            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        GlobalApp.app.dismissSnackbar()
        GlobalApp.app.hideKeyboard(baseActivity, 0)
        // Closing through the close icon leaves actionTaken false, so the listener is notified.
        if (!actionTaken) {
            getListener()?.onSpecialProduct()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_validate, container, false)
        //Update Dialog background window to transparent
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.getWindow()
            if (window != null) {
                // requestFeature must be called before the window's content is set, which is why
                // it runs here in onCreateView rather than later.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                //Dismiss dialog title - like no title activity
                window.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnAction.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        // Every newly created view starts at the question step, whatever currentStep held before.
        showStep(QuestionLayout.LAYOUT_QUESTION)
    }

    private fun showStep(questionLayout: QuestionLayout) {
        currentStep = questionLayout
        binding.setStep(questionLayout)
        binding.executePendingBindings()
    }

    companion object {
        /**
         * Utility method to show validate dialog
         * @param activity
         * @return
         */
        fun show(activity: AppCompatActivity): ValidateDialog {
            val dialog = ValidateDialog()
            // Not cancelable, so back presses and outside touches do not close it. Only the close
            // icon and the action button do.
            dialog.setCancelable(false)
            dialog.show(activity.getSupportFragmentManager(), ValidateDialog::class.simpleName)
            return dialog
        }
    }


}
