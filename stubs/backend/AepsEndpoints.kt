/*
 * Stand-in backend (see StandInBackend.kt): AEPS: banks, onboarding and 2FA, withdrawal, balance enquiry, mini statement, deposit, Aadhaar pay, report, settlement.
 *
 * The customers' bank accounts that AEPS reaches (by Aadhaar number and bank) are "aepsAccounts"
 * in seed-aeps.json, each with its balance and statement lines. A withdrawal or Aadhaar pay takes
 * the amount from that account and credits the retailer's AEPS wallet ("bBalance"); a deposit takes
 * it from the AEPS wallet and puts it in the account. Each AEPS call is recorded as kind "aeps"
 * (the AEPS report maps it to its fields); a settlement (App/MoveToWallet) to the bank account is
 * recorded as kind "bank", one to a wallet as kind "moveToWallet" (a row for each wallet).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale

internal fun Routes.aepsEndpoints() {
    post("App/GetAEPSBanks") {
        withUser { ok("aepsBanks" to list("aepsBanks")) }
    }

    // Also called by BBPS and DMT: {"oid": "<operator>", "Lattitude", "Longitude"}. The user is
    // onboarded for that operator, at that location; sdkType is the operator's interface type (0
    // when it has none).
    post("App/CallOnboarding") {
        withUser { user ->
            val oid = int("oid") ?: 0
            when {
                oid <= 0 -> fail("Invalid operator")
                else -> {
                    val onboarded = user.getAsJsonArray("onboarded") ?: JsonArray().also { user.add("onboarded", it) }
                    if (onboarded.none { it.asInt == oid }) onboarded.add(oid)
                    user.addProperty("lattitude", str("Lattitude"))
                    user.addProperty("longitude", str("Longitude"))
                    val operator = list("operators").map { it.asJsonObject }.firstOrNull { int("oid", it) == oid }
                    ok("msg" to "Onboarding successful", "sdkType" to (operator?.let { int("sdkType", it) } ?: 0))
                }
            }
        }
    }

    // {"oid": n}: the retailer's AEPS login (two-factor authentication) holds for the day.
    post("App/Check2faStatus") {
        withUser { user -> ok("is2FactorRequired" to !twoFactorDone(user)) }
    }

    // {"OID", "pidDataXML", "Lattitude", "Longitude"}: the retailer's own fingerprint.
    post("App/Do2FactorAuthentication") {
        withUser { user ->
            if (!isCaptured(str("pidDataXML"))) fail("Biometric data is not valid, capture again")
            else {
                user.addProperty("aeps2faDate", today())
                ok("msg" to "Two factor authentication successful", "is2FactorRequired" to false)
            }
        }
    }

    post("App/AEPSWithdrawal") {
        aepsCall { user, account, bank -> takeFromAccount(user, account, bank, 169, "Aeps - Cash Withdrawal") }
    }

    post("App/Aadharpay") {
        aepsCall { user, account, bank -> takeFromAccount(user, account, bank, 452, "Aeps - Aadhaar Pay") }
    }

    post("App/DepositNow") {
        aepsCall { user, account, bank ->
            val amount = double("amount") ?: 0.0
            val lastBalance = double("bBalance", user) ?: 0.0
            when {
                amount <= 0 -> fail("Enter valid amount")
                !debit(user, amount, "bBalance") -> fail("Insufficient AEPS wallet balance")
                else -> {
                    val bankBalance = (double("balance", account) ?: 0.0) + amount
                    account.addProperty("balance", bankBalance)
                    addStatement(account, "CR", amount, "AEPS CASH DEPOSIT")
                    val row = recordAeps(user, amount, lastBalance, account, bank, 450, "Aeps - Cash Deposit", bankBalance, true)
                    ok("msg" to "Cash deposit of ₹${money(amount)} successful. RRN ${str("liveID", row)}")
                }
            }
        }
    }

    post("App/GetBalanceAEPS") {
        aepsCall { user, account, bank ->
            val bankBalance = double("balance", account) ?: 0.0
            recordAeps(user, 0.0, double("bBalance", user), account, bank, null, "Aeps - Balance Enquiry", bankBalance, false)
            ok("msg" to "Balance enquiry successful", "balance" to bankBalance)
        }
    }

    post("App/BankMiniStatement") {
        aepsCall { user, account, bank ->
            val bankBalance = double("balance", account) ?: 0.0
            recordAeps(user, 0.0, double("bBalance", user), account, bank, 453, "Aeps - Mini Statement", bankBalance, false)
            ok("statements" to (account.getAsJsonArray("statements") ?: JsonArray()).take(10))
        }
    }

    // The AEPS transactions of the user (transactions(): newest first), filtered as FilterReq
    // says: dates (dd-MMM-yyyy, both included), status (0 or none: all), accountNo (Aadhaar, in
    // part or masked), transactionID, and at most topRows rows.
    post("App/AEPSReport") {
        withUser { user ->
            val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
            val from = str("fromDate")?.takeIf { it.isNotBlank() }?.let { runCatching { format.parse(it).time }.getOrNull() }
            val to = str("toDate")?.takeIf { it.isNotBlank() }?.let { runCatching { format.parse(it).time + DAY - 1 }.getOrNull() }
            val status = int("status")?.takeIf { it > 0 }
            val account = str("accountNo")?.trim()?.takeIf { it.isNotEmpty() }
            val transactionID = str("transactionID")?.trim()?.takeIf { it.isNotEmpty() }
            val top = int("topRows")?.takeIf { it > 0 } ?: Int.MAX_VALUE
            val rows = transactions()
                .filter { str("kind", it) == "aeps" && int("userID", it) == int("userID", user) }
                .filter { row -> val time = double("time", row)?.toLong() ?: 0L; (from == null || time >= from) && (to == null || time <= to) }
                .filter { status == null || int("status", it) == status }
                .filter { account == null || str("aadhar", it)?.contains(account) == true || str("account", it)?.contains(account) == true }
                .filter { transactionID == null || str("transactionID", it)?.contains(transactionID, ignoreCase = true) == true }
                .take(top)
            ok("aePsDetail" to rows.map { aepsReportRow(it) })
        }
    }

    // The settlement charges: per payment mode, its amount ranges and the charge on each.
    post("App/RealTimeCommission") {
        withUser { ok("data" to list("settlementCharges").map { it.asJsonObject }
            .map { mapOf("operator" to str("operator", it), "minRange" to int("minRange", it), "maxRange" to int("maxRange", it), "comm" to double("comm", it)) }) }
    }

    // {"MTWID", "OID", "actionType", "amount"}: moves amount along the wallet mapping MTWID. To a
    // wallet it is free; to the bank account (toWalletID 3) it goes by the payment mode OID and
    // costs the charge of the range the amount falls in, taken from the wallet with the amount.
    post("App/MoveToWallet") {
        withUser { user ->
            val mapping = list("moveToWalletMappings").map { it.asJsonObject }.firstOrNull { int("id", it) == int("MTWID") }
            val amount = double("amount") ?: 0.0
            val fromWallet = if (mapping != null && int("fromWalletID", mapping) == 2) "bBalance" else "balance"
            val toBank = mapping != null && int("toWalletID", mapping) == 3
            val mode = list("settlementCharges").map { it.asJsonObject }.filter { int("oid", it) == int("OID") }
            val slab = mode.firstOrNull { amount >= (double("minRange", it) ?: 0.0) && amount <= (double("maxRange", it) ?: 0.0) }
            val charge = if (toBank) slab?.let { double("comm", it) } ?: 0.0 else 0.0
            val lastBalance = double(fromWallet, user) ?: 0.0
            when {
                mapping == null -> fail("Select where to move the balance")
                amount <= 0 -> fail("Enter valid amount")
                toBank && mode.isEmpty() -> fail("Select payment mode")
                toBank && str("accountNumber", user).isNullOrBlank() -> fail("Add your bank account details first")
                toBank && slab == null -> fail("Amount is out of range for ${str("operator", mode.first())}")
                !debit(user, amount + charge, fromWallet) -> fail("Insufficient ${mapping.formatFrom()} balance")
                else -> {
                    if (!toBank) credit(user, amount, if (int("toWalletID", mapping) == 2) "bBalance" else "balance")
                    val transMode = if (toBank) str("operator", mode.first()) else mapping.formatTo()
                    val row = record(user, if (toBank) "bank" else "moveToWallet", amount, 2, lastBalance,
                        "wallet" to fromWallet, "balance" to double(fromWallet, user), "fromWalletID" to int("fromWalletID", mapping),
                        "toWalletID" to int("toWalletID", mapping), "actionType" to str("actionType"), "charge" to charge,
                        "transMode" to transMode, "remark" to "Moved to $transMode", "userName" to str("name", user),
                        "mobile" to str("mobileNo", user), "approvalDate" to null,
                        "bankName" to if (toBank) str("bankName", user) else null, "ifsc" to if (toBank) str("ifsc", user) else null,
                        "accountHolder" to if (toBank) str("accountName", user) else null,
                        "accountNumber" to if (toBank) str("accountNumber", user) else null)
                    row.addProperty("id", row.get("tid").asInt)
                    row.addProperty("transactionId", str("transactionID", row))
                    row.addProperty("approvalDate", str("entryDate", row))
                    if (toBank) row.addProperty("bankRRN", "RRN${row.get("tid").asInt}")
                    else {
                        // The receiving wallet's side of the move, for its ledger.
                        val toWallet = if (int("toWalletID", mapping) == 2) "bBalance" else "balance"
                        record(user, "moveToWallet", amount, 2, (double(toWallet, user) ?: 0.0) - amount,
                            "wallet" to toWallet, "balance" to double(toWallet, user), "walletID" to int("toWalletID", mapping),
                            "transMode" to transMode, "remark" to "Moved from ${mapping.formatFrom()}", "relatedTid" to row.get("tid").asInt)
                    }
                    ok("msg" to (if (toBank) "₹${money(amount)} sent to your bank account by $transMode, charge ₹${money(charge)}"
                        else "₹${money(amount)} moved to $transMode"))
                }
            }
        }
    }
}

private const val DAY = 24 * 60 * 60 * 1000L

private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis())

private fun money(amount: Double): String = String.format(Locale.ENGLISH, "%.2f", amount)

private fun JsonObject.formatTo(): String = "${get("toWalletType")?.asString} Wallet"

private fun JsonObject.formatFrom(): String = "${get("fromWalletType")?.asString} Wallet"

private fun Call.twoFactorDone(user: JsonObject): Boolean = str("aeps2faDate", user) == today()

/** A capture the RD service reports as good: PidData with Resp errCode 0 and an Hmac. */
private fun isCaptured(pid: String?): Boolean =
    pid != null && pid.contains("<PidData") && pid.contains("<Hmac>") && Regex("errCode=\"0\"").containsMatchIn(pid)

