/*
 * Stand-in backend (see StandInBackend.kt): settlement bank accounts and bank transfers.
 *
 * State (seed-bank.json): "masterBanks" (the bank list of App/GetBankList, with a bank-wide IFSC
 * where the bank has one), "settlementAccounts" (each user's accounts: approvalStatus 2 approved,
 * verificationStatus 0 not verified, 1 verification started and its UTR awaited, 2 verified),
 * "settlementOtps" (the OTP of each account being added, by referenceID; tests read it here),
 * and the bank payment modes among the "operators" (opType 42, answered by App/GetOperatorsActive
 * in BillsEndpoints.kt) with their "settlementCharges" by amount range (seed-aeps.json), the same
 * as an AEPS settlement to the bank. A user's "kycStatus" (1 not applied ... 3 completed, 5 rejected) and
 * "isKYCRequired" come with the account list. A transfer debits the chosen wallet by amount plus
 * charge and is recorded as kind "bank" for the move-to-bank report.
 */
package backend

import com.google.gson.JsonObject
import kotlin.random.Random

/** The op type of the bank payment modes (IMPS, NEFT) in the "operators" list. */
internal const val BANK_TRANSFER_OP_TYPE = 42

internal fun Routes.bankEndpoints() {
    post("App/GetSettlementAccount") {
        withUser { user ->
            ok("data" to accounts(user).map { settlementBank(it) }, "isAppValid" to true, "isVersionValid" to true,
                "isSattlemntAccountVerify" to true, "isKYCRequired" to (str("isKYCRequired", user) != "false"),
                "kycStatus" to (int("kycStatus", user) ?: 1))
        }
    }

    // SettlementBankReq {"AccountHolder", "AccountNumber", "BankID", "BankName", "UpdateID", "ifsc",
    // "AccountOTP", "referenceID"}: without an OTP the account is checked and an OTP is sent (the
    // reply's referenceID); with the OTP and that referenceID the account is added, or the account
    // UpdateID is changed.
    post("App/UpdateSettlementAccount") {
        withUser { user ->
            val otp = str("AccountOTP")?.trim().orEmpty()
            if (otp.isEmpty()) {
                val number = str("AccountNumber")?.trim().orEmpty()
                val ifsc = str("ifsc")?.trim()?.uppercase().orEmpty()
                val updateId = int("UpdateID") ?: 0
                when {
                    !number.matches(Regex("\\d{9,18}")) -> fail("Please enter a valid account number")
                    !ifsc.matches(IFSC) -> fail("Please enter a valid IFSC code")
                    str("BankName").isNullOrBlank() && masterBank(int("BankID")) == null -> fail("Please select a bank")
                    updateId > 0 && account(user, updateId) == null -> fail("Account not found")
                    accounts(user).any { str("accountNumber", it) == number && int("id", it) != updateId } ->
                        fail("This account is already added")
                    else -> {
                        val referenceID = nextId("lastSettlementRef")
                        list("settlementOtps").add(JsonObject().apply {
                            addProperty("referenceID", referenceID)
                            addProperty("userID", int("userID", user))
                            addProperty("otp", (100000 + Random.nextInt(900000)).toString())
                            addProperty("accountNumber", number)
                            addProperty("ifsc", ifsc)
                            addProperty("bankID", int("BankID"))
                            addProperty("bankName", str("BankName") ?: str("bankName", masterBank(int("BankID")) ?: JsonObject()))
                            addProperty("accountHolder", str("AccountHolder")?.trim())
                            addProperty("updateID", updateId)
                        })
                        ok("msg" to "OTP has been sent to your registered mobile number", "referenceID" to referenceID)
                    }
                }
            } else {
                val pending = list("settlementOtps").map { it.asJsonObject }
                    .lastOrNull { int("referenceID", it) == int("referenceID") && int("userID", it) == int("userID", user) }
                when {
                    pending == null -> fail("OTP session expired, please try again")
                    str("otp", pending) != otp -> fail("Invalid OTP")
                    else -> {
                        list("settlementOtps").remove(pending)
                        val updateId = int("updateID", pending) ?: 0
                        val account = if (updateId > 0) account(user, updateId) ?: JsonObject() else JsonObject().also {
                            it.addProperty("id", nextId("lastSettlementAccountID"))
                            it.addProperty("userID", int("userID", user))
                            // The first account becomes the default one.
                            it.addProperty("isDefault", accounts(user).isEmpty())
                            list("settlementAccounts").add(it)
                        }
                        account.apply {
                            // The bank answers with the name the account is held in when none is given.
                            addProperty("accountHolder", str("accountHolder", pending)?.takeIf { it.isNotBlank() } ?: str("name", user))
                            addProperty("accountNumber", str("accountNumber", pending))
                            addProperty("ifsc", str("ifsc", pending))
                            addProperty("bankID", int("bankID", pending))
                            addProperty("bankName", str("bankName", pending))
                            addProperty("mobileNo", str("mobileNo", user))
                            addProperty("approvalStatus", 2)
                            addProperty("verificationStatus", 0)
                            remove("utr")
                        }
                        ok("data" to mapOf("statuscode" to 1,
                            "msg" to if (updateId > 0) "Bank account updated successfully" else "Bank account added successfully"))
                    }
                }
            }
        }
    }

    post("App/DeleteSettlementAcount") {
        withUser { user ->
            val account = account(user, int("UpdateID")) ?: return@withUser fail("Account not found")
            list("settlementAccounts").remove(account)
            ok("data" to mapOf("statuscode" to 1, "msg" to "Bank account deleted successfully"))
        }
    }

    // Switches the account's default flag; an account made default takes the flag from the others.
    post("App/ToggleDefaulSettlementAcount") {
        withUser { user ->
            val account = account(user, int("UpdateID")) ?: return@withUser fail("Account not found")
            val makeDefault = str("isDefault", account) != "true"
            if (makeDefault) accounts(user).forEach { it.addProperty("isDefault", false) }
            account.addProperty("isDefault", makeDefault)
            ok("data" to mapOf("statuscode" to 1,
                "msg" to if (makeDefault) "Default account updated" else "Account is no longer the default"))
        }
    }

    // Starts verification: the user sends Rs 1 from the account and then gives its UTR
    // (App/UpdateUTRByUser), which completes it.
    post("App/VerifySettlementAccountOfUser") {
        withUser { user ->
            val account = account(user, int("UpdateID")) ?: return@withUser fail("Account not found")
            if ((int("verificationStatus", account) ?: 0) != 0) return@withUser fail("Verification is already started for this account")
            account.addProperty("verificationStatus", 1)
            ok("data" to mapOf("statuscode" to 1,
                "msg" to "Verification started. Transfer Rs 1 from this account and update its UTR number."))
        }
    }

    // {"UpdateID": "<account id>", "UTR": "..."}: the UTR of the verification transfer.
    post("App/UpdateUTRByUser") {
        withUser { user ->
            val account = account(user, int("UpdateID")) ?: return@withUser fail("Account not found")
            val utr = str("UTR")?.trim().orEmpty()
            when {
                utr.length < 4 -> fail("Enter valid UTR number")
                (int("verificationStatus", account) ?: 0) == 0 -> fail("Please verify the account first")
                else -> {
                    account.addProperty("utr", utr)
                    account.addProperty("verificationStatus", 2)
                    ok("data" to mapOf("statuscode" to 1, "msg" to "UTR updated, the account is verified"))
                }
            }
        }
    }

    post("App/GetBankList") {
        withUser { ok("bankMasters" to list("masterBanks")) }
    }

    // {"request": {"Amount", "BankID" (the account id), "WalletID", "OID" (the transfer mode)},
    // "appSession": {...}}: statuscode 2 is a completed transfer.
    post("App/BankTranferServiceMLM") {
        withUser { user ->
            val req = obj("request")
            val amount = double("Amount", req) ?: 0.0
            val account = account(user, int("BankID", req))
            val mode = list("operators").map { it.asJsonObject }
                .firstOrNull { int("oid", it) == int("OID", req) && int("opType", it) == BANK_TRANSFER_OP_TYPE }
            val wallet = if (int("WalletID", req) == 2) "bBalance" else "balance"
            val charge = mode?.let { transferCharge(int("oid", it), amount) }
            when {
                amount <= 0 -> fail("Enter valid amount")
                account == null -> fail("Account not found")
                int("approvalStatus", account) != 2 -> fail("This account is not approved yet")
                mode == null -> fail("Select Payment mode")
                charge == null -> fail("Amount is out of the ${str("name", mode)} limit")
                else -> {
                    val before = double(wallet, user) ?: 0.0
                    if (!debit(user, amount + charge, wallet)) return@withUser fail("Insufficient balance")
                    val rrn = (100000000000L + Random.nextLong(899999999999L)).toString()
                    val row = record(user, "bank", amount, 2, before,
                        "balance" to double(wallet, user), "wallet" to wallet, "walletID" to (int("WalletID", req) ?: 1),
                        "charge" to charge, "tMode" to int("oid", mode), "transMode" to str("name", mode),
                        "operator" to str("name", mode), "accountID" to int("id", account),
                        "bankName" to str("bankName", account), "ifsc" to str("ifsc", account),
                        "accountHolder" to str("accountHolder", account), "accountNumber" to str("accountNumber", account),
                        "account" to str("accountNumber", account), "bankRRN" to rrn, "liveID" to rrn)
                    linkedMapOf("statuscode" to 2,
                        "msg" to "Rs ${amount.toPlain()} sent to ${str("bankName", account)} A/c ${str("accountNumber", account)}, " +
                            "charge Rs ${charge.toPlain()}, UTR $rrn (${str("transactionID", row)})")
                }
            }
        }
    }
}

