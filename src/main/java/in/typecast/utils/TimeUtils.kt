package `in`.typecast.utils

import java.util.Calendar

/**
 * Calendar.getInstance uses the default time zone, but timeInMillis counts from the epoch and does
 * not depend on that zone.
 */
object TimeUtils {

    /**
     * Gives the current time
     *
     * @return current time in milliseconds since the epoch
     */
    val utcTimeInMillis: Long
        get() {
            val calendar = Calendar.getInstance()
            return calendar.timeInMillis
        }

}
