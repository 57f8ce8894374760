/*
 * Parcelable news item with optional id, title and detail text, all defaulting to null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class News(
    val id: Int?=null,
    val newsDetail: String?=null,
    val title: String?=null
) : Parcelable