private val IFSC = Regex("[A-Z]{4}0[A-Z0-9]{6}")

private fun Call.accounts(user: JsonObject): List<JsonObject> =
    list("settlementAccounts").map { it.asJsonObject }.filter { int("userID", it) == int("userID", user) }

private fun Call.account(user: JsonObject, id: Int?): JsonObject? = id?.let { accounts(user).firstOrNull { a -> int("id", a) == it } }

private fun Call.masterBank(id: Int?): JsonObject? =
    id?.let { list("masterBanks").map { b -> b.asJsonObject }.firstOrNull { b -> int("bankCode", b) == it } }

/** The charge of a transfer of this mode and amount, or null when no range of the mode holds it. */
private fun Call.transferCharge(oid: Int?, amount: Double): Double? = list("settlementCharges").map { it.asJsonObject }
    .firstOrNull { int("oid", it) == oid && amount >= (double("minRange", it) ?: 0.0) && amount <= (double("maxRange", it) ?: Double.MAX_VALUE) }
    ?.let { double("comm", it) ?: 0.0 }

/** A SettlementBank as the app reads it. */
private fun Call.settlementBank(a: JsonObject): Map<String, Any?> {
    val approval = int("approvalStatus", a) ?: 1
    val verification = int("verificationStatus", a) ?: 0
    return mapOf("id" to int("id", a), "accountHolder" to str("accountHolder", a), "accountNumber" to str("accountNumber", a),
        "bankID" to int("bankID", a), "bankName" to str("bankName", a), "ifsc" to str("ifsc", a),
        "isDefault" to (str("isDefault", a) == "true"), "utr" to str("utr", a), "mobileNo" to str("mobileNo", a),
        "approvalStatus" to approval,
        "approvalText" to when (approval) { 2 -> "Approved"; 3 -> "Rejected"; else -> "Pending" },
        "verificationStatus" to verification,
        "verificationText" to when (verification) { 1 -> "UTR Pending"; 2 -> "Verified"; else -> "Not Verified" })
}

private fun Double.toPlain(): String = java.math.BigDecimal(toString()).stripTrailingZeros().toPlainString()
