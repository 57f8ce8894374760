/*
 * Turns a per-item key function into a lookup by index over a fixed list; an out-of-range index
 * throws.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint

private class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
