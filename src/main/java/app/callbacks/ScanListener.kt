/*
 * Callbacks a scanner uses to report a scanned item or the special-item case.
 */
package app.callbacks

import app.locale.ItemModel

interface ScanListener
{
    fun onProductScanned(product: ItemModel)
    fun onSpecialProduct()
}
