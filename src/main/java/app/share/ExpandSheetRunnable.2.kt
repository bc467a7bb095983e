package app.share

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.R

internal class ExpandSheetRunnable(private val bottomSheetDialog: BottomSheetDialog) : Runnable {
    override fun run() {
        try {
            // design_bottom_sheet is the container the Material bottom sheet dialog places content
            // in; a missing view is skipped rather than treated as an error.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                // Expand and show the sheet
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        } catch (e: Exception) {
            // Any failure while expanding is only logged, leaving the sheet in its default state.
            GlobalApp.instance.logException(e)
        }

    }
}
