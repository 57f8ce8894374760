/*
 * Carries a wallet-to-wallet transfer request as a Parcelable: an optional RequestWallet of six
 * nullable strings plus an optional appSession flag. writeToParcel writes a presence int before
 * each nullable part and writes the inner object inline, and CREATOR reads back in that same
 * order, so the write and read sequences must stay aligned.
 */
package com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data

import android.os.Parcel
import android.os.Parcelable

data class WalletToWalletRequest(
    val request : RequestWallet?,
    val appSession: Boolean? = false
): Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The inner fields follow directly after the flag with no marker of their own, and
            // createFromParcel reads them back through RequestWallet.createFromParcel.
            request.writeToParcel(parcel, flags)
        }
        if (appSession == null) {
            parcel.writeInt(0)
            // Returning here writes no value int, so a null appSession takes one int, while true
            // is written as 1,1 and false as 1,0.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(if (appSession) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletToWalletRequest> {
        override fun createFromParcel(parcel: Parcel): WalletToWalletRequest {
            // Reads the second appSession int only when its presence int is non-zero, mirroring
            // the early return in writeToParcel.
            return WalletToWalletRequest(
                if (parcel.readInt() == 0) null else RequestWallet.createFromParcel(parcel),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<WalletToWalletRequest?> {
            return arrayOfNulls(size)
        }
    }


    data class RequestWallet (
        val FromCurrAmount: String?,
        val FromUserId:     String?,
        val FromWalletId:   String?,
        val remark:         String?,
        val ToUserId:       String?,
        val ToWalletId:     String?
    ) : Parcelable {
        override fun writeToParcel(dest : Parcel, flags : Int) {
            dest.writeString(
                FromCurrAmount
            )
            dest.writeString(
                FromUserId
            )
            dest.writeString(
                FromWalletId
            )
            dest.writeString(
                remark
            )
            dest.writeString(
                ToUserId
            )
            dest.writeString(
                ToWalletId
            )
        }

        override fun describeContents() : Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RequestWallet> {
            /**
             * Reads the six strings in declaration order; reordering any write or read here shifts
             * every later field.
             */
            override fun createFromParcel(parcel: Parcel): RequestWallet {
                return RequestWallet(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RequestWallet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
