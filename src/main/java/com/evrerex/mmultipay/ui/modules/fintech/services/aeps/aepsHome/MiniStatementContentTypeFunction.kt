/*
 * Turns a per-item content-type lambda into a lookup by index over items; an index out of range
 * throws.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

internal class MiniStatementContentTypeFunction(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
