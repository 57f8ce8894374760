/*
 * Stand-in backend (see StandInBackend.kt): profile, KYC documents, certificates, commission slabs, packages, downline users.
 *
 * State (seed-profile.json and the users of seed.json): a user's profile fields, "kycStatus" (1
 * not applied, 2 under review, 3 completed, 4 re-KYC, 5 rejected), "isDoubleFactor",
 * "isRealAPIPerTransaction", "packageID", "commRate", "canDebit", and "referalID" (the user whose
 * downline it is). "kycDocTypes" lists the KYC documents and "kycDocs" the uploads (verifyStatus 1
 * pending, 2 verified, 3 rejected). "aadhaarOtps" holds each Aadhaar OTP sent and a user's
 * "dfOtp"/"dfRefID" the OTP of a two-factor change (tests read them there). "commissions" is the
 * commission of each operator per role, "slabRanges" an operator's amount slabs, and "packages"
 * the packages for sale; buying one debits the buyer's prepaid wallet (kind "package") and fund
 * transfers to the downline move money between the two prepaid wallets (kind "fund").
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.random.Random

internal fun Routes.profileEndpoints() {
    // {"editUser": UpdateProfileReq}: the form's fields replace the profile's; a changed PAN or
    // Aadhaar has to be verified again.
    post("App/UpdateProfile") {
        withUser { user ->
            val req = obj("editUser")
            val mobile = str("mobileNo", req)?.trim()
            val email = str("emailID", req)?.trim()
            val pincode = str("pincode", req)?.trim()
            val pan = str("pan", req)?.trim()?.uppercase()
            val aadhar = str("aadhar", req)?.trim()
            when {
                int("userID", req) != null && int("userID", req) != int("userID", user) -> fail("Invalid user")
                str("name", req).isNullOrBlank() -> fail("Enter name")
                mobile != null && !mobile.matches(Regex("\\d{10}")) -> fail("Enter valid mobile number")
                mobile != null && users().any { it !== user && str("mobileNo", it) == mobile } ->
                    fail("This mobile number is used by another account")
                !email.isNullOrEmpty() && !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> fail("Enter valid email")
                !pincode.isNullOrEmpty() && !pincode.matches(Regex("\\d{6}")) -> fail("Enter valid pincode")
                !pan.isNullOrEmpty() && !pan.matches(PAN) -> fail("Enter valid PAN number")
                !aadhar.isNullOrEmpty() && !aadhar.matches(Regex("\\d{12}")) -> fail("Enter valid Aadhaar number")
                else -> {
                    if (pan != null && pan != str("pan", user)) user.addProperty("isPANVerified", false)
                    if (aadhar != null && aadhar != str("aadhar", user)) user.addProperty("isAadharVerified", false)
                    PROFILE_FIELDS.forEach { (from, to) ->
                        str(from, req)?.let { user.addProperty(to, if (to == "pan") it.trim().uppercase() else it.trim()) }
                    }
                    ok("msg" to "Profile updated successfully")
                }
            }
        }
    }

    // {"uid": userID}: every KYC document with the user's upload of it, if any.
    post("App/AppDocumentDetails") {
        withUser { user ->
            if ((int("uid") ?: int("userID", user)) != int("userID", user)) return@withUser fail("Invalid user")
            ok("userDox" to list("kycDocTypes").map { it.asJsonObject }.map { type ->
                val doc = upload(user, int("docTypeID", type))
                mapOf("docName" to str("docName", type), "docTypeID" to int("docTypeID", type),
                    "docUrl" to doc?.let { str("docUrl", it) }, "kycStatus" to (int("kycStatus", user) ?: 1),
                    "remark" to doc?.let { str("remark", it) }, "statusCode" to if (doc == null) 0 else 1,
                    "userId" to int("userID", user), "verifyStatus" to (doc?.let { int("verifyStatus", it) } ?: 0))
            })
        }
    }

    // Multipart: "file" (the image) and "userRequest" (JSON text with docTypeID and the session).
    post("App/UploadDocs") {
        val request = runCatching { JsonParser.parseString(part("userRequest")).asJsonObject }.getOrNull() ?: JsonObject()
        val file = part("file")
        Call(path, request, contentType, text, state).run {
            withUser { user ->
                val type = list("kycDocTypes").map { it.asJsonObject }.firstOrNull { int("docTypeID", it) == int("docTypeID") }
                when {
                    type == null -> fail("Invalid document type")
                    file.isNullOrEmpty() -> fail("Please select a file")
                    else -> {
                        upload(user, int("docTypeID", type))?.let { list("kycDocs").remove(it) }
                        val id = nextId("lastKycDocID")
                        list("kycDocs").add(JsonObject().apply {
                            addProperty("id", id)
                            addProperty("userId", int("userID", user))
                            addProperty("docTypeID", int("docTypeID", type))
                            addProperty("docUrl", "uploads/kyc_${int("userID", user)}_${int("docTypeID", type)}_$id.jpg")
                            addProperty("size", file.length)
                            addProperty("verifyStatus", 1)
                        })
                        ok("msg" to "${str("docName", type)} uploaded successfully")
                    }
                }
            }
        }
    }

    // {"accountNo": PAN}: a well-formed PAN is verified and becomes the user's.
    post("App/ValidatePANApp") {
        withUser { user ->
            val pan = str("accountNo")?.trim()?.uppercase().orEmpty()
            if (!pan.matches(PAN)) return@withUser fail("Invalid PAN number")
            user.addProperty("pan", pan)
            user.addProperty("isPANVerified", true)
            ok("msg" to "PAN verified: ${str("name", user)}")
        }
    }

    // {"accountNo": Aadhaar}: sends an OTP; the reply's referenceID goes back with it.
    post("App/GenerateAadharOTP") {
        withUser { user ->
            val aadhar = str("accountNo")?.trim().orEmpty()
            if (!aadhar.matches(Regex("\\d{12}"))) return@withUser fail("Invalid Aadhaar number")
            val referenceID = nextId("lastAadhaarRef")
            list("aadhaarOtps").add(JsonObject().apply {
                addProperty("referenceID", referenceID)
                addProperty("userID", int("userID", user))
                addProperty("aadhar", aadhar)
                addProperty("otp", (100000 + Random.nextInt(900000)).toString())
            })
            ok("msg" to "OTP sent to the mobile number linked with the Aadhaar", "referenceID" to referenceID)
        }
    }

    // {"accountNo", "otp", "referenceID"}: the right OTP verifies the Aadhaar, which becomes the user's.
    post("App/ValidateAadharOTP") {
        withUser { user ->
            val sent = list("aadhaarOtps").map { it.asJsonObject }.lastOrNull {
                int("referenceID", it) == int("referenceID") && int("userID", it) == int("userID", user)
            }
            when {
                sent == null || str("aadhar", sent) != str("accountNo")?.trim() -> fail("OTP session expired, please try again")
                str("otp", sent) != str("otp")?.trim() -> fail("Invalid OTP")
                else -> {
                    list("aadhaarOtps").remove(sent)
                    user.addProperty("aadhar", str("aadhar", sent))
                    user.addProperty("isAadharVerified", true)
                    ok("msg" to "Aadhaar verified successfully", "referenceID" to int("referenceID", sent))
                }
            }
        }
    }

    // {"outletID": userID}: applies for KYC once every document is uploaded; it is then under review.
    post("App/UpdateKYCStatus") {
        withUser { user ->
            val missing = list("kycDocTypes").map { it.asJsonObject }
                .filter { type -> upload(user, int("docTypeID", type))?.let { int("verifyStatus", it) != 3 } != true }
            when {
                int("outletID") != int("userID", user) -> fail("Invalid outlet")
                int("kycStatus", user) == 3 -> fail("Your KYC is already completed")
                int("kycStatus", user) == 2 -> fail("Your KYC is already under review")
                missing.isNotEmpty() -> fail("Please upload ${missing.joinToString { str("docName", it).orEmpty() }}")
                else -> {
                    user.addProperty("kycStatus", 2)
                    ok("msg" to "KYC applied successfully, it is under review now")
                }
            }
        }
    }

    // {"isDoubleFactor": "true"|"false", "otp", "refID"}: without an OTP one is sent (isOTPRequired);
    // with it and its refID the setting changes.
    post("App/ChangeDFStatus") {
        withUser { user ->
            val enable = str("isDoubleFactor") == "true"
            val otp = str("otp")?.trim().orEmpty()
            when {
                otp.isEmpty() -> {
                    val refID = "DF${nextId("lastDfRef")}"
                    user.addProperty("dfOtp", (100000 + Random.nextInt(900000)).toString())
                    user.addProperty("dfRefID", refID)
                    ok("msg" to "OTP has been sent to your registered mobile number", "isOTPRequired" to true, "refID" to refID)
                }
                str("dfRefID", user) == null || str("dfRefID", user) != str("refID") -> fail("OTP session expired, please try again")
                str("dfOtp", user) != otp -> fail("Invalid OTP")
                else -> {
                    user.remove("dfOtp")
                    user.remove("dfRefID")
                    user.addProperty("isDoubleFactor", enable)
                    ok("msg" to if (enable) "Two-factor login is on" else "Two-factor login is off", "isOTPRequired" to false)
                }
            }
        }
    }

    // {"is": true|false}
    post("App/ChangeRealAPIStatus") {
        withUser { user ->
            val enable = str("is") == "true"
            user.addProperty("isRealAPIPerTransaction", enable)
            ok("msg" to if (enable) "Real API per transaction is on" else "Real API per transaction is off")
        }
    }

    // The user's merchant certificate as a one-page PDF.
    post("App/DownloadMerchantCeritificate") {
        withUser { user ->
            Raw(certificatePdf(listOf(
                "Merchant Certificate",
                "This is to certify that ${str("outletName", user) ?: str("name", user)}",
                "owned by ${str("name", user)} (ID ${int("userID", user)}, mobile ${str("mobileNo", user)})",
                "is an authorised merchant of PayPortal.",
                "Address: ${str("address", user) ?: "-"}",
                "Issued on ${java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(System.currentTimeMillis())}"
            )), contentType = "application/pdf")
        }
    }

    post("App/DisplayCommission") {
        withUser { ok("slabDetailDisplayLvl" to list("commissions")) }
    }

    // {"oid": operator}: the operator's amount slabs (an empty list when it has none).
    post("App/RSlabRangDetail") {
        withUser {
            val oid = int("oid")
            ok("slabRangeDetail" to list("slabRanges").map { it.asJsonObject }.filter { int("oid", it) == oid }.map { s ->
                JsonObject().also { copy -> s.entrySet().filter { it.key != "oid" }.forEach { (k, v) -> copy.add(k, v) } }
            })
        }
    }

    // The packages; isDefault marks the logged-in user's own package.
    post("App/GetAvailablePackages") {
        withUser { user ->
            ok("pDetail" to list("packages").map { it.asJsonObject }.map { p ->
                p.deepCopy().apply { addProperty("isDefault", int("packageId", p) == (int("packageID", user) ?: 1)) }
            })
        }
    }

    // {"uid", "availablePackageId"}: the package for the user or one of the downline, paid from
    // the logged-in user's prepaid wallet.
    post("App/UpgradePackage") {
        withUser { user ->
            val target = if (int("uid") == int("userID", user)) user else downline(user).firstOrNull { int("userID", it) == int("uid") }
            val pack = list("packages").map { it.asJsonObject }.firstOrNull { int("packageId", it) == int("availablePackageId") }
            val cost = pack?.let { double("packageCost", it) } ?: 0.0
            when {
                target == null -> fail("Invalid user")
                pack == null -> fail("Invalid package")
                (int("packageID", target) ?: 1) == int("packageId", pack) -> fail("This package is already active")
                else -> {
                    val before = double("balance", user) ?: 0.0
                    if (cost > 0 && !debit(user, cost)) return@withUser fail("Insufficient balance")
                    target.addProperty("packageID", int("packageId", pack))
                    if (cost > 0) record(user, "package", cost, 2, before, "operator" to str("packageName", pack),
                        "description" to "Package ${str("packageName", pack)} for ${str("name", target)}",
                        "otherUserID" to int("userID", target).takeIf { target !== user })
                    ok("msg" to "Package ${str("packageName", pack)} activated successfully")
                }
            }
        }
    }

    // The downline, grouped by role.
    post("App/AppUserList") {
        withUser { user ->
            val roles = list("referralRoles").map { it.asJsonObject }
            ok("userListRoleWise" to downline(user).groupBy { int("roleID", it) }.map { (roleID, members) ->
                val role = roles.firstOrNull { int("id", it) == roleID }
                mapOf("roleID" to roleID, "roleName" to (str("role", role ?: JsonObject()) ?: "Users"),
                    "userList" to members.map {
                        mapOf("id" to str("userID", it), "prefix" to str("prefix", role ?: JsonObject()),
                            "outletName" to str("outletName", it), "mobileNo" to str("mobileNo", it),
                            "commRate" to (double("commRate", it) ?: 0.0))
                    })
            })
        }
    }

    // {"uid"}: switches a downline user between active and inactive.
    post("App/ChangeUserStatus") {
        withUser { user ->
            val target = downline(user).firstOrNull { int("userID", it) == int("uid") } ?: return@withUser fail("Invalid user")
            val active = str("active", target) == "false"
            target.addProperty("active", active)
            ok("msg" to "${str("name", target)} is ${if (active) "active" else "inactive"} now")
        }
    }

    // {"uid", "oType": "true" debit | "false" credit, "amount", "remark", "securityKey", "walletType"}
    post("App/AppFundTransfer") {
        withUser { user ->
            val target = downline(user).firstOrNull { int("userID", it) == int("uid") }
            val amount = double("amount") ?: 0.0
            val isDebit = str("oType") == "true"
            when {
                target == null -> fail("Invalid user")
                amount <= 0 -> fail("Enter valid amount")
                str("isDoubleFactor", user) == "true" && str("securityKey") != str("pin", user) -> fail("Invalid PIN")
                isDebit && str("canDebit", user) != "true" -> fail("You are not allowed to debit funds")
                else -> {
                    val from = if (isDebit) target else user
                    val to = if (isDebit) user else target
                    val fromBefore = double("balance", from) ?: 0.0
                    val toBefore = double("balance", to) ?: 0.0
                    if (!debit(from, amount)) return@withUser fail(if (isDebit) "Insufficient balance in the user's wallet" else "Insufficient balance")
                    credit(to, amount)
                    val row = record(from, "fund", amount, 2, fromBefore, "otherUserID" to int("userID", to), "remark" to str("remark"))
                    record(to, "fund", amount, 2, toBefore, "otherUserID" to int("userID", from), "remark" to str("remark"),
                        "transactionID" to str("transactionID", row))
                    ok("msg" to "Rs ${str("amount")} ${if (isDebit) "debited from" else "transferred to"} ${str("name", target)}")
                }
            }
        }
    }

    // {"uid"}: the downline user's commission rate.
    post("App/GeUserCommissionRate") {
        withUser { user ->
            val target = downline(user).firstOrNull { int("userID", it) == int("uid") } ?: return@withUser fail("Invalid user")
            ok("commRate" to (double("commRate", target) ?: 0.0))
        }
    }
}

private val PAN = Regex("[A-Z]{5}\\d{4}[A-Z]")

/** UpdateProfileReq's fields and the profile fields they set. */
private val PROFILE_FIELDS = listOf("name" to "name", "outletName" to "outletName", "mobileNo" to "mobileNo",
    "alternateMobile" to "alternateMobile", "emailID" to "emailID", "dob" to "dob", "pincode" to "pincode",
    "address" to "address", "gstin" to "gstin", "aadhar" to "aadhar", "pan" to "pan", "qualification" to "qualification",
    "poupulation" to "poupulation", "shoptype" to "shopType", "locationType" to "locationType", "landmark" to "landmark",
    "bankName" to "bankName", "ifsc" to "ifsc", "accountNumber" to "accountNumber", "accountName" to "accountName",
    "branchName" to "branchName")

