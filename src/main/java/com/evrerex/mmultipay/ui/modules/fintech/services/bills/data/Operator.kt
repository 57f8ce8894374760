package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One operator of a service, as App/GetOperatorsActive lists it; also passed between screens as
 * JSON. Every field defaults to null, so Operator() and "{}" both give an empty operator.
 */
@Parcelize
data class Operator(
    val oid: Int? = null,
    val name: String? = null,
    val operatorName: String? = null,
    val image: String? = null,
    val imagePath: String? = null,
    val opType: Int? = null,
    val serviceID: Int? = null,
    val serviceType: String? = null,
    val accountName: String? = null,
    val isAccountNumeric: Boolean? = null,
    val length: Int? = null,
    val lengthMax: Int? = null,
    val isBilling: Boolean? = null,
    val isTakeCustomerNum: Boolean? = null
) : Parcelable
