package com.evrerex.mmultipay.ui.modules.networking.activate_user.data

/**
 * Reply of GetTopUpDetailsByUserID: the looked-up user's details on the envelope, and under data
 * the packages they can be topped up with and the wallets that can pay for it. statuscode 1 is
 * success.
 */
data class ActivateUserResponse(
    val statuscode: Int? = null,
    val msg: String? = null,
    val name: String? = null,
    val mobileNo: String? = null,
    val emailID: String? = null,
    val lastPackageName: String? = null,
    val lastPackageAmt: Double? = null,
    val data: List<Data>? = null,
) {
    data class Data(
        val packageList: List<Package>? = null,
        val walletTypeList: List<WalletType>? = null,
    ) {
        /**
         * A package on offer; packageCost is what the activation debits.
         */
        data class Package(
            val packageId: Int? = null,
            val packageName: String? = null,
            val packageCost: Double? = null,
        )

        /**
         * A wallet the activation can be paid from, with the user's balance in it.
         */
        data class WalletType(
            val id: Int? = null,
            val name: String? = null,
            val userBalance: Double? = null,
        )
    }
}
