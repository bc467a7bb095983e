/*
 * Exposes a debug switch that is fixed at false.
 */
package `in`.typecast.scan10

object DebugConfig
{
    private val DEBUG_ENABLED = false

    fun isDebugEnabled(): Boolean
    {
        return DEBUG_ENABLED
    }
}
