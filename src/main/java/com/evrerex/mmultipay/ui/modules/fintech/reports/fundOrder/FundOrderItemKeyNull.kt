/*
 * Key or content-type function that returns null for every input.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder

object FundOrderItemKeyNull : Function1<Any?, Any?> {

    override fun invoke(p1: Any?) = null

}
