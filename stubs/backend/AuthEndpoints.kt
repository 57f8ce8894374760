/*
 * Stand-in backend (see StandInBackend.kt): sign-in: login with its OTP step, sign-up, forgot password, change password or PIN.
 */
package backend

import com.google.gson.JsonObject
import kotlin.random.Random

internal fun Routes.authEndpoints() {
    // Login: userID is the mobile number (or the numeric user id) and the password must match.
    // A user with "otpRequired" gets statuscode 2 and an OTP session (data.session) instead of a
    // login; App/ValidateOTP completes it.
    post("App/Login") {
        val user = findUser(str("userID"))
        when {
            user == null || str("password", user) != str("password") -> fail("Invalid user ID or password")
            str("active", user) == "false" -> fail("Your account is not active")
            str("otpRequired", user) == "true" -> {
                val otpSession = token()
                user.addProperty("otp", otp())
                user.addProperty("otpSession", otpSession)
                linkedMapOf("statuscode" to 2, "msg" to "OTP has been sent to your registered mobile number",
                    "isRealAPIPerTransaction" to false, "data" to mapOf("session" to otpSession))
            }
            else -> loggedIn(user)
        }
    }

    // The OTP step of a login: the same credentials, the OTP and the OTP session of the login reply.
    post("App/ValidateOTP") {
        val user = findUser(str("userID"))
        when {
            user == null || str("password", user) != str("password") -> fail("Invalid user ID or password")
            str("otp", user) == null || str("otpSession", user) != str("oTPSession") -> fail("OTP session expired, please login again")
            str("otp", user) != str("otp") -> fail("Invalid OTP")
            else -> {
                user.remove("otp")
                user.remove("otpSession")
                loggedIn(user)
            }
        }
    }

    // Sign-up: {"userCreate": {...}} creates a user who logs in with the mobile number (or the new
    // user id) and the password in the reply. referalID 1 is the company itself.
    post("App/AppUserSignup") {
        val req = obj("userCreate")
        val mobile = str("mobileNo", req)?.trim()
        val referral = int("referalID", req) ?: int("referalIDstr", req) ?: 1
        val role = list("referralRoles").map { it.asJsonObject }.firstOrNull { int("id", it) == int("roleID", req) }
        when {
            str("name", req).isNullOrBlank() -> fail("Enter name")
            mobile == null || !mobile.matches(Regex("\\d{10}")) -> fail("Enter valid mobile number")
            users().any { str("mobileNo", it) == mobile } -> fail("Mobile number is already registered")
            role == null -> fail("Invalid role")
            referral != 1 && users().none { int("userID", it) == referral } -> fail("Invalid referral id")
            else -> {
                val userID = nextId("lastUserID")
                val password = "Mp@" + (100000 + Random.nextInt(900000))
                val user = JsonObject().apply {
                    addProperty("userID", userID)
                    addProperty("mobileNo", mobile)
                    addProperty("password", password)
                    addProperty("name", str("name", req)?.trim())
                    addProperty("outletName", str("outletName", req)?.trim())
                    addProperty("emailID", str("emailID", req)?.trim())
                    addProperty("address", str("address", req)?.trim())
                    addProperty("pincode", str("pincode", req)?.trim())
                    addProperty("roleID", int("id", role))
                    addProperty("referalID", referral)
                    addProperty("loginTypeID", 1)
                    addProperty("otpRequired", false)
                    addProperty("active", true)
                    addProperty("balance", 0.0)
                    addProperty("bBalance", 0.0)
                }
                list("users").add(user)
                ok("msg" to "Account created successfully", "userId" to userID.toString(), "userName" to str("name", user),
                    "password" to password, "mobileNo" to mobile, "emailID" to str("emailID", user),
                    "loginUrl" to str("domain")?.let { "https://$it" })
            }
        }
    }

    // The roles a referrer may create: the referrer's name and id with each role whose
    // createdBy lists the referrer's role.
    post("App/GetRoleForReferral") {
        val referrer = findUser(str("referralID"))
        if (referrer == null) fail("Invalid referral id")
        else ok("name" to str("name", referrer), "userId" to int("userID", referrer)?.toString(),
            "childRoles" to list("referralRoles").map { it.asJsonObject }
                .filter { r -> r.getAsJsonArray("createdBy")?.any { it.asInt == int("roleID", referrer) } == true }
                .map { r -> r.deepCopy().apply { remove("createdBy") } })
    }

    // Forgot password: without an OTP it sends one (statuscode 2); with param {otp, newPassword}
    // it checks the OTP and sets the new password.
    post("App/ForgetPassword") {
        val user = findUser(str("userID") ?: str("mobile"))
        val param = obj("param")
        when {
            user == null -> fail("No account for this mobile number")
            str("otp", param).isNullOrBlank() -> {
                user.addProperty("otp", otp())
                linkedMapOf("statuscode" to 2, "msg" to "OTP has been sent to your registered mobile number")
            }
            str("otp", user) != str("otp", param) -> fail("Invalid OTP")
            str("newPassword", param).isNullOrBlank() -> fail("Enter new password")
            else -> {
                user.remove("otp")
                user.addProperty("password", str("newPassword", param))
                ok("msg" to "Password changed successfully")
            }
        }
    }

    // Change password (isPin "false"): oldP must be the password. Change PIN (isPin "true"): the
    // first call sends an OTP and answers statuscode 2 with a reffID; the second carries that reffID
    // and the OTP as oldP. NewP must equal ConfirmP; the new value works from the next use.
    post("App/ChangePinOrPassword") {
        withUser { user ->
            val isPin = str("isPin") == "true"
            val newValue = str("NewP")
            when {
                newValue.isNullOrBlank() -> fail("Enter new ${if (isPin) "PIN" else "password"}")
                newValue != str("ConfirmP") -> fail("New ${if (isPin) "PIN" else "password"} and confirm ${if (isPin) "PIN" else "password"} do not match")
                !isPin && str("password", user) != str("oldP") -> fail("Current password is incorrect")
                !isPin -> {
                    user.addProperty("password", newValue)
                    ok("msg" to "Password changed successfully")
                }
                str("reffID") == null -> {
                    val reffID = "PIN" + nextId("lastPinReffID")
                    user.addProperty("otp", otp())
                    user.addProperty("pinReffID", reffID)
                    linkedMapOf("statuscode" to 2, "msg" to "OTP has been sent to your registered mobile number", "reffID" to reffID)
                }
                str("pinReffID", user) != str("reffID") -> fail("OTP session expired, please try again")
                str("otp", user) != str("oldP") -> fail("Invalid OTP")
                else -> {
                    user.remove("otp")
                    user.remove("pinReffID")
                    user.addProperty("pin", newValue)
                    ok("msg" to "PIN changed successfully")
                }
            }
        }
    }
}

