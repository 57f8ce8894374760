/*
 * Two outcomes: Success keeps the raw XML; Failure keeps an optional code and a required message.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

sealed class PidDataResult {
    data class Success(val rawResponse: String) : PidDataResult()
    data class Failure(val errCode: String?, val errInfo: String) : PidDataResult()
}
