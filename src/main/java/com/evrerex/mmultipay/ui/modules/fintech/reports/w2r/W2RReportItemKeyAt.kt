/*
 * Turns a list index into the lazy list key of the refund log at that index.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RefundLog

class W2RReportItemKeyAt (private val key : (RefundLog) -> Any , private  val items : List<RefundLog>) : (Int) -> Any {
    override fun invoke(p0: Int): Any {
        return key(items[p0])
    }
}
