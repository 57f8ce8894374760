package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

/**
 * A bank that takes AEPS, from App/GetAEPSBanks; id is sent as bankID and iin as bankIIN.
 */
data class AepsBank(
    val id: Int? = null,
    val bankName: String? = null,
    val iin: Int? = null
)
