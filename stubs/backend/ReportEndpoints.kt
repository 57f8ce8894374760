/*
 * Stand-in backend (see StandInBackend.kt): the reports, answered from the recorded transactions
 * (state list "transactions", written by Call.record) and the fund requests ("fundRequests"), and
 * the dispute (refund request) that recharge, DMT and AEPS reports raise on a transaction.
 *
 * Every report takes the app's FilterReq: fromDate and toDate as "dd-MMM-yyyy" (whole days, either
 * end open when blank or missing), status (0 or missing: all), the searches accountNo,
 * transactionID and mobile (case-insensitive "contains"), and topRows (the newest N rows). Rows
 * come newest first; a report with no rows answers statuscode 1 with an empty list, which the app
 * shows as its empty state.
 */
package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale

internal const val ONE_DAY = 24 * 60 * 60 * 1000L

/** Kinds of service transaction a dispute may be raised on, and that the day book counts. */
private val SERVICE_KINDS = setOf("recharge", "bbps", "dmt", "aeps")

/** Kinds listed by the fund debit/credit report: transfers between users and admin fund moves. */
private val FUND_DC_KINDS = setOf("w2w", "fund")

/** Kinds listed by the move-to-bank report: AEPS wallet settlements to a bank account. */
private val MOVE_TO_BANK_KINDS = setOf("bank", "moveToBank")

/** Fund request payment modes by id, as the app's filter sheet lists them. */
private val PAYMENT_MODES = mapOf(1 to "NEFT", 2 to "RTGS", 3 to "Third Party Transfer", 4 to "Cheque", 5 to "IMPS",
    6 to "EC-Exchange", 7 to "CASH DEPOSIT", 8 to "GCC (Green Channel Card)", 9 to "QR Code")

/** Move-to-bank transfer modes by id, as the move-to-bank filter sheet lists them. */
private val BANK_MODES = mapOf(325 to "IMPS", 771 to "NEFT", 772 to "RTGS")

