/*
 * Stand-in backend (see StandInBackend.kt): money transfer: senders, beneficiaries, charges, OTP, transfers, receipts, DMT report, refunds.
 *
 * State (seed-dmt.json): "dmtSenders" (a sender by mobile, with kycDone and the limit left of its
 * totalLimit), "dmtBeneficiaries" (by the sender's mobile), "dmtRules" (charge percent and
 * minimum, the largest single transfer that amounts are split into, a new sender's limit, and the
 * wadh values a capture is asked with), and "dmtOtps": every OTP sent to a sender, with its
 * referenceID (the "sid" the app sends back), purpose ("ekyc" or "transfer") and, for a transfer,
 * its groupID. A transfer is a group of splits: the first OTP request opens the group and sends an
 * OTP; once the OTP is given, each split of the group debits the wallet (amount plus charge) and is
 * recorded as kind "dmt". Refund requests on DMT rows go through App/RefundRequest in
 * ReportEndpoints.kt, which answers for every kind of transaction.
 */
package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import kotlin.random.Random

/** Sender statuses as the app reads them (SenderStatus). */
private const val SENDER_FOUND = 1
private const val SENDER_E_KYC_REQUIRED = 2
private const val SENDER_REGISTRATION_REQUIRED = 3

internal fun Routes.dmtEndpoints() {
    // DMTReq {"oid", "param": {"senderMobile", ...}, "mobile"}: a known sender with eKYC done is
    // found (1), one without eKYC needs it (2), an unknown number needs registering (3).
    post("App/GetSender") {
        withUser {
            val mobile = senderMobile()
            val sender = sender(mobile)
            when {
                !isMobile(mobile) -> fail("Please enter a valid sender mobile number")
                sender == null -> ok("data" to senderData(null, mobile, SENDER_REGISTRATION_REQUIRED), "sid" to newReference())
                !kycDone(sender) -> ok("data" to senderData(sender, mobile, SENDER_E_KYC_REQUIRED),
                    "wadh" to rule("wadh"), "wadhFace" to rule("wadhFace"), "sid" to newReference())
                else -> ok("data" to senderData(sender, mobile, SENDER_FOUND), "sid" to newReference())
            }
        }
    }

    // DMTReq param {"senderMobile", "firstName", "lastName"}: registers the sender, who then
    // needs eKYC (2); wadh and wadhFace come inside data here.
    post("App/CreateSender") {
        withUser {
            val mobile = senderMobile()
            val param = obj("param")
            val firstName = str("firstName", param)?.trim().orEmpty()
            val lastName = str("lastName", param)?.trim().orEmpty()
            when {
                !isMobile(mobile) -> fail("Please enter a valid sender mobile number")
                sender(mobile) != null -> fail("Sender is already registered")
                firstName.isEmpty() || lastName.isEmpty() -> fail("Please enter the sender's first and last name")
                else -> {
                    val limit = int("senderLimit", rules()) ?: 25000
                    val sender = JsonObject().apply {
                        addProperty("mobile", mobile)
                        addProperty("firstName", firstName)
                        addProperty("lastName", lastName)
                        addProperty("kycDone", false)
                        addProperty("limit", limit)
                        addProperty("totalLimit", limit)
                    }
                    list("dmtSenders").add(sender)
                    ok("msg" to "Sender registered, complete the eKYC",
                        "data" to senderData(sender, mobile, SENDER_E_KYC_REQUIRED) + mapOf("wadh" to rule("wadh"), "wadhFace" to rule("wadhFace")),
                        "sid" to newReference())
                }
            }
        }
    }

    // DMTReq param: first {"aadhaarNumber", "pidData", "pidDataMode", "referenceID"}: a good
    // capture sends the sender an OTP (status 2 with isOTPRequired and a new sid); then
    // {"otp", "referenceID": that sid}: the right OTP completes the eKYC (1).
    post("App/doSenderEKYC") {
        withUser {
            val mobile = senderMobile()
            val sender = sender(mobile)
            val param = obj("param")
            val otp = str("otp", param)
            when {
                sender == null -> fail("Sender not found")
                kycDone(sender) -> ok("data" to senderData(sender, mobile, SENDER_FOUND), "sid" to newReference())
                !otp.isNullOrBlank() -> {
                    val sent = otpFor(str("referenceID", param), "ekyc", mobile)
                    when {
                        sent == null -> fail("OTP expired, capture the biometric again")
                        str("otp", sent) != otp -> fail("Invalid OTP")
                        else -> {
                            list("dmtOtps").remove(sent)
                            sender.addProperty("kycDone", true)
                            ok("msg" to "Sender eKYC completed", "data" to senderData(sender, mobile, SENDER_FOUND), "sid" to newReference())
                        }
                    }
                }
                str("aadhaarNumber", param)?.let { Regex("\\d{12}").matches(it) } != true -> fail("Please enter a valid Aadhaar number")
                !isCaptured(str("pidData", param)) -> fail("Biometric data is not valid, capture again")
                else -> {
                    sender.addProperty("aadhaar", str("aadhaarNumber", param))
                    val reference = sendOtp(mobile, "ekyc")
                    ok("msg" to "OTP sent to the sender's mobile",
                        "data" to senderData(sender, mobile, SENDER_E_KYC_REQUIRED, otpRequired = true),
                        "wadh" to rule("wadh"), "wadhFace" to rule("wadhFace"), "sid" to reference)
                }
            }
        }
    }

    // DMTReq {"param": {"senderMobile"}}: the sender's beneficiaries, with a sid.
    post("App/GetBeneficiaries") {
        withUser {
            val mobile = senderMobile()
            if (sender(mobile) == null) fail("Sender not found")
            else ok("data" to beneficiaries(mobile).map { beneficiary(it) }, "sid" to newReference())
        }
    }

    // AddBeneficiaryReq {"oid", "param": {"senderMobile", "accountNo", "bankId", "ifsc", "name",
    // "address", "pinCode"}}.
    post("App/CreateBeneficiary") {
        withUser {
            val param = obj("param")
            val mobile = str("senderMobile", param)
            val accountNo = str("accountNo", param)?.trim().orEmpty()
            val ifsc = str("ifsc", param)?.trim()?.uppercase().orEmpty()
            val name = str("name", param)?.trim().orEmpty()
            when {
                sender(mobile) == null -> fail("Sender not found")
                name.isEmpty() -> fail("Please enter the beneficiary name")
                !Regex("\\d{6,20}").matches(accountNo) -> fail("Please enter a valid account number")
                !Regex("[A-Z]{4}0[A-Z0-9]{6}").matches(ifsc) -> fail("Please enter a valid IFSC code")
                beneficiaries(mobile).any { str("accountNo", it) == accountNo && str("ifsc", it) == ifsc } ->
                    fail("This beneficiary is already added")
                else -> {
                    val bankId = str("bankId", param)
                    list("dmtBeneficiaries").add(JsonObject().apply {
                        addProperty("beneId", nextId("lastBeneId").toString())
                        addProperty("senderMobile", mobile)
                        addProperty("bankId", bankId)
                        addProperty("bankName", bankName(bankId, ifsc))
                        addProperty("name", name)
                        addProperty("accountNo", accountNo)
                        addProperty("ifsc", ifsc)
                        addProperty("address", str("address", param))
                        addProperty("pinCode", str("pinCode", param))
                        addProperty("isVerified", false)
                        addProperty("isOTPRequired", false)
                    })
                    ok("msg" to "Beneficiary added successfully")
                }
            }
        }
    }

    // DMTReq {"param": {"senderMobile", "beneId"}}.
    post("App/DeleteBeneficiary") {
        withUser {
            val param = obj("param")
            val mobile = senderMobile()
            val beneId = str("beneId", param)
            val bene = beneficiaries(mobile).firstOrNull { str("beneId", it) == beneId }
            if (bene == null) fail("Beneficiary not found")
            else {
                list("dmtBeneficiaries").remove(bene)
                ok("msg" to "Beneficiary deleted successfully")
            }
        }
    }

    // GetChargesReq {"amount", "oid", "senderMobile"}: the charges of the whole amount, which is
    // the sum of the charges of its splits.
    post("App/GetChargedAmountP") {
        withUser {
            val amount = double("amount")
            when {
                sender(str("senderMobile")) == null -> fail("Sender not found")
                amount == null || amount <= 0 -> fail("Please enter a valid amount")
                else -> ok("chargedAmount" to round2(splits(amount).sumOf { charge(it) }))
            }
        }
    }

    // DMTReq {"param": {"senderMobile", "amount"}}: the amount in parts of at most the split
    // amount, largest first; no more than the sender's limit left.
    post("App/splitAmounts") {
        withUser {
            val mobile = senderMobile()
            val sender = sender(mobile)
            val amount = double("amount", obj("param"))
            when {
                sender == null -> fail("Sender not found")
                amount == null || amount <= 0 -> fail("Please enter a valid amount")
                amount > (double("limit", sender) ?: 0.0) -> fail("Amount exceeds the sender's available limit of ₹${int("limit", sender) ?: 0}")
                else -> ok("data" to splits(amount).map { mapOf("amount" to it) })
            }
        }
    }

    // TransactionReq {"oid", "securityKey", "param": {...}}: without a groupID a new transfer
    // group is opened and an OTP sent to the sender (isOTPRequired, data: the groupID, sid: the
    // OTP's reference); a split of a group whose OTP was given needs none.
    post("App/sendTransactionOTP") {
        withUser { user ->
            val param = obj("param")
            val groupID = str("groupID", param)?.takeIf { it.isNotBlank() }
            transferError(user, param) ?: if (groupID != null) {
                val group = otpFor(null, "transfer", str("senderMobile", param), groupID)
                when {
                    group == null -> fail("Transfer not found, start again")
                    str("verified", group) == "true" -> ok("msg" to "OTP not required", "isOTPRequired" to false,
                        "data" to groupID, "sid" to str("referenceID", group))
                    else -> ok("msg" to "OTP sent to the sender's mobile", "isOTPRequired" to true,
                        "data" to groupID, "sid" to str("referenceID", group))
                }
            } else {
                val group = "G" + nextId("lastDmtGroup")
                val reference = sendOtp(str("senderMobile", param), "transfer", group, int("userID", user))
                ok("msg" to "OTP sent to the sender's mobile", "isOTPRequired" to true, "data" to group, "sid" to reference)
            }
        }
    }

    // TransactionReq with param "otp" and "groupID": the group's OTP (once; later splits send
    // none), then the split amount plus its charge leaves the wallet. statuscode 2 is a successful
    // transfer, with data {"groupID", "transactionID"}.
    post("App/DMTTransaction") {
        withUser { user ->
            val param = obj("param")
            val mobile = str("senderMobile", param)
            val group = otpFor(null, "transfer", mobile, str("groupID", param))
            val amount = double("amount", param) ?: 0.0
            val charge = charge(amount)
            val sender = sender(mobile)
            val bene = beneficiaries(mobile).firstOrNull { str("beneId", it) == str("beneId", param) }
            transferError(user, param) ?: when {
                group == null || int("userID", group) != int("userID", user) -> fail("Transfer not found, start again")
                str("verified", group) != "true" && str("otp", group) != str("otp", param) -> fail("Invalid OTP")
                amount <= 0 -> fail("Please enter a valid amount")
                amount > (double("limit", sender!!) ?: 0.0) -> fail("Amount exceeds the sender's available limit")
                else -> {
                    group.addProperty("verified", true)
                    val before = double("balance", user) ?: 0.0
                    if (!debit(user, amount + charge)) fail("Insufficient balance in your wallet")
                    else {
                        sender.addProperty("limit", (double("limit", sender) ?: 0.0) - amount)
                        val row = record(user, "dmt", amount, 2, before,
                            "account" to str("accountNo", bene!!), "oid" to int("oid"), "operator" to "Money Transfer",
                            "beneId" to str("beneId", bene), "beneficiaryName" to str("name", bene),
                            "bankName" to str("bankName", bene), "ifsc" to str("ifsc", bene),
                            "senderMobile" to mobile, "senderName" to "${str("firstName", sender)} ${str("lastName", sender)}",
                            "mode" to (str("transMode", param) ?: "IMPS"), "groupID" to str("groupID", group),
                            "liveID" to "${str("transMode", param) ?: "IMPS"}${System.currentTimeMillis() % 1_000_000_000_000L}",
                            "baseAmount" to amount, "surcharge" to charge, "ccf" to charge, "commission" to 0.0,
                            "requestMode" to "App")
                        mapOf("statuscode" to 2, "msg" to "Transfer successful",
                            "data" to mapOf("groupID" to str("groupID", row), "transactionID" to str("transactionID", row)))
                    }
                }
            }
        }
    }

    // {"groupID"}: the receipt of a transfer group: its splits, sender, beneficiary and outlet.
    post("App/GetDMTReceipt") {
        withUser { user ->
            val groupID = str("groupID")
            val rows = transactions().filter {
                str("kind", it) == "dmt" && int("userID", it) == int("userID", user) && !groupID.isNullOrBlank() && str("groupID", it) == groupID
            }.sortedBy { str("tid", it)?.toIntOrNull() }
            if (rows.isEmpty()) fail("No transfer found for this receipt")
            else {
                val first = rows.first()
                val company = state.get("companyProfile").orEmptyObject()
                ok("transactionDetail" to mapOf(
                    "account" to str("account", first), "bankName" to str("bankName", first),
                    "beneName" to str("beneficiaryName", first), "ifsc" to str("ifsc", first), "channel" to str("mode", first),
                    "senderName" to str("senderName", first), "senderNo" to str("senderMobile", first),
                    "requestedAmount" to round2(rows.sumOf { double("amount", it) ?: 0.0 }),
                    "convenientFee" to round2(rows.sumOf { double("surcharge", it) ?: 0.0 }),
                    "entryDate" to str("entryDate", first),
                    "lists" to rows.map {
                        mapOf("liveID" to str("liveID", it), "requestedAmount" to double("amount", it),
                            "status" to statusText(int("status", it)), "statuscode" to int("status", it),
                            "tid" to int("tid", it), "transactionID" to str("transactionID", it))
                    },
                    "companyName" to str("companyName", state), "companyAddress" to str("address", company),
                    "companyEmail" to str("accountEmailId", company), "companyMobile" to str("customerCareMobileNos", company),
                    "companyPhone" to str("customerPhoneNos", company), "supportEmail" to str("customerCareEmailIds", company),
                    "name" to str("outletName", user), "mobileNo" to str("mobileNo", user), "email" to str("emailID", user),
                    "address" to str("address", user), "pinCode" to str("pincode", user), "userID" to int("userID", user)
                ))
            }
        }
    }

    // FilterReq: the user's DMT transactions, newest first. isRecent: the newest topRows whatever
    // the dates; else fromDate..toDate ("dd-MMM-yyyy", whole days). status 0: all; accountNo
    // matches the account or the sender's mobile; transactionID the id.
    post("App/DMTReport") {
        withUser { user ->
            val recent = str("isRecent") == "true"
            val from = dmtDay("fromDate")
            val to = dmtDay("toDate")?.plus(24 * 60 * 60 * 1000L)
            val status = int("status") ?: 0
            val search = str("accountNo")?.trim().orEmpty()
            val id = str("transactionID")?.trim().orEmpty()
            val rows = transactions().filter { str("kind", it) == "dmt" && int("userID", it) == int("userID", user) }
                .filter { row ->
                    val time = str("time", row)?.toDoubleOrNull()?.toLong() ?: 0L
                    recent || ((from == null || time >= from) && (to == null || time < to))
                }
                .filter { status <= 0 || int("status", it) == status }
                .filter { search.isEmpty() || str("account", it)?.contains(search) == true || str("senderMobile", it)?.contains(search) == true }
                .filter { id.isEmpty() || str("transactionID", it)?.contains(id, ignoreCase = true) == true }
            val top = int("topRows") ?: 0
            ok("dmtReport" to (if (top > 0) rows.take(top) else rows).map { dmtReportRow(user, it) })
        }
    }
}

