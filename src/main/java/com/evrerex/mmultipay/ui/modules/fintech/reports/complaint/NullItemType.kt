/*
 * A content-type function that returns null for any item it is given.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint

private object NullItemType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
