/*
 * Models an add-money outcome as either Success or Failure, each carrying a toast flag that
 * defaults to true.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

sealed class AddMoneyResult<T> {

    data class Success<T>(
        val pgId: Int?,
        val rawResponse: T,
        val msg: String? = null,
        val showToast: Boolean = true
    ) : AddMoneyResult<T>()

    /**
     * Unlike Success, pgId is required here and the raw response may be absent.
     */
    data class Failure<T>(
        val pgId: Int,
        val msg: String? = null,
        val rawResponse: T? = null,
        val showToast: Boolean = true
    ) : AddMoneyResult<T>()
}