/** The rules of seed-dmt.json ("dmtRules"). */
private fun Call.rules(): JsonObject = state.get("dmtRules").orEmptyObject()

private fun Call.rule(name: String): String? = str(name, rules())

/** The sender's mobile of a DMTReq: param.senderMobile, else mobile. */
private fun Call.senderMobile(): String? = str("senderMobile", obj("param")) ?: str("mobile")

private fun isMobile(mobile: String?): Boolean = mobile != null && Regex("\\d{10}").matches(mobile)

private fun Call.sender(mobile: String?): JsonObject? =
    list("dmtSenders").map { it.asJsonObject }.firstOrNull { mobile != null && str("mobile", it) == mobile }

private fun Call.kycDone(sender: JsonObject): Boolean = str("kycDone", sender) == "true"

private fun Call.beneficiaries(mobile: String?): List<JsonObject> =
    list("dmtBeneficiaries").map { it.asJsonObject }.filter { mobile != null && str("senderMobile", it) == mobile }

/** A SenderData as the app reads it; an unknown sender has only its mobile and status. */
private fun Call.senderData(sender: JsonObject?, mobile: String?, status: Int, otpRequired: Boolean = false): Map<String, Any?> = mapOf(
    "firstName" to sender?.let { str("firstName", it) }, "lastName" to sender?.let { str("lastName", it) },
    "mobile" to mobile, "senderStatus" to status, "isOTPRequired" to otpRequired,
    "isBioMetricRequired" to (status == SENDER_E_KYC_REQUIRED && !otpRequired), "isPANRequired" to false,
    "isExternalRedirection" to false, "limit" to sender?.let { int("limit", it) }, "totalLimit" to sender?.let { int("totalLimit", it) })

