/*
 * Turns a list index into the content type of the refund log at that index.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RefundLog

class W2RReportContentTypeAt (private val contentType :  (RefundLog) -> Any?, private val items: List<RefundLog>) : (Int) -> Any? {
    override fun invoke(p0: Int): Any? {
        return contentType(items[p0])
    }
}
