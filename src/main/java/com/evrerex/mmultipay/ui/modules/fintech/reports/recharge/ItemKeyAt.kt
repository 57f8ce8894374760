/*
 * Adapts a per-item key function to an index lookup by applying it to the item at that index.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
): (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