/** A Beneficiary as the app reads it. */
private fun Call.beneficiary(row: JsonObject): Map<String, Any?> = mapOf(
    "beneId" to str("beneId", row), "bankId" to str("bankId", row), "bankName" to str("bankName", row),
    "name" to str("name", row), "accountNo" to str("accountNo", row), "ifsc" to str("ifsc", row),
    "isVerified" to (str("isVerified", row) == "true"), "isOTPRequired" to (str("isOTPRequired", row) == "true"))

/**
 * The bank of a new beneficiary: the master bank list entry ("masterBanks") whose bankCode is the
 * bankId the app sends, else the one whose IFSC has the same bank part (its first 4 letters).
 */
private fun Call.bankName(bankId: String?, ifsc: String): String? {
    val banks = list("masterBanks").map { it.asJsonObject }
    return (banks.firstOrNull { bankId != null && (str("bankCode", it) == bankId || str("id", it) == bankId) }
        ?: banks.firstOrNull { str("ifsc", it)?.take(4)?.uppercase() == ifsc.take(4) })
        ?.let { str("bankName", it) }
}

private fun Call.newReference(): String = "DMT" + nextId("lastDmtReference")

/** Sends the sender an OTP (kept in "dmtOtps") and returns its referenceID. */
private fun Call.sendOtp(mobile: String?, purpose: String, groupID: String? = null, userID: Int? = null): String {
    val reference = newReference()
    list("dmtOtps").add(JsonObject().apply {
        addProperty("referenceID", reference)
        addProperty("otp", (100000 + Random.nextInt(900000)).toString())
        addProperty("senderMobile", mobile)
        addProperty("purpose", purpose)
        addProperty("groupID", groupID)
        addProperty("userID", userID)
        addProperty("verified", false)
    })
    return reference
}

