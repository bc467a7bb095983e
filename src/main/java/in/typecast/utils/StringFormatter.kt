package `in`.typecast.utils

import androidx.annotation.StringRes
import `in`.typecast.scan10.GlobalApp
import java.text.DecimalFormat

/**
 * The formatter here is never used by formatString.
 */
object StringFormatter {
    // Omits the decimal point if it's .00
    private var formatter = DecimalFormat("###.##")

    /**
     * Formats a string resource with the given arguments
     *
     * @param resId the string resource to be formatted
     * @param formatArgs the format arguments
     * @return the formatted string
     */
    fun formatString(@StringRes resId: Int, vararg formatArgs: String): String {
        // Arguments are substituted into the string resource in the locale of the application
        // context.
        return GlobalApp.app.getString(resId, *formatArgs)
    }

}
