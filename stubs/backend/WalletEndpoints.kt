/*
 * Stand-in backend (see StandInBackend.kt): the wallet: payment gateways and orders, fund requests, wallet-to-wallet transfer.
 *
 * Add money: App/DisplayCommissionByOpType lists the add-money options (op type 37 payment gateway,
 * 50 UPI), App/ChoosePaymentGateway the gateways of the chosen channel, App/PGatewayTransaction
 * creates a pending order ("pgOrders") with the order data its gateway's SDK needs, and
 * App/CheckPGStatus tells the app where the order stands. A payment gateway is a billing service:
 * an order is paid only when its gateway confirms it, and here only a test's own call
 * (StandInBackend.gatewayConfirmsPayment) does that; until then the order stays pending (1), or
 * failed (3) once a gateway update reports a failure. A confirmed order credits the wallet once.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.MessageDigest

internal fun Routes.walletEndpoints() {
    // {"param": "50,37"}: the add-money options of those op types, with the user's role commission.
    post("App/DisplayCommissionByOpType") {
        withUser { user ->
            val opTypes = str("param")?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
            val rows = list("addMoneyOptions").map { it.asJsonObject }.filter { int("opTypeID", it) in opTypes }.map { row ->
                row.deepCopy().apply {
                    val roles = getAsJsonArray("roleCommission") ?: JsonArray()
                    add("roleCommission", JsonArray().apply {
                        roles.map { it.asJsonObject }.filter { int("roleID", it) == int("roleID", user) }.forEach { add(it) }
                    })
                }
            }
            ok("slabDetailDisplayLvl" to rows)
        }
    }

    // {"isUPI": "true", "oid": "601", "amount": "100"}: the active gateways of that channel.
    post("App/ChoosePaymentGateway") {
        withUser {
            val isUpi = str("isUPI") == "true"
            val option = list("addMoneyOptions").map { it.asJsonObject }.firstOrNull { int("oid", it) == int("oid") }
            when {
                option == null -> fail("Invalid payment option")
                else -> ok("pGs" to gateways().filter { str("active", it) == "true" && (str("isUPI", it) == "true") == isUpi }
                    .map { mapOf("id" to int("id", it), "pg" to str("pg", it), "pgType" to int("pgid", it),
                        "agentType" to int("agentType", it), "oid" to int("oid")) })
            }
        }
    }

    // {"amount", "upgid", "walletID", "oid"}: a pending order with the chosen gateway's order data.
    post("App/PGatewayTransaction") {
        withUser { user ->
            val amount = double("amount")
            val gateway = gateways().firstOrNull { int("id", it) == int("upgid") && str("active", it) == "true" }
            val option = list("addMoneyOptions").map { it.asJsonObject }.firstOrNull { int("oid", it) == int("oid") }
            when {
                gateway == null -> fail("Payment gateway not available")
                amount == null || amount <= 0 -> fail("Invalid amount")
                option != null && (amount < (double("min", option) ?: 0.0) || amount > (double("max", option) ?: Double.MAX_VALUE)) ->
                    fail("Enter amount between ${double("min", option)} and ${double("max", option)}")
                else -> {
                    val tid = nextId("lastPgTid")
                    val order = JsonObject().apply {
                        addProperty("tid", tid)
                        addProperty("userID", int("userID", user))
                        addProperty("upgid", int("id", gateway))
                        addProperty("pgid", int("pgid", gateway))
                        addProperty("pg", str("pg", gateway))
                        addProperty("oid", int("oid"))
                        addProperty("walletID", int("walletID") ?: 1)
                        addProperty("amount", amount)
                        addProperty("orderID", "PG$tid")
                        addProperty("status", 1)
                        addProperty("time", System.currentTimeMillis())
                    }
                    list("pgOrders").add(order)
                    ok("pGModelForApp" to pgModelForApp(user, gateway, order))
                }
            }
        }
    }

    // {"amount", "salt": the hash string the gateway asks for, "tid"}: PayU's hash of it with the
    // merchant salt (sha512 of hashString + salt).
    post("App/PGGenerateChecksumOnly") {
        withUser { user ->
            val order = order(user, int("tid"))
            val hashString = str("salt")
            when {
                order == null -> fail("Order not found")
                hashString.isNullOrEmpty() -> fail("Nothing to hash")
                else -> ok("pGModelForApp" to mapOf("statuscode" to 1, "msg" to "Success", "tid" to int("tid", order),
                    "payURequest" to mapOf("statuscode" to 1, "keyVals" to mapOf("hash" to sha512(hashString + gatewaySetting("payuSalt"))))))
            }
        }
    }

    // {"tid"}: 1 pending, 2 success (the wallet credited once), 3 failed (answered as an error).
    post("App/CheckPGStatus") {
        withUser { user ->
            val order = order(user, int("tid"))
            if (order == null) fail("Order not found") else {
                settle(user, order)
                when (int("status", order)) {
                    2 -> linkedMapOf("statuscode" to 2, "msg" to "Transaction Successful", "tid" to int("tid", order))
                    3 -> linkedMapOf("statuscode" to 3, "msg" to "Transaction Failed", "tid" to int("tid", order))
                    else -> linkedMapOf("statuscode" to 1, "msg" to "Transaction Pending", "tid" to int("tid", order))
                }
            }
        }
    }

    // The gateway update calls: {"<key>": the gateway's answer}. A failure the gateway reports
    // fails the order; a success counts only when the gateway has confirmed the payment.
    post("App/PayTMTransactionUpdate") { gatewayUpdate("ORDERID") { str("STATUS", it) == "TXN_SUCCESS" } }
    post("App/CashFreeTransactionUpdate") { gatewayUpdate("ORDERID") { str("STATUS", it) == "SUCCESS" } }
    post("App/PayUTransactionUpdate") { gatewayUpdate("txnid") { str("status", it) == "success" } }

    // No body: whom the user can ask for funds: the company, and the user's own parent.
    post("App/FundRequestTo") {
        withUser { user ->
            val parent = users().firstOrNull { int("userID", it) == int("parentID", user) }
            val targets = list("fundRequestParents").map { it.asJsonObject }.map {
                mapOf("parentID" to int("parentID", it), "parentName" to str("parentName", it), "parentRoleID" to int("parentRoleID", it))
            } + listOfNotNull(parent?.let { mapOf("parentID" to int("userID", it), "parentName" to str("name", it), "parentRoleID" to int("roleID", it)) })
            ok("fundRequestToUsers" to targets)
        }
    }

    // {"parentId": 1}: the bank accounts of that parent, each with its payment modes.
    post("App/GetBankAndPaymentMode") {
        withUser {
            ok("banks" to list("fundRequestBanks").map { it.asJsonObject }.filter { int("parentID", it) == int("parentId") })
        }
    }

    // Multipart: "file" (the receipt) and "UserFundRequest" (JSON with the session fields, bankID,
    // paymentID, amount, transactionID, chequeNo, walletTypeID). The request is listed in
    // "fundRequests" (the fund order report's rows) as requested (status 1) until it is approved.
    post("App/AppFundOrder") {
        val req = multipartJson("UserFundRequest")
        val user = users().firstOrNull { int("userID", it) == int("userID", req) && str("sessionID", it) == str("sessionID", req) && str("sessionID", req) != null }
        val bank = list("fundRequestBanks").map { it.asJsonObject }.firstOrNull { int("id", it) == int("bankID", req) }
        val mode = bank?.getAsJsonArray("mode")?.map { it.asJsonObject }?.firstOrNull { int("id", it) == int("paymentID", req) }
        val amount = double("amount", req)
        when {
            user == null -> fail("Session expired, please login again")
            bank == null -> fail("Select bank")
            mode == null -> fail("Select payment mode")
            amount == null || amount <= 0 -> fail("Enter valid amount")
            str("transactionID", req).isNullOrBlank() -> fail("Enter reference number")
            list("fundRequests").map { it.asJsonObject }.any { str("transactionID", it) == str("transactionID", req) && int("bankID", it) == int("id", bank) } ->
                fail("This reference number is already used")
            else -> {
                val now = System.currentTimeMillis()
                list("fundRequests").add(JsonObject().apply {
                    addProperty("id", nextId("lastFundRequestID"))
                    addProperty("userID", int("userID", user))
                    addProperty("amount", amount)
                    addProperty("status", 1)
                    addProperty("time", now)
                    addProperty("entryDate", java.text.SimpleDateFormat("dd MMM yyyy hh:mm:ss a", java.util.Locale.ENGLISH).format(now))
                    addProperty("transactionID", str("transactionID", req))
                    addProperty("chequeNo", str("chequeNo", req) ?: "")
                    addProperty("paymentID", int("id", mode))
                    addProperty("mode", str("mode", mode))
                    addProperty("walletTypeID", int("walletTypeID", req) ?: 1)
                    addProperty("bankID", int("id", bank))
                    addProperty("bankName", str("bankName", bank))
                    addProperty("accountNo", str("accountNo", bank))
                    addProperty("branchName", str("branchName", bank))
                    addProperty("accountHolder", str("accountHolder", bank))
                    addProperty("hasReceipt", text.contains("name=\"file\""))
                })
                ok("msg" to "Fund request submitted successfully")
            }
        }
    }

    // {"request": userID}: the user to send to, for the wallet-to-wallet transfer.
    post("FindUserDetailsById") {
        withUser {
            val target = users().firstOrNull { int("userID", it) == int("request") }
            if (target == null) fail("User not found") else ok("userData" to mapOf(
                "userName" to str("name", target), "phone" to str("mobileNo", target), "language" to str("language", target),
                "isblocked" to if (str("active", target) == "false") "1" else "0", "state" to str("state", target)))
        }
    }

    // {"request": {FromCurrAmount, FromUserId, FromWalletId, remark, ToUserId, ToWalletId}}: moves
    // the amount from the user's wallet to the receiver's; refused when the wallet holds less.
    post("WalletToWalletTransfer") {
        withUser { user ->
            val req = obj("request")
            val amount = double("FromCurrAmount", req)
            val fromWallet = walletField(int("FromWalletId", req))
            val toWallet = walletField(int("ToWalletId", req))
            val receiver = users().firstOrNull { int("userID", it) == int("ToUserId", req) }
            val before = fromWallet?.let { double(it, user) }
            when {
                int("FromUserId", req) != int("userID", user) -> fail("Invalid sender")
                receiver == null -> fail("Invalid Receiver Id")
                fromWallet == null || toWallet == null -> fail("Select Destination Wallet")
                receiver === user && fromWallet == toWallet -> fail("Source and destination wallets are the same")
                amount == null || amount <= 0 -> fail("Enter valid Transfer Amount")
                !debit(user, amount, fromWallet) -> fail("Insufficient balance")
                else -> {
                    val receiverBefore = double(toWallet, receiver)
                    credit(receiver, amount, toWallet)
                    // One row per wallet moved, with that wallet's balance before and after
                    val row = record(user, "w2w", amount, 2, before, "walletID" to int("FromWalletId", req),
                        "otherUserID" to int("userID", receiver).takeIf { receiver !== user }, "remark" to str("remark", req))
                    row.addProperty("balance", double(fromWallet, user))
                    record(receiver, "w2w", amount, 2, receiverBefore, "walletID" to int("ToWalletId", req),
                        "otherUserID" to int("userID", user).takeIf { receiver !== user }, "remark" to str("remark", req))
                        .addProperty("balance", double(toWallet, receiver))
                    ok("msg" to "Amount transferred successfully", "refID" to str("transactionID", row))
                }
            }
        }
    }
}

/**
 * The payment gateway's side of an order: the gateway confirms the payment of order tid (the
 * latest order when null). Only tests call this; the order is credited at its next status check.
 */