/** The user whose mobile number, or numeric user id, this is. */
private fun Call.findUser(id: String?): JsonObject? = id?.trim()?.takeIf { it.isNotEmpty() }?.let { key ->
    users().firstOrNull { str("mobileNo", it) == key } ?: users().firstOrNull { str("userID", it) == key }
}

/** Gives the user a fresh session and answers the login with the user's LoginData. */
private fun Call.loggedIn(user: JsonObject): Map<String, Any?> {
    user.addProperty("session", token())
    user.addProperty("sessionID", nextId("lastSessionID"))
    return ok("msg" to "Login successful", "isRealAPIPerTransaction" to (str("isRealAPIPerTransaction", user) == "true"),
        "data" to mapOf(
            "userID" to int("userID", user), "name" to str("name", user), "mobileNo" to str("mobileNo", user),
            "emailID" to str("emailID", user), "roleID" to int("roleID", user), "loginTypeID" to (int("loginTypeID", user) ?: 1),
            "session" to str("session", user), "sessionID" to int("sessionID", user),
            "canDebit" to (str("canDebit", user) == "true"), "isDoubleFactor" to (str("isDoubleFactor", user) == "true"),
            "isPinRequired" to (str("isPinRequired", user) == "true")))
}

/** A 6-digit OTP; tests read it from the user in the backend's state. */
private fun otp(): String = (100000 + Random.nextInt(900000)).toString()

private fun token(): String = java.util.UUID.randomUUID().toString().replace("-", "")
