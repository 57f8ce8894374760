/*
 * The four outcomes that the nullable status field of TransactionState can take.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

enum class TransactionStatus {
    SUCCESS,
    PROCESSING,
    FAILED,
    PENDING
}