fun StandInBackend.gatewayConfirmsPayment(tid: Int? = null) = synchronized(state) {
    val orders = state.getAsJsonArray("pgOrders") ?: return@synchronized
    val order = orders.map { it.asJsonObject }.lastOrNull { tid == null || it.get("tid").asInt == tid } ?: return@synchronized
    val paid = state.getAsJsonArray("gatewayPaidOrders") ?: JsonArray().also { state.add("gatewayPaidOrders", it) }
    paid.add(order.get("tid").asInt)
}

private fun Call.gateways(): List<JsonObject> = list("paymentGateways").map { it.asJsonObject }

private fun Call.gatewaySetting(name: String): String? = str(name, state.get("gatewaySettings").orEmptyObject())

private fun Call.order(user: JsonObject, tid: Int?): JsonObject? =
    list("pgOrders").map { it.asJsonObject }.firstOrNull { int("tid", it) == tid && int("userID", it) == int("userID", user) }

/** The wallet field of a wallet type: 1 prepaid ("balance"), 2 AEPS ("bBalance"). */
private fun walletField(walletId: Int?): String? = when (walletId) {
    1 -> "balance"
    2 -> "bBalance"
    else -> null
}

/** A pending order the gateway has confirmed becomes successful: its wallet is credited, once. */
private fun Call.settle(user: JsonObject, order: JsonObject) {
    val confirmed = list("gatewayPaidOrders").any { it.asInt == int("tid", order) }
    if (int("status", order) != 1 || !confirmed) return
    val amount = double("amount", order) ?: return
    val wallet = walletField(int("walletID", order)) ?: "balance"
    val before = double(wallet, user)
    credit(user, amount, wallet)
    order.addProperty("status", 2)
    record(user, "pg", amount, 2, before, "walletID" to (int("walletID", order) ?: 1), "pgTid" to int("tid", order),
        "pg" to str("pg", order), "orderID" to str("orderID", order), "description" to "Add money through ${str("pg", order)}")
        .addProperty("balance", double(wallet, user))
}

