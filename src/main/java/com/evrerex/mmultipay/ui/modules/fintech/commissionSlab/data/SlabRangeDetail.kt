package com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.data

/**
 * One amount range of an operator's slab from App/RSlabRangDetail. commType true is a surcharge and
 * false a commission; amtType true is a flat amount and false a percentage.
 */
data class SlabRangeDetail(
    val minRange: Int? = null,
    val maxRange: Int? = null,
    val comm: Double? = null,
    val commType: Boolean? = null,
    val amtType: Boolean? = null,
    val dmrModelID: Int? = null,
    val fixedCharge: Double? = null,
    val maxComm: Double? = null
)
