/*
 * Carries a plan-list reply made of three optional PlanData groups, several Boolean flags, a
 * message, a list of OfferPlan entries and a status code.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and defaults to null, so callers must null-check each one; Parcelize
 * generates the Parcelable code.
 */
@Parcelize
data class PlanListResponse(
    val data: PlanData? = null,
    val dthciData: PlanData? = null,
    val dthhrData: PlanData? = null,
    val isAppValid: Boolean? = null,
    val isDTHInfo: Boolean? = null,
    val isPasswordExpired: Boolean? = null,
    val isRoffer: Boolean? = null,
    val isVersionValid: Boolean? = null,
    val msg: String? = null,
    val rofferData: List<OfferPlan>? = null,
    val statuscode: Int? = null
) : Parcelable