internal fun Routes.reportEndpoints() {
    post("App/LedgerReport") {
        withUser { user -> ok("ledgerReport" to walletEntries(user).map { ledgerRow(user, it) }) }
    }
    post("App/GetASSumm") {
        withUser { user ->
            ok("accountStatementSummary" to walletEntries(user).map { row ->
                ledgerRow(user, row) + mapOf("serviceID" to (int("serviceID", row) ?: 0),
                    "lType" to (delta(row) > 0), "userID" to str("userID", row))
            })
        }
    }
    post("App/RechargeReport") {
        withUser { user ->
            val rows = mine(user).filter { str("kind", it) in setOf("recharge", "bbps") }
                .filter { inDates(long("time", it)) && statusIs(int("status", it)) && matches(account(it), "accountNo") && matchesId(it) }
            ok("rechargeReport" to top(rows).map { rechargeRow(it) })
        }
    }
    // The refund and wallet-to-retailer logs: the rows asked about, by their own status and request time.
    for ((path, kind) in listOf("App/RefundLog" to "refund", "App/WTRLog" to "wtr")) post(path) {
        withUser { user ->
            val rows = mine(user).filter { (int("${kind}Status", it) ?: 0) in 2..4 }
                .filter { inDates(long("${kind}RequestTime", it) ?: long("time", it)) && statusIs(int("${kind}Status", it)) }
                .filter { matches(account(it), "accountNo") && matchesId(it) }
                .sortedByDescending { long("${kind}RequestTime", it) ?: long("time", it) }
            ok("refundLog" to top(rows).map { refundRow(user, it, kind) })
        }
    }
    post("App/RefundRequest") {
        withUser { user ->
            val tid = int("tid")
            val id = str("transactionID")
            val row = mine(user).firstOrNull { (tid != null && int("tid", it) == tid) || (!id.isNullOrBlank() && str("transactionID", it) == id) }
            val refund = row?.let { refundStatus(it) }
            when {
                row == null -> fail("Transaction not found")
                refund in 2..4 -> fail("A refund request is already raised for this transaction")
                refund != 1 -> fail("A refund can't be requested for this transaction")
                else -> {
                    val now = System.currentTimeMillis()
                    row.addProperty("refundStatus", 2)
                    row.addProperty("refundStatus_", refundStatusText(2))
                    row.addProperty("refundRequestTime", now)
                    row.addProperty("refundRequestDate", displayDate(now))
                    row.addProperty("refundRemark", "Requested")
                    ok("msg" to "Refund request submitted successfully", "isOTPRequired" to false)
                }
            }
        }
    }
    post("App/FundOrderReport") {
        withUser { user ->
            val rows = fundRequests().filter { int("userID", it) == int("userID", user) }
                .filter { inDates(long("time", it)) && statusIs(int("status", it)) && matchesId(it) }
                .filter { row -> (int("tMode") ?: 0) <= 0 || paymentModeId(row) == int("tMode") }
                .filter { (int("walletTypeID") ?: 0) <= 0 || (int("walletTypeID", it) ?: 1) == int("walletTypeID") }
                .sortedByDescending { long("time", it) }
            ok("fundOrderReport" to top(rows).map { fundOrderRow(user, it) })
        }
    }
    val fundDC: Handler = {
        withUser { user ->
            val rows = mine(user).filter { str("kind", it) in FUND_DC_KINDS && delta(it) != 0.0 }
                .filter { inDates(long("time", it)) && matchesId(it) }
                .filter { (int("walletTypeID") ?: 0) <= 0 || walletId(it) == int("walletTypeID") }
                .filter { matches(otherMobile(it), "accountNo") && matches(otherMobile(it), "uMobile") }
                .filter { matches(str("mobileNo", user), "mobile") || matches(otherMobile(it), "mobile") }
            ok("fundDCReport" to top(rows).map { fundDCRow(user, it) })
        }
    }
    post("App/FundDCReport", fundDC)
    post("App/FundDCReportForEmployee", fundDC)
    val dayBook: Handler = {
        withUser { user ->
            val rows = mine(user).filter { str("kind", it) in SERVICE_KINDS && inDates(long("time", it)) }
            val byOperator = rows.groupBy { str("operator", it) ?: kindLabel(str("kind", it)) }
            ok("userDaybookReport" to byOperator.map { (operator, list) ->
                val success = list.filter { int("status", it) == 2 }
                val pending = list.filter { int("status", it) == 1 }
                val failed = list.filter { int("status", it) == 3 || int("status", it) == 4 }
                mapOf("operator" to operator,
                    "totalHits" to success.size, "totalAmount" to success.sumOf { amount(it) }.cents(),
                    "pendingHits" to pending.size, "pendingAmount" to pending.sumOf { amount(it) }.cents(),
                    "failedHits" to failed.size, "failedAmount" to failed.sumOf { amount(it) }.cents(),
                    "commission" to success.sumOf { double("commission", it) ?: 0.0 }.cents())
            })
        }
    }
    post("App/UserDaybook", dayBook)
    post("App/UserDaybookForEmployee", dayBook)
    post("App/UserDaybookDMR") {
        withUser { user ->
            val rows = mine(user).filter { str("kind", it) == "dmt" && int("status", it) == 2 && inDates(long("time", it)) }
            fun sum(vararg names: String) = rows.sumOf { row -> names.firstNotNullOfOrNull { double(it, row) } ?: 0.0 }.cents()
            val base = rows.sumOf { double("baseAmount", it) ?: amount(it) }.cents()
            val surcharge = sum("surcharge", "charge")
            val tds = sum("tds")
            val commission = sum("commission")
            // The commission earned is credited less its TDS.
            ok("userDaybookDMRReport" to if (rows.isEmpty()) emptyList() else listOf(mapOf(
                "totalHits" to rows.size, "totalAmount" to rows.sumOf { amount(it) }.cents(), "ccf" to sum("ccf"),
                "baseAmount" to base, "surcharge" to surcharge, "amountAfterSurcharge" to (base + surcharge).cents(),
                "gstOnSurcharge" to sum("gstOnSurcharge", "gst"), "refundGST" to sum("refundGST"), "tds" to tds,
                "amountWithTDS" to commission, "creditedAmount" to (commission - tds).cents())))
        }
    }
    post("App/MoveToBankReport") {
        withUser { user ->
            val rows = mine(user).filter { str("kind", it) in MOVE_TO_BANK_KINDS }
                .filter { inDates(long("time", it)) && statusIs(int("status", it)) && matchesId(it) }
                .filter { row -> (int("tMode") ?: 0) <= 0 || transMode(row).equals(BANK_MODES[int("tMode")], ignoreCase = true) }
            ok("moveToWalletReport" to top(rows).map { moveToBankRow(user, it) })
        }
    }
}

/** The transactions, newest first, with seeded rows dated on first read (see [dated]). */
internal fun Call.transactions(): List<JsonObject> =
    list("transactions").map { dated(it.asJsonObject) }.sortedByDescending { long("time", it) }

