/*
 * Carries a bank transfer's amount and its bank, wallet and OID ids across Android Parcels using
 * hand-written Parcelable code. writeToParcel and createFromParcel must use the same order: the
 * amount string first, then each nullable Int.
 */
package com.evrerex.mmultipay.ui.modules.bank.data

import android.os.Parcel
import android.os.Parcelable

data class BankTransferRequest(
    val Amount: String? = null,
    val BankID: Int? = null,
    val WalletID: Int? = null,
    val OID: Int? = null
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Amount)
        // BankID 5 writes 1 then 5, while null writes only 0. The reader then skips the second
        // read, so the following fields stay aligned.
        if(BankID==null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(BankID)
        }
        if(WalletID==null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(WalletID)
        }
        if(OID==null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(OID)
        }

    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework rebuilds instances through a static field named CREATOR, which this named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<BankTransferRequest> {
        override fun createFromParcel(parcel: Parcel): BankTransferRequest {
            // Each nullable Int is preceded by a presence flag (0 = null)
            return BankTransferRequest(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<BankTransferRequest?> {
            return arrayOfNulls(size)
        }
    }

}
