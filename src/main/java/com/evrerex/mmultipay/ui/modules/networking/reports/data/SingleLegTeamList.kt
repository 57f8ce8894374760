/*
 * Gson maps each JSON key named in @SerializedName onto its field, and @Parcelize generates the
 * Parcelable code, so a row can travel in a Bundle or Intent.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is a nullable var defaulting to null, so keys missing from the JSON stay null.
 */
@Parcelize
data class SingleLegTeamList(
    @SerializedName("fullUserID")
    var fullUserID: String? = null,
    @SerializedName("userName")
    var userName: String? = null,
    @SerializedName("levelNo")
    var levelNo: Int? = null,
    @SerializedName("entryDate")
    var entryDate: String? = null,
    @SerializedName("packageAmount")
    var packageAmount: Double? = null,
    @SerializedName("status")
    var status: Boolean? = null
) : Parcelable