/** The fund requests the wallet endpoints keep, seeded rows dated like the transactions. */
internal fun Call.fundRequests(): List<JsonObject> = list("fundRequests").map { dated(it.asJsonObject) }

/**
 * Seed rows are dated relative to the start: "daysAgo" becomes time and entryDate, and any other
 * "<name>DaysAgo" becomes <name>Time and <name>Date, in the app's display form.
 */
internal fun dated(row: JsonObject): JsonObject {
    row.keySet().filter { it.endsWith("DaysAgo", ignoreCase = true) }.forEach { key ->
        val time = System.currentTimeMillis() - (row.get(key).asDouble * ONE_DAY).toLong()
        val name = key.dropLast("DaysAgo".length)
        row.addProperty(if (name.isEmpty()) "time" else "${name}Time", time)
        row.addProperty(if (name.isEmpty()) "entryDate" else "${name}Date", displayDate(time))
        row.remove(key)
    }
    return row
}

/** The dates the reports show, the same form Call.record writes. */
internal fun displayDate(time: Long): String = SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.ENGLISH).format(time)

/** The logged-in user's transactions, newest first. */
private fun Call.mine(user: JsonObject): List<JsonObject> = transactions().filter { int("userID", it) == int("userID", user) }

private fun Call.long(name: String, from: JsonObject): Long? = str(name, from)?.toDoubleOrNull()?.toLong()

/** A date of the request ("dd-MMM-yyyy") as the start of that day; null when blank or unreadable. */
private fun Call.day(name: String): Long? = str(name)?.takeIf { it.isNotBlank() }
    ?.let { runCatching { SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(it.trim())?.time }.getOrNull() }

/** Whether time falls within the request's fromDate..toDate, both days included. */
private fun Call.inDates(time: Long?): Boolean {
    val from = day("fromDate")
    val to = day("toDate")?.plus(ONE_DAY)
    if (time == null) return from == null && to == null
    return (from == null || time >= from) && (to == null || time < to)
}

/** The request's status filter: 0 or missing lets every row through. */
private fun Call.statusIs(value: Int?): Boolean = (int("status") ?: 0).let { it <= 0 || it == value }

/** Whether value contains the request's search field of that name; a blank search matches all. */
private fun Call.matches(value: String?, field: String): Boolean {
    val search = str(field)?.trim().orEmpty()
    return search.isEmpty() || value?.contains(search, ignoreCase = true) == true
}

/** The transaction id search: matched against the row's transactionID and its tid. */
private fun Call.matchesId(row: JsonObject): Boolean =
    matches(str("transactionID", row), "transactionID") || matches(str("tid", row), "transactionID")

/** The newest topRows rows; all of them when topRows is missing or not a positive number. */
private fun Call.top(rows: List<JsonObject>): List<JsonObject> = (int("topRows") ?: 0).let { if (it > 0) rows.take(it) else rows }

private fun Call.amount(row: JsonObject): Double = double("amount", row) ?: 0.0

/** The wallet movement of a row: balance after less balance before (0 when either is missing). */
private fun Call.delta(row: JsonObject): Double {
    val before = double("lastBalance", row) ?: return 0.0
    val after = double("balance", row) ?: return 0.0
    return (after - before).cents()
}

/** An amount rounded to paise, so sums and differences read as the app shows money. */
private fun Double.cents(): Double = Math.round(this * 100) / 100.0

/**
 * The wallet a row moved: its walletID, else 2 for the AEPS wallet ("wallet": "bBalance"), else the
 * wallet a move came from (fromWalletID), else 2 for an AEPS call and 1 (prepaid) for the rest.
 */
private fun Call.walletId(row: JsonObject): Int = int("walletID", row)
    ?: str("wallet", row)?.let { if (it == "bBalance") 2 else 1 }
    ?: int("fromWalletID", row)
    ?: if (str("kind", row) == "aeps") 2 else 1

/** The number or account a service row was for. */
private fun Call.account(row: JsonObject): String? = str("account", row) ?: str("accountNo", row) ?: str("number", row)

private fun kindLabel(kind: String?): String = when (kind) {
    "recharge" -> "Recharge"
    "bbps" -> "Bill Payment"
    "dmt" -> "Money Transfer"
    "aeps" -> "AEPS"
    "fund" -> "Fund"
    "w2w" -> "Wallet Transfer"
    "bank", "moveToBank" -> "Move To Bank"
    "pg" -> "Add Money"
    "package" -> "Package"
    else -> kind ?: ""
}

