/*
 * Content-type function that returns null for every item, whatever its value.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

internal object DefaultContentType: (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
