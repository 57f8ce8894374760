/*
 * Stand-in backend (see StandInBackend.kt): the dashboard: services (op types), banners, news, notifications.
 *
 * State (seed-home.json): "opTypes", the company's services: serviceID (the app's op type), name,
 * service, serviceTypeID, parentID, isTopOptype, isServiceActive (the company's switch; a service
 * switched off is left out of App/GetOpTypes, which the app shows as inactive) and
 * isAdditionalServiceType. A user's package is the user's "opTypeIDs" (the op types it assigns;
 * "defaultOpTypeIDs" for a user without one, e.g. a new sign-up) and "paidOpTypeIDs" (additional
 * services paid for). "banners", "news" (the last one is current) and "notifications" (loginID 0:
 * for every user).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement

internal fun Routes.homeEndpoints() {
    // The switched-on services, each flagged isActive when the user's package assigns it; the app
    // asks for a package upgrade for one that is on but not assigned. isUPI and isPaymentGatway
    // tell whether the package holds UPI (op type 50) and the payment gateway (op type 37).
    post("App/GetOpTypes") {
        withUser { user ->
            val assigned = ids(user.get("opTypeIDs") ?: state.get("defaultOpTypeIDs"))
            val paid = ids(user.get("paidOpTypeIDs"))
            val opTypes = list("opTypes").map { it.asJsonObject }.filter { str("isServiceActive", it) == "true" }.map { op ->
                val id = int("serviceID", op)
                mapOf("isAdditionalServiceType" to (str("isAdditionalServiceType", op) == "true"),
                    "isPaidAdditional" to (id in paid), "isServiceActive" to true, "isActive" to (id in assigned),
                    "isTopOptype" to (str("isTopOptype", op) == "true"), "name" to str("name", op),
                    "parentID" to int("parentID", op), "service" to str("service", op), "serviceID" to id,
                    "serviceTypeID" to int("serviceTypeID", op))
            }
            ok("data" to mapOf("assignedOpTypes" to opTypes), "isUPI" to (50 in assigned), "isPaymentGatway" to (37 in assigned))
        }
    }
    post("App/GetAppBanner") {
        withUser { ok("Banners" to list("banners")) }
    }
    post("App/GetAppNews") {
        withUser { ok("NewsContent" to list("news").lastOrNull()) }
    }
    // The user's own notifications and those for everyone, newest first.
    post("App/GetAppNotification") {
        withUser { user ->
            val userID = int("userID", user)
            ok("notifications" to list("notifications").map { it.asJsonObject }
                .filter { int("loginID", it).let { id -> id == null || id == 0 || id == userID } }.reversed())
        }
    }
}

/** The op type ids of a JSON array (none for anything else). */
private fun ids(element: JsonElement?): Set<Int?> =
    (element as? JsonArray)?.map { it.asInt }?.toSet() ?: emptySet()