/** The app's status text of a transaction status (1 pending, 2 success, 3 failed, 4 refunded). */
internal fun statusText(status: Int?): String = when (status) {
    1 -> "PENDING"
    2 -> "SUCCESS"
    3 -> "FAILED"
    4 -> "REFUNDED"
    else -> ""
}

/**
 * A transaction's refund (dispute) state as the reports send it: the stored refundStatus (2 under
 * review, 3 refunded, 4 rejected), else 1 (a dispute may be raised) for a successful service
 * transaction, else 0.
 */
internal fun Call.refundStatus(row: JsonObject): Int =
    int("refundStatus", row) ?: if (int("status", row) == 2 && str("kind", row) in SERVICE_KINDS) 1 else 0

internal fun refundStatusText(status: Int?): String = when (status) {
    2 -> "UNDER REVIEW"
    3 -> "REFUNDED"
    4 -> "REJECTED"
    else -> ""
}

/** The user's wallet entries (rows that moved a balance), of the requested wallet, dates and id. */
private fun Call.walletEntries(user: JsonObject): List<JsonObject> = mine(user)
    .filter { delta(it) != 0.0 && inDates(long("time", it)) && matchesId(it) }
    .filter { (int("walletTypeID") ?: 0) <= 0 || walletId(it) == int("walletTypeID") }
    .let { top(it) }

/** A LedgerItem: the balance before and after, and the debit or credit between them. */
private fun Call.ledgerRow(user: JsonObject, row: JsonObject): Map<String, Any?> {
    val delta = delta(row)
    return mapOf("tid" to str("transactionID", row), "id" to str("tid", row),
        "description" to describe(row), "user" to str("name", user),
        "entryDate" to str("entryDate", row), "lastAmount" to double("lastBalance", row),
        "credit" to (if (delta > 0) delta else 0.0), "debit" to (if (delta < 0) -delta else 0.0),
        "curentBalance" to double("balance", row), "mobileNo" to str("mobileNo", user), "remark" to str("remark", row))
}

/** A RechargeReportItem; amount is what left the wallet, requestedAmount what was asked for. */
private fun Call.rechargeRow(row: JsonObject): Map<String, Any?> {
    val refund = refundStatus(row)
    return mapOf("tid" to int("tid", row), "transactionID" to str("transactionID", row), "account" to account(row),
        "oid" to int("oid", row), "operator" to str("operator", row), "lastBalance" to double("lastBalance", row),
        "requestedAmount" to (double("requestedAmount", row) ?: amount(row)),
        "amount" to (if (delta(row) < 0) -delta(row) else amount(row)), "balance" to double("balance", row),
        "commission" to double("commission", row), "liveID" to str("liveID", row), "entryDate" to str("entryDate", row),
        "modifyDate" to (str("modifyDate", row) ?: str("entryDate", row)), "_Type" to int("status", row),
        "type_" to statusText(int("status", row)), "refundStatus" to refund, "refundStatus_" to refundStatusText(refund))
}

/** A RefundLog row of a dispute ("refund") or a W2R request ("wtr") on a transaction. */
private fun Call.refundRow(user: JsonObject, row: JsonObject, what: String): Map<String, Any?> = mapOf(
    "transactionID" to str("transactionID", row), "refundType" to refundStatusText(int("${what}Status", row)),
    "accountNo" to account(row), "requestedAmount" to (double("requestedAmount", row) ?: amount(row)),
    "entryDate" to str("entryDate", row), "refundRequestDate" to str("${what}RequestDate", row),
    "refundActionDate" to str("${what}ActionDate", row), "operator" to str("operator", row), "oid" to (int("oid", row) ?: 0),
    "outletName" to str("outletName", user), "outletMobile" to str("mobileNo", user),
    "rStatus" to statusText(int("status", row)), "refundRemark" to str("${what}Remark", row), "liveID" to str("liveID", row))

/** The payment mode id of a fund request, as sent by the app (paymentID). */
private fun Call.paymentModeId(row: JsonObject): Int? = int("paymentID", row) ?: int("paymentModeID", row) ?: int("tMode", row)

