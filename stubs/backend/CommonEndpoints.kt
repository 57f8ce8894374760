/*
 * Stand-in backend (see StandInBackend.kt): the calls AppViewModel and CommonRepo make for every
 * logged-in user: balances, profile, company profile, wallet types and the FCM token.
 */
package backend

import com.google.gson.JsonObject

internal fun Routes.commonEndpoints() {
    post("App/GetBalance") {
        withUser { ok("data" to mapOf("balance" to double("balance", it), "bBalance" to double("bBalance", it)),
            "isFlatCommission" to false, "isLookUpFromAPI" to true) }
    }
    post("App/v2/GetBalance") {
        withUser { user -> ok("balanceData" to wallets(user)) }
    }
    post("App/GetProfile") {
        withUser { ok("userInfo" to profile(it)) }
    }
    post("App/GetCompanyProfile") {
        withUser { ok("companyProfile" to state.get("companyProfile")) }
    }
    post("App/GetWalletType") {
        withUser { ok("walletTypes" to state.get("walletTypes"), "moveToWalletMappings" to state.get("moveToWalletMappings"),
            "isAppValid" to true, "isVersionValid" to true) }
    }
    post("App/UpdateFCMID") {
        withUser { it.addProperty("fcmid", str("fcmid")); ok("msg" to "FCM ID updated") }
    }
}

/** The user's wallets as App/v2/GetBalance lists them: prepaid (balance) and AEPS (bBalance). */
internal fun Call.wallets(user: JsonObject): List<Map<String, Any?>> = list("walletTypes").map { it.asJsonObject }.map { w ->
    val id = int("id", w)
    mapOf("id" to id, "walletType" to str("name", w), "walletCurrencySymbol" to "₹",
        "balance" to double(if (id == 1) "balance" else "bBalance", user),
        "allowedWallet" to list("moveToWalletMappings").map { it.asJsonObject }.filter { int("fromWalletID", it) == id }
            .map { mapOf("fromWallet" to id, "toWalletId" to int("toWalletID", it), "toWalletType" to str("toWalletType", it)) })
}

/** The user as the app sees it: without the password, PIN and session. */
internal fun profile(user: JsonObject): JsonObject = user.deepCopy().apply {
    listOf("password", "pin", "session", "sessionID", "otp", "otpSession", "pinReffID").forEach { remove(it) }
}
