/*
 * Turns a list index into the key computed for the item there.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

class LazyItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
