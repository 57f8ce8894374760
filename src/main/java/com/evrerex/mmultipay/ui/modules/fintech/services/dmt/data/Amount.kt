/*
 * Holds one optional Double amount, which is null by default.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

data class Amount(val amount:Double? = null)
