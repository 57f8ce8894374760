/*
 * Chainable handlers: each runs its action only when the receiver is the matching AddMoneyResult
 * case and then returns the receiver unchanged, so onSuccess and onFailure can follow each other.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

inline fun <R> AddMoneyResult<R>.onSuccess(
    action: (pgId: Int?, rawResponse: R, msg: String?, showToast: Boolean) -> Unit
): AddMoneyResult<R> {
    if (this is AddMoneyResult.Success) {
        action(
            pgId,
            rawResponse,
            msg,
            showToast
        )
    }
    // Returning the receiver lets onFailure be chained straight after this call.
    return this
}

inline fun <R> AddMoneyResult<R>.onFailure(
    action: (pgId: Int, msg: String?, rawResponse: R?, showToast: Boolean) -> Unit
): AddMoneyResult<R> {
    if (this is AddMoneyResult.Failure) {
        action(
            pgId,
            msg,
            rawResponse,
            showToast
        )
    }
    return this
}
