/*
 * Parcelable request that carries an AEPS transaction's inputs: aadhar, amount, bank, location,
 * device and PID data. Every field defaults to null, and isIris defaults to false, so partial
 * requests can be built.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AepsReq (
    val oid: Int? =null,
    val aadhar: String? =null,
    val amount: String? =null,
    val bankID: Int? =null,
    val bankIIN: Int? =null,
    val bankName: String? =null,
    val interfaceType: Int? =null,
    val lattitude: String? =null,
    val longitude: String? =null,
    val isIris: Boolean = false,
    val deviceName: String? =null,
    val pidDataXML: String? =null,
    val pidOptions: String? =null,
): Parcelable