/** A gateway's answer on one of the user's orders, found by its order id under idKey. */
private fun Call.gatewayUpdate(idKey: String, isSuccess: (JsonObject) -> Boolean): Any? = withUser { user ->
    val answer = body.entrySet().map { it.value }.firstOrNull { it.isJsonObject && it.asJsonObject.has(idKey) }?.asJsonObject
    val order = answer?.let { a -> list("pgOrders").map { it.asJsonObject }.firstOrNull { str("orderID", it) == str(idKey, a) && int("userID", it) == int("userID", user) } }
    when {
        answer == null || order == null -> fail("Order not found")
        else -> {
            if (!isSuccess(answer) && int("status", order) == 1) order.addProperty("status", 3)
            settle(user, order)
            linkedMapOf("statuscode" to (int("status", order) ?: 1), "msg" to when (int("status", order)) {
                2 -> "Transaction Successful"
                3 -> "Transaction Failed"
                else -> "Transaction Pending"
            })
        }
    }
}

/** The JSON of a text part of a multipart body (the app's fund order carries its fields so). */
private fun Call.multipartJson(part: String): JsonObject {
    val match = Regex("name=\"" + Regex.escape(part) + "\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n--", RegexOption.DOT_MATCHES_ALL).find(text)
    return match?.let { runCatching { JsonParser.parseString(it.groupValues[1]).asJsonObject }.getOrNull() } ?: JsonObject()
}