/** A FundOrderItem; bank details missing on the request are taken from its fund request bank. */
private fun Call.fundOrderRow(user: JsonObject, row: JsonObject): Map<String, Any?> {
    val bank = list("fundRequestBanks").map { it.asJsonObject }.firstOrNull { int("id", it) != null && int("id", it) == int("bankID", row) }
        ?: JsonObject()
    val status = int("status", row)
    val mode = str("mode", row) ?: PAYMENT_MODES[paymentModeId(row)]
    return mapOf("transactionId" to str("transactionID", row), "amount" to str("amount", row),
        "status" to when (status) { 1 -> "Requested"; 2 -> "Accepted"; 3 -> "Rejected"; else -> "" }, "statusCode" to status,
        "bank" to (str("bankName", row) ?: str("bankName", bank)), "accountNo" to (str("accountNo", row) ?: str("accountNo", bank)),
        "branch" to (str("branchName", row) ?: str("branchName", bank)),
        "accountHolder" to (str("accountHolder", row) ?: str("accountHolder", bank)),
        "mode" to mode, "_TMode" to mode, "chequeNo" to str("chequeNo", row), "cardNumber" to str("cardNumber", row),
        "upiid" to str("upiid", row), "mobileNo" to str("mobileNo", row), "description" to str("description", row),
        "remark" to str("remark", row), "entryDate" to str("entryDate", row), "approveDate" to str("approveDate", row),
        "walletTypeID" to (int("walletTypeID", row) ?: 1), "userName" to str("name", user), "userMobile" to str("mobileNo", user),
        "userId" to str("userID", user))
}

/** The other user of a transfer: the row's otherUserID, looked up among the users. */
private fun Call.otherUser(row: JsonObject): JsonObject? = int("otherUserID", row)?.let { id -> users().firstOrNull { int("userID", it) == id } }

private fun Call.otherMobile(row: JsonObject): String? = str("otherMobile", row) ?: otherUser(row)?.let { str("mobileNo", it) }

/** The other user of a transfer as the reports name it: "name (mobile)". */
private fun Call.otherUserName(row: JsonObject): String? =
    str("otherUser", row) ?: otherUser(row)?.let { "${str("name", it)} (${str("mobileNo", it)})" }

/**
 * A row's description: its own, else for a transfer whom it went to or came from, else its kind
 * with the operator and number.
 */
private fun Call.describe(row: JsonObject): String {
    val credit = delta(row) > 0
    str("description", row)?.let { return it }
    if (str("kind", row) in FUND_DC_KINDS)
        return otherUserName(row)?.let { if (credit) "Fund received from $it" else "Fund transferred to $it" }
            ?: if (credit) "Fund credited" else "Fund debited"
    return listOfNotNull(kindLabel(str("kind", row)), str("operator", row), account(row)).distinct().joinToString(" ")
}

/** A FundDCItem: serviceTypeID 4 for a credit, 5 for a debit. */
private fun Call.fundDCRow(user: JsonObject, row: JsonObject): Map<String, Any?> {
    val credit = delta(row) > 0
    return mapOf("statusCode" to str("status", row), "description" to describe(row), "transactionID" to str("transactionID", row),
        "userName" to str("name", user), "mobileNo" to str("mobileNo", user), "entryDate" to str("entryDate", row),
        "currentAmount" to str("balance", row), "remark" to str("remark", row),
        "amount" to (if (credit) delta(row) else -delta(row)).toString(), "serviceTypeID" to (if (credit) 4 else 5),
        "walletID" to walletId(row), "otherUser" to otherUserName(row).orEmpty())
}

/** The transfer mode of a settlement: its transMode, or the name of its tMode id. */
private fun Call.transMode(row: JsonObject): String? = str("transMode", row) ?: str("mode", row) ?: BANK_MODES[int("tMode", row)]

/** A MoveToWalletItem of a settlement to a bank; status 1 requested, 2 accepted, 3 rejected. */
private fun Call.moveToBankRow(user: JsonObject, row: JsonObject): Map<String, Any?> = mapOf(
    "id" to int("tid", row), "amount" to amount(row), "mobile" to str("mobileNo", user), "remark" to str("remark", row),
    "entryDate" to str("entryDate", row), "approvalDate" to (str("approvalDate", row) ?: str("modifyDate", row)),
    "transMode" to transMode(row), "charge" to (double("charge", row) ?: 0.0), "userName" to str("name", user),
    "status" to (int("status", row) ?: 0), "bankName" to str("bankName", row), "ifsc" to str("ifsc", row),
    "accountHolder" to str("accountHolder", row), "accountNumber" to str("accountNumber", row),
    "transactionId" to str("transactionID", row), "bankRRN" to (str("bankRRN", row) ?: str("liveID", row)))
