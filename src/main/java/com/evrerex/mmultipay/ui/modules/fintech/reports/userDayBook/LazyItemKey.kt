/*
 * Turns a list index into a key by applying key to that item.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook

class LazyItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}
