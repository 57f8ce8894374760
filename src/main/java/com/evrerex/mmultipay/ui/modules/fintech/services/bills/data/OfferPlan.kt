/*
 * Carries a plan's amount and description as nullable strings and flattens them into a Parcel so
 * Android can pass them between components and rebuild them.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class OfferPlan(
    val amount: String? = null,
    val description: String? = null
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes, so swapping either side would swap the two
     * fields.
     */
    constructor(parcel: Parcel) : this(
        amount = parcel.readString(),
        description = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Creator<OfferPlan> = object : Creator<OfferPlan> {
            override fun createFromParcel(parcel: Parcel): OfferPlan = OfferPlan(parcel)
            override fun newArray(size: Int): Array<OfferPlan?> = arrayOfNulls(size)
        }
    }
}
