/*
 * Runnable that forces a bottom sheet dialog fully open by finding its sheet container and setting
 * that container's behavior to the expanded state.
 */
package app.share

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.R

internal class ExpandSheetRunnable(private val dialog: BottomSheetDialog) : Runnable {
    override fun run() {
        try {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        } catch (e: Exception) {
            // Lookup or behavior failures are logged and never rethrown to the caller.
            GlobalApp.app.logException(e)
        }

    }
}
