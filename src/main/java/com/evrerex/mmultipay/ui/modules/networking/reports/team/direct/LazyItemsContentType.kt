/*
 * Turns a list index into the content type of the item at that position.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

class LazyItemsContentType(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int) = contentType(items[index])
}