/** The OTP sent for purpose to mobile, by its reference or (for a transfer) its group. */
private fun Call.otpFor(reference: String?, purpose: String, mobile: String?, groupID: String? = null): JsonObject? =
    list("dmtOtps").map { it.asJsonObject }.lastOrNull {
        str("purpose", it) == purpose && str("senderMobile", it) == mobile &&
                (if (groupID != null) str("groupID", it) == groupID else reference != null && str("referenceID", it) == reference)
    }

/** What stops a transfer of param: the PIN, the sender and its eKYC, the beneficiary; null when none. */
private fun Call.transferError(user: JsonObject, param: JsonObject): Any? {
    val pin = str("securityKey")
    val sender = sender(str("senderMobile", param))
    return when {
        !pin.isNullOrBlank() && pin != str("pin", user) -> fail("Invalid security PIN")
        sender == null -> fail("Sender not found")
        !kycDone(sender) -> fail("Sender eKYC is not complete")
        beneficiaries(str("senderMobile", param)).none { str("beneId", it) == str("beneId", param) } -> fail("Beneficiary not found")
        else -> null
    }
}

/** The amount in parts of at most the split amount: 12000 with 5000 gives 5000, 5000, 2000. */
private fun Call.splits(amount: Double): List<Double> {
    val most = double("splitAmount", rules()) ?: 5000.0
    val parts = mutableListOf<Double>()
    var left = round2(amount)
    while (left > 0) {
        val part = min(most, left)
        parts.add(part)
        left = round2(left - part)
    }
    return parts
}

