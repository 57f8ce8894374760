/*
 * Holds one bank account's details plus, for each payment channel (cash deposit, CDM, cheque,
 * credit card, exchange, GCC, NEFT, scan-and-pay, third-party transfer, UPI), nullable charge, ID,
 * status and type values, and makes the whole record Parcelable so Android can flatten and rebuild
 * it. writeToParcel and the Parcel constructor are strict mirrors: they handle the same fields in
 * the same order with the same encoding, and any mismatch shifts every later read onto the wrong
 * bytes. Strings go through writeString/readString directly. Each nullable Int or Boolean is
 * written as a presence flag followed by its value when present. The mode list is written as a
 * flag, a count, then each PaymentMode's own parcel form. The framework rebuilds instances through
 * the CREATOR companion.
 */
package com.evrerex.mmultipay.ui.modules.wallet.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is a nullable val that defaults to null, so FundRequestBank() yields an instance
 * with all fields null, and named arguments can set any subset. As a data class, its equals,
 * hashCode, toString and copy cover every constructor property, including the mode list.
 */
data class FundRequestBank(
    val accountHolder: String? =null,
    val accountNo: String? =null,
    val bankName: String? =null,
    val branchName: String? =null,
    val cashDepositCharge: Int? =null,
    val cashDepositID: Int? =null,
    val cashDepositStatus: Boolean? =null,
    val cashDepositType: Boolean? =null,
    val cdm: Boolean? =null,
    val cdmCharge: Int? =null,
    val cdmType: Int? =null,
    val cdmTypes: Boolean? =null,
    val cdmid: Int? =null,
    val charge: Int? =null,
    val chargeType: Boolean? =null,
    val chequeCharge: Int? =null,
    val chequeID: Int? =null,
    val chequeStatus: Boolean? =null,
    val chequeType: Boolean? =null,
    val cid: String? =null,
    val creditCard: Boolean? =null,
    val creditCardCharge: Int? =null,
    val creditCardID: Int? =null,
    val creditType: Boolean? =null,
    val exchangeCharge: Int? =null,
    val exchangeID: Int? =null,
    val exchangeStatus: Boolean? =null,
    val exchangeType: Boolean? =null,
    val gccCharge: Int? =null,
    val gccStatus: Boolean? =null,
    val gccType: Boolean? =null,
    val gccid: Int? =null,
    val id: Int? =null,
    val ifscCode: String? =null,
    val isShow: Boolean? =null,
    val isVirtual: Boolean? =null,
    val isbankLogoAvailable: Boolean? =null,
    val isqrenable: Boolean? =null,
    val logo: String? =null,
    val mode: List<PaymentMode>? =null,
    val neftCharge: Int? =null,
    val neftID: Int? =null,
    val neftStatus: Boolean? =null,
    val neftType: Boolean? =null,
    val qrPath: String? =null,
    val rImageUrl: String? =null,
    val remark: String? =null,
    val scanAndPayCharge: Int? =null,
    val scanAndPayType: Boolean? =null,
    val scanPayID: Int? =null,
    val scanPayStatus: Boolean? =null,
    val smartCollectTypeID: Int? =null,
    val thirdPartyTransferCharge: Int? =null,
    val thirdPartyTransferID: Int? =null,
    val thirdPartyTransferStatus: Boolean? =null,
    val thirdPartyType: Boolean? =null,
    val upiCharge: Int? =null,
    val upiStatus: Boolean? =null,
    val upiType: Boolean? =null,
    val upiid: Int? =null,
    val upinUmber: String? =null
) : Parcelable {
    // Arguments are passed positionally, so each read's place in this list decides which property
    // receives it; it must match both the primary constructor's parameter order and the write
    // order in writeToParcel. Each nullable number is read as a flag: 0 means null with nothing
    // more consumed, otherwise the next int is the value. For Booleans, any nonzero second int
    // becomes true. For example, cashDepositCharge = 25 was written as 1, 25 and reads back as 25,
    // while null was written as a single 0 and reads back as null.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else {
            // The count is read only after a nonzero presence flag. A null list therefore costs
            // one int, while an empty list is written as 1, 0 and comes back as an empty ArrayList
            // rather than null. This keeps the difference between null and empty across the round
            // trip.
            val size = parcel.readInt()
            // The capacity is taken straight from the parcel. A negative count would make the
            // ArrayList constructor throw IllegalArgumentException.
            val mList = ArrayList<PaymentMode>(size)
            for (count in 0 until size) {
                // Each element is parsed by PaymentMode's own CREATOR, which must consume exactly
                // what PaymentMode.writeToParcel emits for one item. Otherwise the next element,
                // and every field after mode, is read from the wrong position.
                mList.add(PaymentMode.CREATOR.createFromParcel(parcel))
            }
            mList
        } },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString()
    ) {

    }

    // Returns 0, declaring no special contents such as file descriptors in this object's flattened
    // form.
    override fun describeContents(): Int {
        return 0;
    }

    // Fields are written in declaration order, the order the Parcel constructor expects.
    // writeString accepts null, so the String fields need no separate flag, unlike the Int,
    // Boolean and list fields below.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountHolder)
        dest.writeString(accountNo)
        dest.writeString(bankName)
        dest.writeString(branchName)
        // This is the first presence-flagged Int: 0 alone for null, or 1 and then the value.
        // Inside the else branch, the compiler smart-casts the val to a non-null Int, which is why
        // writeInt accepts it directly.
        if (cashDepositCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cashDepositCharge)
        }
        if (cashDepositID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cashDepositID)
        }
        // Booleans add a second int for the value, giving three distinguishable states: null as 0,
        // false as 1, 0, and true as 1, 1.
        if (cashDepositStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (cashDepositStatus) 1 else 0)
        }
        if (cashDepositType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (cashDepositType) 1 else 0)
        }
        if (cdm == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (cdm) 1 else 0)
        }
        if (cdmCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cdmCharge)
        }
        if (cdmType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cdmType)
        }
        if (cdmTypes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (cdmTypes) 1 else 0)
        }
        if (cdmid == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cdmid)
        }
        if (charge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(charge)
        }
        if (chargeType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (chargeType) 1 else 0)
        }
        if (chequeCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(chequeCharge)
        }
        if (chequeID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(chequeID)
        }
        if (chequeStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (chequeStatus) 1 else 0)
        }
        if (chequeType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (chequeType) 1 else 0)
        }
        // cid is a String between the flagged cheque and credit-card fields. Its readString must
        // sit at the same position in the constructor's argument list.
        dest.writeString(cid)
        if (creditCard == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (creditCard) 1 else 0)
        }
        if (creditCardCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(creditCardCharge)
        }
        if (creditCardID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(creditCardID)
        }
        if (creditType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (creditType) 1 else 0)
        }
        if (exchangeCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(exchangeCharge)
        }
        if (exchangeID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(exchangeID)
        }
        if (exchangeStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (exchangeStatus) 1 else 0)
        }
        if (exchangeType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (exchangeType) 1 else 0)
        }
        if (gccCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(gccCharge)
        }
        if (gccStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (gccStatus) 1 else 0)
        }
        if (gccType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (gccType) 1 else 0)
        }
        if (gccid == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(gccid)
        }
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // ifscCode is written without a flag, between the flagged id and isShow values, matching
        // the constructor's readString at that position.
        dest.writeString(ifscCode)
        if (isShow == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isShow) 1 else 0)
        }
        if (isVirtual == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isVirtual) 1 else 0)
        }
        if (isbankLogoAvailable == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isbankLogoAvailable) 1 else 0)
        }
        if (isqrenable == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isqrenable) 1 else 0)
        }
        dest.writeString(logo)
        // The list is written as flag 1, then its size, then each element in iteration order using
        // the same flags. Two modes give 1, 2, then two PaymentMode payloads, which is exactly
        // what the constructor's loop reads back.
        if (mode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(mode.size)
            mode.forEach {it.writeToParcel(dest, flags)}
        }
        if (neftCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(neftCharge)
        }
        if (neftID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(neftID)
        }
        if (neftStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (neftStatus) 1 else 0)
        }
        if (neftType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (neftType) 1 else 0)
        }
        // These three Strings are written back to back, matching the three consecutive readString
        // calls in the constructor.
        dest.writeString(qrPath)
        dest.writeString(rImageUrl)
        dest.writeString(remark)
        if (scanAndPayCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(scanAndPayCharge)
        }
        if (scanAndPayType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (scanAndPayType) 1 else 0)
        }
        if (scanPayID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(scanPayID)
        }
        if (scanPayStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (scanPayStatus) 1 else 0)
        }
        if (smartCollectTypeID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(smartCollectTypeID)
        }
        if (thirdPartyTransferCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(thirdPartyTransferCharge)
        }
        if (thirdPartyTransferID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(thirdPartyTransferID)
        }
        if (thirdPartyTransferStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (thirdPartyTransferStatus) 1 else 0)
        }
        if (thirdPartyType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (thirdPartyType) 1 else 0)
        }
        if (upiCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(upiCharge)
        }
        if (upiStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (upiStatus) 1 else 0)
        }
        if (upiType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (upiType) 1 else 0)
        }
        if (upiid == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(upiid)
        }
        // upinUmber is the last value written and matches the constructor's final readString. New
        // fields added after it must be appended in both places.
        dest.writeString(upinUmber)
    }

    // Android finds the Parcelable factory through a static field named CREATOR; naming the
    // companion object CREATOR gives the class that field. PaymentMode.CREATOR is used the same
    // way when the mode list is read.
    companion object CREATOR : Parcelable.Creator<FundRequestBank> {
        /**
         * Delegates to the Parcel constructor, which reads the whole record from the parcel's
         * current position.
         */
        override fun createFromParcel(parcel: Parcel): FundRequestBank {
            return FundRequestBank(parcel)
        }

        /**
         * Supplies an array of nulls of the requested size, for the framework's use when it reads
         * typed arrays of this class from a parcel.
         */
        override fun newArray(size: Int): Array<FundRequestBank?> {
            return arrayOfNulls(size)
        }
    }
}
