/*
 * Turns a list index into a content type by applying contentType to that item.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook

class LazyItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
