/*
 * Turns a per-item key lambda into a key lookup by index over items; an index out of range throws.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

internal class MiniStatementKeyFunction(
    private val key: (Any) -> Any, private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
