/*
 * Adapts a per-item content-type function to an index lookup by applying it to the item at that
 * index.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
