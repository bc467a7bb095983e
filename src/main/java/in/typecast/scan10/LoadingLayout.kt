/*
 * Names the two layouts a loading screen switches between: loading and start.
 */
package `in`.typecast.scan10

enum class LoadingLayout
{
    LAYOUT_LOADING, LAYOUT_START
}