/**
 * The checks every AEPS transaction shares (AepsReq: aadhar, bankID, pidDataXML, ...): the day's
 * 2FA, a 12-digit Aadhaar number, a known bank, a good capture, and an account for that Aadhaar
 * number in that bank; then block with the user, the account and the bank.
 */
private fun Call.aepsCall(block: (JsonObject, JsonObject, JsonObject) -> Any?): Any? = withUser { user ->
    val aadhar = str("aadhar") ?: ""
    val bank = list("aepsBanks").map { it.asJsonObject }.firstOrNull { int("id", it) == int("bankID") }
    val account = list("aepsAccounts").map { it.asJsonObject }.firstOrNull { str("aadhar", it) == aadhar && int("bankID", it) == int("bankID") }
    when {
        !twoFactorDone(user) -> fail("Please complete AEPS two factor authentication first")
        !Regex("\\d{12}").matches(aadhar) -> fail("Enter valid Aadhaar number")
        bank == null -> fail("Select bank")
        !isCaptured(str("pidDataXML")) -> fail("Biometric data is not valid, capture again")
        account == null -> fail("No account linked to this Aadhaar number in ${str("bankName", bank)}")
        else -> block(user, account, bank)
    }
}

/** A withdrawal or Aadhaar pay: the account pays amount and the AEPS wallet receives it. */
private fun Call.takeFromAccount(user: JsonObject, account: JsonObject, bank: JsonObject, oid: Int, operator: String): Any? {
    val amount = double("amount") ?: 0.0
    val have = double("balance", account) ?: 0.0
    return when {
        amount <= 0 -> fail("Enter valid amount")
        have < amount -> fail("Insufficient balance in customer account")
        else -> {
            val lastBalance = double("bBalance", user) ?: 0.0
            account.addProperty("balance", have - amount)
            addStatement(account, "DR", amount, if (oid == 452) "AEPS AADHAAR PAY" else "AEPS CASH WITHDRAWAL")
            credit(user, amount, "bBalance")
            val row = recordAeps(user, amount, lastBalance, account, bank, oid, operator, have - amount, true)
            ok("msg" to "${operator.removePrefix("Aeps - ")} of ₹${money(amount)} successful. RRN ${str("liveID", row)}")
        }
    }
}

