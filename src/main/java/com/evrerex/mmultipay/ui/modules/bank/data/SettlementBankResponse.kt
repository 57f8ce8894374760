/*
 * Holds a settlement-bank API response and carries it across Android Parcels. The secondary
 * constructor reads values in exactly the order writeToParcel writes them, and CREATOR connects
 * the two for the framework. Each nullable value except msg is preceded by an int flag so that
 * null survives the round trip. Adding or reordering a field means changing both sides together.
 */
package com.evrerex.mmultipay.ui.modules.bank.data

import android.os.Parcel
import android.os.Parcelable

data class SettlementBankResponse(
	val data: List<SettlementBank>? = null,
	val isAppValid: Boolean? = null,
	val isVersionValid: Boolean? = null,
	val isSattlemntAccountVerify: Boolean? = null,
	val isKYCRequired: Boolean? = null,
	val kycStatus: Int? = null,
	val msg: String? = null,
	val statuscode: Int? = null
) : Parcelable {
	// Every nullable value except msg is preceded by a presence flag (0 = null, 1 = present)
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else ArrayList<SettlementBank>().apply {
			// The list arrives as a count followed by that many SettlementBank records, each read
			// through its CREATOR. For example, two banks are stored as 1, 2, bank, bank.
			repeat(parcel.readInt()) { add(SettlementBank.CREATOR.createFromParcel(parcel)) }
		},
		if (parcel.readInt() == 0) null else parcel.readInt() != 0,
		if (parcel.readInt() == 0) null else parcel.readInt() != 0,
		if (parcel.readInt() == 0) null else parcel.readInt() != 0,
		if (parcel.readInt() == 0) null else parcel.readInt() != 0,
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A null list writes only flag 0 and no count, so the reader must stop after the flag.
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(data.size)
			for (bank in data) {
				bank.writeToParcel(parcel, flags)
			}
		}
		if (isAppValid == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// Booleans are stored as 1 or 0 after the presence flag, and any nonzero value reads
			// back as true. For example, false is written as 1 then 0.
			parcel.writeInt(if (isAppValid) 1 else 0)
		}
		if (isVersionValid == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (isVersionValid) 1 else 0)
		}
		if (isSattlemntAccountVerify == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (isSattlemntAccountVerify) 1 else 0)
		}
		if (isKYCRequired == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (isKYCRequired) 1 else 0)
		}
		if (kycStatus == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(kycStatus)
		}
		// msg is written without a flag, between kycStatus and statuscode, and is read at that
		// same position.
		parcel.writeString(msg)
		if (statuscode == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(statuscode)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<SettlementBankResponse> {
		override fun createFromParcel(parcel: Parcel): SettlementBankResponse {
			return SettlementBankResponse(parcel)
		}

		override fun newArray(size: Int): Array<SettlementBankResponse?> {
			return arrayOfNulls(size)
		}
	}
}
