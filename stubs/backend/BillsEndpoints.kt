/*
 * Stand-in backend (see StandInBackend.kt): recharge and bill payment: operators, circles, plans, DTH info, HLR look-up, bill fetch, transactions.
 * State (seed-bills.json): "operators" (every service's, by opType; other areas append theirs), "circles",
 * "numberSeries" (mobile number prefixes with their operator and circle), "rechargePlans", "rOffers",
 * "dthPlans", "dthCustomers", "operatorOptionals" and "bills" (fetched bills, made on first fetch).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal fun Routes.billsEndpoints() {
    // The active operators of one service (any opType in the state): {"OType": n}.
    post("App/GetOperatorsActive") {
        withUser {
            val opType = int("OType")
            ok("operators" to operators().filter { int("opType", it) == opType },
                "isAppValid" to true, "isVersionValid" to true, "isPasswordExpired" to false)
        }
    }

    post("App/GetCircles") {
        withUser { ok("cirlces" to list("circles"), "isRoffer" to true, "isAppValid" to true, "isVersionValid" to true) }
    }

    // The operator's plans for the circle, grouped by plan type: {"circleID": c, "oid": o}. A plan
    // without a circleID is offered in every circle.
    post("App/RechSimplePlan") {
        withUser {
            val oid = int("oid")
            val circleID = int("circleID")
            if (operator(oid) == null) return@withUser fail("Invalid operator")
            val plans = list("rechargePlans").map { it.asJsonObject }
                .filter { int("oid", it) == oid && (int("circleID", it) == null || int("circleID", it) == circleID) }
            val types = plans.groupBy { str("pType", it) }.map { (type, details) ->
                mapOf("pType" to type, "pDetails" to details.map {
                    mapOf("rs" to str("rs", it), "validity" to str("validity", it), "desc" to str("desc", it))
                })
            }
            ok("data" to mapOf("types" to types))
        }
    }

    // The special offers of the operator for one number: {"accountNo": mobile, "oid": "o"}.
    post("App/GetRNPRoffer") {
        withUser {
            val oid = int("oid")
            when {
                operator(oid) == null -> fail("Invalid operator")
                str("accountNo")?.matches(Regex("\\d{10}")) != true -> fail("Invalid mobile number")
                else -> ok("rofferData" to list("rOffers").map { it.asJsonObject }.filter { int("oid", it) == oid }
                    .map { mapOf("amount" to str("amount", it), "description" to str("description", it)) },
                    "isRoffer" to true)
            }
        }
    }

    // The DTH operator's plan groups, a "Languages" group among them: {"oid": o}.
    post("App/GetDTHSimplePlan") {
        withUser {
            val oid = int("oid")
            if (operator(oid) == null) return@withUser fail("Invalid operator")
            ok("data" to list("dthPlans").map { it.asJsonObject }.filter { int("oid", it) == oid }
                .map { mapOf("pType" to str("pType", it), "pDetials" to it.get("pDetials")) })
        }
    }

    // The DTH subscriber's account as key/value rows: {"accountNo": id, "oid": "o"}. An unknown
    // subscriber is answered inside dthciData, as the operator would.
    post("App/GetRNPDTHCustInfo") {
        withUser {
            val oid = int("oid")
            val customer = list("dthCustomers").map { it.asJsonObject }
                .firstOrNull { int("oid", it) == oid && str("accountNo", it) == str("accountNo")?.trim() }
            when {
                operator(oid) == null -> fail("Invalid operator")
                customer == null -> ok("dthciData" to mapOf("statusCode" to -1, "msg" to "No customer found for this number", "data" to null))
                else -> ok("dthciData" to mapOf("statusCode" to 1, "msg" to "Success", "data" to listOf(
                    "Customer Name" to str("customerName", customer),
                    "Balance" to "₹ ${double("balance", customer) ?: 0.0}",
                    "Monthly Recharge" to "₹ ${double("monthlyRecharge", customer) ?: 0.0}",
                    "Next Recharge Date" to str("nextRechargeDate", customer),
                    "Plan" to str("planName", customer),
                    "Status" to str("status", customer)
                ).mapIndexed { i, (key, value) -> mapOf("ind" to i + 1, "key" to key, "value" to value) }))
            }
        }
    }

    // The operator and circle of a mobile number, from the longest matching number series:
    // {"mobile": number}.
    post("App/GetHLRLookUp") {
        withUser {
            val mobile = str("mobile")?.trim()
            val series = list("numberSeries").map { it.asJsonObject }
                .filter { mobile != null && mobile.startsWith(str("prefix", it).orEmpty()) }
                .maxByOrNull { str("prefix", it).orEmpty().length }
            when {
                mobile?.matches(Regex("\\d{10}")) != true -> fail("Invalid mobile number")
                series == null -> fail("Operator not found for this number")
                else -> ok("oid" to int("oid", series), "circleID" to int("circleID", series))
            }
        }
    }

    // The extra parameters an operator asks for, with the choices of its drop-downs: {"oid": "o"}.
    post("App/getOperatorOptionals") {
        withUser {
            val oid = int("oid")
            if (operator(oid) == null) return@withUser fail("Invalid operator")
            val optionals = list("operatorOptionals").map { it.asJsonObject }.firstOrNull { int("oid", it) == oid }
            ok("data" to mapOf(
                "operatorParams" to (optionals?.get("operatorParams") ?: JsonArray()),
                "opOptionalDic" to (optionals?.get("opOptionalDic") ?: JsonArray()),
                "operatorOptionals" to JsonArray()
            ))
        }
    }

    // The bill due on an account (BillReq: operatorId, accountNo). The first fetch of an account
    // makes its bill; once it is paid there is nothing due.
    post("App/FetchBill") {
        withUser {
            val op = operator(int("operatorId"))
            val account = str("accountNo")?.trim().orEmpty()
            val invalid = op?.let { accountError(it, account) }
            when {
                op == null -> fail("Invalid operator")
                str("isBilling", op) != "true" -> fail("Bill fetch is not available for ${str("operatorName", op)}")
                invalid != null -> fail(invalid)
                else -> {
                    val bill = bill(op, account)
                    if (str("paid", bill) == "true") {
                        ok("bbpsResponse" to mapOf("statuscode" to -1, "errorMsg" to "No bill due for this account"))
                    } else {
                        ok("bbpsResponse" to mapOf(
                            "statuscode" to 1, "msg" to "Bill fetched successfully",
                            "amount" to double("amount", bill), "customerName" to str("customerName", bill),
                            "billNumber" to str("billNumber", bill), "billDate" to str("billDate", bill),
                            "dueDate" to str("dueDate", bill), "billMonth" to str("billMonth", bill),
                            "billPeriod" to str("billMonth", bill), "fetchBillID" to int("fetchBillID", bill),
                            "refferenceID" to "REF${int("fetchBillID", bill)}", "exactness" to 1,
                            "isEditable" to false, "isEnablePayment" to true, "isShowMsgOnly" to false,
                            "isBBPSInStaging" to false, "isHardCoded" to false,
                            "billAdditionalInfo" to emptyList<Any>(), "billAmountOptions" to emptyList<Any>()
                        ))
                    }
                }
            }
        }
    }

    // A recharge or bill payment (BillReq: operatorId, accountNo, amount, transactionPIN, ...):
    // debits the prepaid wallet and records it ("recharge" for opTypes 1 to 3, the recharge screen's,
    // "bbps" for bills). A billing operator's bill must be fetched first and is then paid; a DTH
    // recharge tops up the subscriber's balance.
    post("App/Transaction") {
        withUser { user ->
            val op = operator(int("operatorId"))
            val account = str("accountNo")?.trim().orEmpty()
            val amount = double("amount") ?: 0.0
            val invalid = op?.let { accountError(it, account) }
            val bill = op?.takeIf { str("isBilling", it) == "true" }?.let { findBill(it, account) }
            val lastBalance = double("balance", user) ?: 0.0
            when {
                op == null -> fail("Invalid operator")
                invalid != null -> fail(invalid)
                amount <= 0 -> fail("Enter valid amount")
                str("isDoubleFactor", user) == "true" && str("transactionPIN") != str("pin", user) -> fail("Invalid PIN")
                str("isBilling", op) == "true" && (bill == null || str("paid", bill) == "true") -> fail("No bill due, fetch the bill first")
                !debit(user, amount) -> fail("Insufficient balance")
                else -> {
                    val opType = int("opType", op)
                    bill?.addProperty("paid", true)
                    list("dthCustomers").map { it.asJsonObject }
                        .firstOrNull { opType == 3 && int("oid", it) == int("oid", op) && str("accountNo", it) == account }
                        ?.let { it.addProperty("balance", (double("balance", it) ?: 0.0) + amount) }
                    val row = record(user, if (opType in 1..3) "recharge" else "bbps", amount, 2, lastBalance,
                        "account" to account, "oid" to int("oid", op), "operator" to str("operatorName", op),
                        "opType" to opType, "requestedAmount" to amount, "commission" to 0.0,
                        "customerNumber" to str("customerNumber"), "fetchBillID" to bill?.let { int("fetchBillID", it) })
                    val liveID = "OP${int("tid", row)}"
                    row.addProperty("liveID", liveID)
                    linkedMapOf("statuscode" to 2, "msg" to "Transaction successful", "transactionID" to str("transactionID", row),
                        "liveID" to liveID, "commAmount" to 0.0, "commissionType" to false,
                        "isVersionValid" to true, "isAppValid" to true)
                }
            }
        }
    }
}

private fun Call.operators(): List<JsonObject> = list("operators").map { it.asJsonObject }

private fun Call.operator(oid: Int?): JsonObject? = oid?.let { id -> operators().firstOrNull { int("oid", it) == id } }

/** Why the account number does not fit the operator (its length limits, digits only), or null. */
private fun Call.accountError(op: JsonObject, account: String): String? {
    val min = int("length", op) ?: 1
    val max = int("lengthMax", op) ?: Int.MAX_VALUE
    val numeric = str("isAccountNumeric", op) == "true"
    return if (account.length !in min..max || (numeric && !account.all { it.isDigit() })) {
        "Invalid ${str("accountName", op) ?: "account number"}"
    } else null
}

