/*
 * Adapts a per-item key function to index lookup; out-of-range indexes throw.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

fun ItemKeyAt(key: (Any) -> Any, items: List<Any>): (index: Int) -> Any {
    return { index: Int -> key(items[index]) }
}
