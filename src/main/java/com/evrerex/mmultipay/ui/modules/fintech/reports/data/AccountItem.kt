/*
 * Holds one account entry: credit, debit, last and current balance amounts plus text fields. Every
 * property has a default, so strings start null and numbers zero.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.data

data class AccountItem(
    val serviceID: Int = 0,
    val lType: Boolean = false,
    val tid: String? = null,
    val description: String? = null,
    val user: String? = null,
    val id: String? = null,
    val userID: String? = null,
    val entryDate: String? = null,
    val lastAmount: Double = 0.0,
    val credit: Double = 0.0,
    val debit: Double = 0.0,
    val curentBalance: Double = 0.0,
    val mobileNo: String? = null,
    val remark: String? = null,
)