private fun sha512(text: String): String =
    MessageDigest.getInstance("SHA-512").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

/** The order data of a new order, in the request object of the order's gateway (pgid). */
private fun Call.pgModelForApp(user: JsonObject, gateway: JsonObject, order: JsonObject): Map<String, Any?> {
    val tid = int("tid", order)
    val orderId = str("orderID", order)
    val amount = double("amount", order) ?: 0.0
    val amountText = "%.2f".format(java.util.Locale.ENGLISH, amount)
    val pgid = int("pgid", gateway)
    val callback = "https://payments.example/PGCallback/${str("pg", gateway)?.replace(" ", "")}?tid=$tid"
    val name = str("name", user)
    val email = str("emailID", user)
    val phone = str("mobileNo", user)
    val upiLink = "upi://pay?pa=${gatewaySetting("upiVpa")}&pn=${gatewaySetting("merchantName")}&tr=$orderId&am=$amountText&cu=INR"
    val request: Pair<String, Any?> = when (pgid) {
        // Razorpay's checkout takes an order_id that Razorpay's Orders API issues. Here it is only
        // "order_" plus the order id, with no call to Razorpay (the first order, tid 1001, gives
        // "order_PG1001").
        2 -> "rPayRequest" to mapOf("key_id" to gatewaySetting("razorpayKeyId"), "order_id" to "order_$orderId", "name" to gatewaySetting("merchantName"),
            "description" to "Add money", "image" to "logo.png", "prefill_name" to name, "prefill_contact" to phone,
            "prefill_email" to email, "callback_url" to callback, "cancel_url" to callback, "amount" to amount)
        6 -> "payURequest" to mapOf("statuscode" to 1, "isFromUpi" to false, "isIntentAllowed" to false, "keyVals" to mapOf(
            "amount" to amountText, "email" to email, "firstname" to name, "furl" to callback, "surl" to callback,
            "key" to gatewaySetting("payuKey"), "phone" to phone, "productinfo" to "Add money", "txnid" to orderId,
            "hash" to sha512("${gatewaySetting("payuKey")}|$orderId|$amountText|Add money|$name|$email|udf1|udf2|udf3|udf4|udf5||||||${gatewaySetting("payuSalt")}"),
            "enforce_paymethod" to ""))
        7 -> "requestPTM" to mapOf("ORDER_ID" to orderId, "MID" to gatewaySetting("paytmMid"), "TXN_AMOUNT" to amountText, "CALLBACK_URL" to callback)
        // Cashfree's SDK takes a payment session that Cashfree issues for the order. This token is
        // only "session_" plus the order id, made without asking Cashfree.
        8 -> "cashfreeResponse" to mapOf("appId" to gatewaySetting("cashfreeAppId"), "customerPhone" to phone, "customerEmail" to email,
            "notifyUrl" to callback, "token" to "session_$orderId", "orderID" to orderId, "orderAmount" to amount, "orderCurrency" to "INR",
            "orderNote" to "Add money", "customerName" to name, "paymentModes" to "")
        10 -> "upiGatewayRequest" to mapOf("statuscode" to 1, "msg" to "Success", "url" to "https://upigateway.example/pay?tid=$tid", "isIntentAllowed" to false)
        12 -> "upiGatewayRequest" to mapOf("statuscode" to 1, "msg" to "Success", "url" to "https://upigateway.example/pay?tid=$tid",
            "intentString" to upiLink, "isIntentAllowed" to true)
        20 -> "ccavenueResponse" to mapOf("statuscode" to 1, "msg" to "Success", "url" to "https://ccavenue.example/transaction?command=initiateTransaction",
            "isIntentAllowed" to false, "keyVals" to mapOf("access_code" to gatewaySetting("ccavenueAccessCode"),
                "encRequest" to sha512("$orderId|$amountText").take(64)))
        23 -> "zaakpayRequest" to mapOf("statuscode" to 1, "msg" to "Success", "isIntentAllowed" to false, "isFromUpi" to false, "keyVals" to mapOf(
            "amount" to Math.round(amount * 100).toString(), "checksum" to sha512("$orderId|${Math.round(amount * 100)}").take(64),
            "checksumPO" to sha512("PO|$orderId").take(64), "currency" to "INR", "orderId" to orderId, "userEmail" to email,
            "returnUrl" to callback, "iconUrl" to "", "merchantIdentifier" to gatewaySetting("zaakpayMerchantId")))
        else -> "msg" to "Payment gateway not supported"
    }
    // Paytm's SDK takes the transaction token that Paytm's initiate call returns. Here pgid 7 gets
    // "txn_" plus the order id, with no call to Paytm.
    return linkedMapOf("statuscode" to 1, "msg" to "Success", "pgid" to pgid, "pgType" to pgid, "tid" to tid,
        "token" to if (pgid == 7) "txn_$orderId" else null, request)
}
