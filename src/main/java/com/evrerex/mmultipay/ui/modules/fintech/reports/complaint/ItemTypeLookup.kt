/*
 * Turns a per-item content-type function into a lookup by index over a fixed list; the result may
 * be null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint

private class ItemTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