/** The charge of one transfer: the percent of its amount, at least the minimum charge. */
private fun Call.charge(amount: Double): Double =
    round2(max(double("minCharge", rules()) ?: 10.0, amount * (double("chargePercent", rules()) ?: 1.0) / 100))

private fun round2(value: Double): Double = (value * 100).roundToLong() / 100.0

/** A capture the RD service reports as good: PidData with Resp errCode 0 and an Hmac. */
private fun isCaptured(pid: String?): Boolean =
    pid != null && pid.contains("<PidData") && pid.contains("<Hmac>") && Regex("errCode=\"0\"").containsMatchIn(pid)

/** A date of the request ("dd-MMM-yyyy") as the start of that day; null when blank or unreadable. */
private fun Call.dmtDay(name: String): Long? = str(name)?.takeIf { it.isNotBlank() }
    ?.let { runCatching { SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(it.trim())?.time }.getOrNull() }

/** A DmtReportItem: opening and closing balance, the debit (amount plus charge) and the transfer. */
private fun Call.dmtReportRow(user: JsonObject, row: JsonObject): Map<String, Any?> {
    val amount = double("amount", row) ?: 0.0
    val charge = double("surcharge", row) ?: double("charge", row) ?: 0.0
    // 1: a dispute may be raised (App/RefundRequest); 2 under review, 3 refunded, 4 rejected.
    val refund = int("refundStatus", row) ?: if (int("status", row) == 2) 1 else 0
    return mapOf(
        "tid" to int("tid", row), "transactionID" to str("transactionID", row), "userID" to int("userID", row),
        "opening" to double("lastBalance", row), "lastBalance" to double("lastBalance", row),
        "amount" to round2(amount + charge), "requestedAmount" to amount, "balance" to double("balance", row),
        "ccf" to double("ccf", row), "surcharge" to charge, "commission" to double("commission", row),
        "account" to str("account", row), "oid" to int("oid", row), "operator" to str("operator", row),
        "senderMobile" to str("senderMobile", row), "beniName" to str("beneficiaryName", row),
        "optional1" to str("bankName", row), "optional2" to str("senderMobile", row), "optional3" to str("ifsc", row),
        "optional4" to str("mode", row), "outlet" to str("outletName", user), "outletNo" to str("mobileNo", user),
        "liveID" to str("liveID", row), "entryDate" to str("entryDate", row),
        "modifyDate" to (str("modifyDate", row) ?: str("entryDate", row)),
        "_Type" to int("status", row), "type_" to statusText(int("status", row)),
        "refundStatus" to refund, "refundStatus_" to when (refund) { 2 -> "UNDER REVIEW"; 3 -> "REFUNDED"; 4 -> "REJECTED"; else -> "" },
        "requestMode" to (str("requestMode", row) ?: "App"), "groupID" to str("groupID", row))
}
