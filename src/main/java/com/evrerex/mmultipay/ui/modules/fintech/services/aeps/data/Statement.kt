/*
 * Holds one statement line as four optional text fields, all defaulting to null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

data class Statement(
    val transactionDate: String? = null,
    val transactionType: String? = null,
    val amount: String? = null,
    val narration: String? = null
)
