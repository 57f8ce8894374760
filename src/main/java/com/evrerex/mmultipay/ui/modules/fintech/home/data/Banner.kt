/*
 * Parcelable holder for one banner's file name and two resource URLs, all optional.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Banner(
    val fileName: String?=null,
    val resourceUrl: String?=null,
    val siteResourceUrl: String?=null
) : Parcelable