/** Puts a line at the top of the account's statement. */
private fun addStatement(account: JsonObject, type: String, amount: Double, narration: String) {
    val line = JsonObject().apply {
        addProperty("transactionDate", SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(System.currentTimeMillis()))
        addProperty("transactionType", type)
        addProperty("amount", money(amount))
        addProperty("narration", narration)
    }
    val statements = account.getAsJsonArray("statements") ?: JsonArray().also { account.add("statements", it) }
    val rest = statements.deepCopy()
    while (statements.size() > 0) statements.remove(0)
    statements.add(line)
    statements.addAll(rest)
}

/**
 * Records an AEPS call against the AEPS wallet ("wallet": "bBalance"): lastBalance and balance are
 * its balance before and after, bankBalance the customer's account after. A balance enquiry or mini
 * statement moves no money and can't be disputed.
 */
private fun Call.recordAeps(user: JsonObject, amount: Double, lastBalance: Double?, account: JsonObject, bank: JsonObject,
                            oid: Int?, operator: String, bankBalance: Double, disputable: Boolean): JsonObject {
    val aadhar = str("aadhar", account) ?: ""
    val row = record(user, "aeps", amount, 2, lastBalance,
        "wallet" to "bBalance", "balance" to double("bBalance", user), "oid" to oid, "operator" to operator,
        "aadhar" to aadhar, "account" to "XXXXXXXX" + aadhar.takeLast(4), "commission" to 0.0, "bankName" to str("bankName", bank),
        "bankBalance" to money(bankBalance), "deviceName" to str("deviceName"))
    if (!disputable) row.addProperty("refundStatus", 0)
    row.addProperty("liveID", "RRN${row.get("tid").asInt}")
    return row
}

/** A row of the AEPS report, in AepsReportItem's fields (_Type is the status, type_ its text). */
private fun Call.aepsReportRow(row: JsonObject): Map<String, Any?> = mapOf(
    "tid" to int("tid", row), "transactionID" to str("transactionID", row), "userID" to int("userID", row),
    "_ServiceID" to 22, "oid" to int("oid", row), "operator" to str("operator", row), "account" to str("account", row),
    "amount" to double("amount", row), "requestedAmount" to (double("requestedAmount", row) ?: double("amount", row)),
    "commission" to (double("commission", row) ?: 0.0), "lastBalance" to double("lastBalance", row),
    "balance" to double("balance", row), "entryDate" to str("entryDate", row),
    "modifyDate" to (str("modifyDate", row) ?: str("entryDate", row)), "extraParam" to (str("extraParam", row) ?: str("bankName", row)),
    "optional2" to (str("optional2", row) ?: str("bankBalance", row)), "liveID" to str("liveID", row),
    "_Type" to int("status", row), "type_" to statusText(int("status", row)),
    "refundStatus" to refundStatus(row), "refundStatus_" to refundStatusText(refundStatus(row)),
    "requestMode" to "App", "api" to "AEPS")
