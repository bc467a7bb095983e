/*
 * Names the two layouts a scanner screen switches between: permission and scanner.
 */
package `in`.typecast.scan10

enum class ScannerLayout
{
    LAYOUT_PERMISSION, LAYOUT_SCANNER
}
