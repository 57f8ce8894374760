/*
 * Same index adapter for content types, but items may be null here.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

fun ItemTypeAt(contentType: (Any?) -> Any?, items: List<Any?>): (index: Int) -> Any? {
    return { index: Int -> contentType(items[index]) }
}