/** The users whose referalID is this user. */
private fun Call.downline(user: JsonObject): List<JsonObject> = users().filter { int("referalID", it) == int("userID", user) }

/** The user's upload of this document type. */
private fun Call.upload(user: JsonObject, docTypeID: Int?): JsonObject? = list("kycDocs").map { it.asJsonObject }
    .lastOrNull { int("userId", it) == int("userID", user) && int("docTypeID", it) == docTypeID }

/** A part of a multipart request, as text (the file part only for its length). */
private fun Call.part(name: String): String? {
    val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
    return text.split("--$boundary").firstOrNull { it.contains("name=\"$name\"") }
        ?.substringAfter("\r\n\r\n", "")?.removeSuffix("\r\n")
}

/** A one-page A4 PDF with the lines, the first as the title. */
private fun certificatePdf(lines: List<String>): ByteArray {
    fun esc(s: String) = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").filter { it.code in 32..126 }
    val content = buildString {
        append("BT /F1 22 Tf 72 770 Td (${esc(lines.first())}) Tj ET\n")
        lines.drop(1).forEachIndexed { i, line -> append("BT /F1 12 Tf 72 ${720 - i * 22} Td (${esc(line)}) Tj ET\n") }
    }
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${content.length} >>\nstream\n${content}endstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    )
    val pdf = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body ->
        val offset = pdf.length
        pdf.append("${i + 1} 0 obj\n$body\nendobj\n")
        offset
    }
    val xref = pdf.length
    pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
    pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return pdf.toString().toByteArray(Charsets.US_ASCII)
}