private fun Call.findBill(op: JsonObject, account: String): JsonObject? = list("bills").map { it.asJsonObject }
    .lastOrNull { int("oid", it) == int("oid", op) && str("accountNo", it) == account }

/**
 * The account's bill: the one in the state, else a new one. A new bill's amount follows from the
 * account number, its customer is named after the account's last digits, and it falls due in 15
 * days.
 */
private fun Call.bill(op: JsonObject, account: String): JsonObject = findBill(op, account)?.also {
    if (int("fetchBillID", it) == null) it.addProperty("fetchBillID", nextId("lastFetchBillID"))
} ?: JsonObject().apply {
    val format = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
    val today = Calendar.getInstance()
    val due = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 15) }
    val id = nextId("lastFetchBillID")
    addProperty("oid", int("oid", op))
    addProperty("accountNo", account)
    addProperty("customerName", "Customer ${account.takeLast(4)}")
    addProperty("amount", 100.0 + account.fold(0) { sum, c -> (sum * 31 + c.code) % 1900 })
    addProperty("billNumber", "BN$id")
    addProperty("billDate", format.format(today.time))
    addProperty("dueDate", format.format(due.time))
    addProperty("billMonth", SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(today.time))
    addProperty("fetchBillID", id)
    addProperty("paid", false)
    list("bills").add(this)
}
