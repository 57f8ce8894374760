/*
 * Stand-in backend (see StandInBackend.kt): the networking (team) dashboard, team and business reports, income, user activation.
 *
 * State (seed-networking.json and the users of seed.json): the team is the tree of the users'
 * "referalID" (the sponsor, as in the profile endpoints), each user joined "joinedDaysAgo" days
 * before the start. The single leg is every user in joining order: a user's single leg team is
 * everyone who joined after the user. "topups" lists each package activation or upgrade (the user
 * activated, who paid, the package and its amount); a user with a top-up is active, and a user's
 * self business is the sum of its top-ups. "topupPackages" are the packages on offer, "incomeTypes"
 * the income types (opId, categoryId; "levels" the levels of a level income), "incomes" each income
 * a user earned from another (opId, levelNo, amount, credited) and "currencies" the currencies.
 */
package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale


internal fun Routes.networkingEndpoints() {
    // {"Request": {"appSession": true}}: the dashboard of the logged-in user.
    post("Dashboard/BindNetworkDashboard") {
        withUser { user ->
            val me = int("userID", user)
            val team = team(me)
            val direct = team.filter { it.second == 1 }.map { it.first }
            ok("data" to mapOf(
                "selfBusiness" to selfBusiness(me),
                "directBusiness" to direct.sumOf { selfBusiness(int("userID", it)) },
                "teamBusiness" to team.sumOf { selfBusiness(int("userID", it.first)) },
                "directTeam" to direct.size,
                "activeDirectTeam" to direct.count { isActive(it) },
                "totalTeam" to team.size,
                "activeTotalTeam" to team.count { isActive(it.first) },
                "singleLegTeam" to singleLeg(user).size,
                "levelData" to team.groupBy { it.second }.toSortedMap().map { (level, members) ->
                    mapOf("levelNo" to level, "members" to members.size, "active" to members.count { isActive(it.first) },
                        "business" to members.sumOf { selfBusiness(int("userID", it.first)) })
                },
                "incomeData" to list("incomeTypes").map { it.asJsonObject }.map { type ->
                    mapOf("opId" to int("opId", type), "categoryId" to int("categoryId", type), "name" to str("name", type),
                        "amount" to incomes(me).filter { int("opId", it) == int("opId", type) }.sumOf { double("amount", it) ?: 0.0 },
                        "currencyId" to int("currencyId", type))
                }
            ))
        }
    }

    // {"Request": {"userId", "appSession": true}}: the currencies the user's incomes are kept in.
    post("GetCurrencyList") {
        withUser {
            val id = int("userId", obj("Request"))
            if (users().none { int("userID", it) == id }) fail("User not found")
            else ok("data" to mapOf("currencyList" to list("currencies")))
        }
    }

    // {"Request": FilterReqForTeam}: the members the user sponsored, as TeamWiseReport rows.
    post("Dashboard/DirectMemberList") {
        withUser { user ->
            val req = obj("Request")
            ok("data" to team(int("userID", user)).filter { it.second == 1 }.filter { teamFilter(req, it) }
                .map { teamRow(it.first) })
        }
    }

    // {"Request": FilterReqForTeam with whosID}: the whole team under whosID (the user when 0 or
    // missing), level by level.
    post("Dashboard/SponserList") {
        withUser { user ->
            val req = obj("Request")
            val root = int("whosID", req)?.takeIf { it > 0 } ?: int("userID", user)
            ok("data" to team(root).filter { teamFilter(req, it) }.map { teamRow(it.first) })
        }
    }

    // No fields: the single leg team, as SingleLegTeamList rows.
    post("Dashboard/SingleLegTeam") {
        withUser { user ->
            ok("data" to singleLeg(user).mapIndexed { index, member ->
                mapOf("fullUserID" to str("userID", member), "userName" to str("name", member), "levelNo" to index + 1,
                    "entryDate" to str("joinedDate", member), "packageAmount" to packageAmount(member),
                    "status" to isActive(member))
            })
        }
    }

    // {"appSession": true}: the user's own top-ups, as SelfBusinessUsers rows.
    post("Dashboard/SelfBusiness") {
        withUser { user ->
            ok("data" to topups().filter { int("userID", it) == int("userID", user) }.map {
                mapOf("userId" to int("userID", it), "username" to str("name", user), "businessType" to str("businessType", it),
                    "packageName" to str("packageName", it), "packageAmount" to double("amount", it),
                    "entryDate" to str("entryDate", it))
            })
        }
    }

    // {"Request": FilterReq}: the top-ups of the members the user sponsored, in the dates.
    post("Dashboard/DirectBusiness") {
        withUser { user ->
            val req = obj("Request")
            ok("data" to team(int("userID", user)).filter { it.second == 1 }.flatMap { businessRows(req, it.first) })
        }
    }

    // {"Request": FilterReq}: the top-ups of the whole team, in the dates, at LevelNo (0: all) and
    // of SearchUserId when given.
    post("Dashboard/SponserBusinessDetail") {
        withUser { user ->
            val req = obj("Request")
            val level = int("LevelNo", req) ?: 0
            val search = int("SearchUserId", req) ?: 0
            ok("data" to team(int("userID", user))
                .filter { (level <= 0 || it.second == level) && (search <= 0 || int("userID", it.first) == search) }
                .flatMap { businessRows(req, it.first) })
        }
    }

    // {"request": opId}: the levels of that income type.
    post("Dashboard/BindLevel") {
        withUser {
            val type = list("incomeTypes").map { it.asJsonObject }.firstOrNull { t -> int("opId", t) == int("request") }
            val levels = type?.let { t -> int("levels", t) } ?: 0
            if (levels <= 0) fail("No levels found") else ok("data" to (1..levels).map { mapOf("levelNo" to it) })
        }
    }

    // FilterReq: the user's incomes of type OPID, in the dates and at LevelNo (0: all), with the
    // total income and the total credited.
    post("App/GetIncomeWiseReport") {
        withUser { user ->
            val level = int("LevelNo") ?: 0
            val rows = incomes(int("userID", user))
                .filter { (int("OPID") ?: 0) <= 0 || int("opId", it) == int("OPID") }
                .filter { level <= 0 || int("levelNo", it) == level }
                .filter { inDates(body, long("time", it)) }
            ok("incomeWiseReport" to rows.map { income ->
                    val from = userById(int("fromUserID", income))
                    val sponsor = from?.let { userById(int("referalID", it)) }
                    mapOf("displayField" to "UserId,Username,SponserName,BusinessType",
                        "userId" to int("fromUserID", income), "username" to from?.let { str("name", it) },
                        "sponserId" to from?.let { str("referalID", it) }, "sponserName" to sponsor?.let { str("name", it) },
                        "businessType" to (int("levelNo", income)?.let { "Level $it" } ?: incomeName(int("opId", income))),
                        "amount" to double("amount", income), "entryDate" to str("entryDate", income))
                },
                "totalIncomeAmount" to rows.sumOf { double("amount", it) ?: 0.0 },
                "totalCreditedAmount" to rows.filter { str("credited", it) == "true" }.sumOf { double("amount", it) ?: 0.0 })
        }
    }

    // {"Request": {"BussinessEventID", "strUserID"}}: the user to top up (by id or mobile number),
    // the packages on offer and the logged-in user's wallets to pay from.
    post("GetTopupDetailsByUserID") {
        withUser { user ->
            val target = findUser(str("strUserID", obj("Request")))
            val last = target?.let { t -> topups().lastOrNull { int("userID", it) == int("userID", t) } }
            if (target == null) fail("User not found")
            else ok("name" to str("name", target), "mobileNo" to str("mobileNo", target), "emailID" to str("emailID", target),
                "lastPackageName" to last?.let { str("packageName", it) }, "lastPackageAmt" to last?.let { double("amount", it) },
                "data" to listOf(mapOf(
                    "packageList" to list("topupPackages"),
                    "walletTypeList" to wallets(user).map { mapOf("id" to it["id"], "name" to it["walletType"], "userBalance" to it["balance"]) }
                )))
        }
    }

    // {"request": {"BusinessType", "PackageID", "TopupUserId", "WalletId", ...}}: activates (business
    // type 1) or tops up the user with the package, paid from the logged-in user's wallet.
    post("ActivateUserByApp") {
        withUser { user ->
            val req = obj("request")
            val target = findUser(str("TopupUserId", req))
            val pack = list("topupPackages").map { it.asJsonObject }.firstOrNull { int("packageId", it) == int("PackageID", req) }
            val walletId = int("WalletId", req)
            val wallet = when (walletId) { 1 -> "balance"; 2 -> "bBalance"; else -> null }
            val activation = (int("BusinessType", req) ?: 1) == 1
            val amount = pack?.let { double("packageCost", it) } ?: 0.0
            val lastBalance = wallet?.let { double(it, user) }
            when {
                target == null -> fail("User not found")
                pack == null -> fail("Select package")
                wallet == null -> fail("Select wallet")
                activation && isActive(target) -> fail("User is already active")
                !debit(user, amount, wallet) -> fail("Insufficient balance")
                else -> {
                    val name = str("name", target)
                    record(user, "package", amount, 2, lastBalance, "balance" to double(wallet, user), "walletID" to walletId,
                        "operator" to str("packageName", pack), "account" to str("userID", target),
                        "remark" to "${str("packageName", pack)} for $name (${str("userID", target)})")
                    val now = System.currentTimeMillis()
                    list("topups").add(JsonObject().apply {
                        addProperty("topupID", nextId("lastTopupID"))
                        addProperty("userID", int("userID", target))
                        addProperty("byUserID", int("userID", user))
                        addProperty("packageId", int("packageId", pack))
                        addProperty("packageName", str("packageName", pack))
                        addProperty("amount", amount)
                        addProperty("businessType", if (activation) "Activation" else "Upgrade")
                        addProperty("time", now)
                        addProperty("entryDate", displayDate(now))
                    })
                    ok("msg" to "$name activated with ${str("packageName", pack)}")
                }
            }
        }
    }
}

/**
 * The users, each with its joining date (see [dated]); a user without one (a new sign-up) is
 * dated when first seen here.
 */
private fun Call.members(): List<JsonObject> = users().map { user ->
    dated(user).apply {
        if (!has("joinedTime")) System.currentTimeMillis().let {
            addProperty("joinedTime", it)
            addProperty("joinedDate", displayDate(it))
        }
    }
}

private fun Call.userById(id: Int?): JsonObject? = members().firstOrNull { int("userID", it) == id }

/** The user with that id or mobile number. */
private fun Call.findUser(idOrMobile: String?): JsonObject? = idOrMobile?.trim()?.takeIf { it.isNotEmpty() }?.let { key ->
    members().firstOrNull { str("userID", it) == key || str("mobileNo", it) == key }
}

/** The team under root, breadth first: each member with its level (1: sponsored by root). */
private fun Call.team(root: Int?): List<Pair<JsonObject, Int>> {
    val all = members()
    val result = mutableListOf<Pair<JsonObject, Int>>()
    var level = all.filter { root != null && int("referalID", it) == root }
    var depth = 1
    while (level.isNotEmpty()) {
        result += level.map { it to depth }
        val ids = level.map { int("userID", it) }.toSet()
        level = all.filter { int("referalID", it) in ids && result.none { r -> r.first === it } }
        depth++
    }
    return result
}

/** The users who joined after user, in joining order. */
private fun Call.singleLeg(user: JsonObject): List<JsonObject> {
    val order = members().sortedWith(compareBy({ long("joinedTime", it) ?: 0L }, { int("userID", it) ?: 0 }))
    return order.drop(order.indexOfFirst { int("userID", it) == int("userID", user) } + 1)
}

/** The top-ups, oldest first. */
private fun Call.topups(): List<JsonObject> = list("topups").map { dated(it.asJsonObject) }.sortedBy { long("time", it) ?: 0L }

private fun Call.isActive(user: JsonObject): Boolean = topups().any { int("userID", it) == int("userID", user) }

private fun Call.selfBusiness(userId: Int?): Double = topups().filter { int("userID", it) == userId }.sumOf { double("amount", it) ?: 0.0 }

/** The amount of the user's latest top-up; 0 when inactive. */
private fun Call.packageAmount(user: JsonObject): Double =
    topups().lastOrNull { int("userID", it) == int("userID", user) }?.let { double("amount", it) } ?: 0.0

/** The incomes of that user, newest first. */
private fun Call.incomes(userId: Int?): List<JsonObject> =
    list("incomes").map { dated(it.asJsonObject) }.filter { int("userID", it) == userId }.sortedByDescending { long("time", it) ?: 0L }

private fun Call.incomeName(opId: Int?): String? =
    list("incomeTypes").map { it.asJsonObject }.firstOrNull { int("opId", it) == opId }?.let { str("name", it) }

/**
 * The team filter: status "1" active or "0" deactive (anything else: all), levelNo (0 or missing:
 * all) and the joining date within fromDate..toDate.
 */
private fun Call.teamFilter(req: JsonObject, member: Pair<JsonObject, Int>): Boolean {
    val (user, level) = member
    val status = str("status", req)
    val levelNo = int("levelNo", req) ?: 0
    return (status != "1" || isActive(user)) && (status != "0" || !isActive(user)) &&
            (levelNo <= 0 || level == levelNo) && inDates(req, long("joinedTime", user))
}

/** One member as the team lists show it (TeamWiseReport). */
private fun Call.teamRow(user: JsonObject): Map<String, Any?> {
    val id = int("userID", user)
    val first = topups().firstOrNull { int("userID", it) == id }
    return mapOf("userId" to id, "username" to str("name", user), "status" to if (first != null) "Active" else "Deactive",
        "packageAmount" to packageAmount(user), "registerDate" to str("joinedDate", user),
        "activationDate" to (first?.let { str("entryDate", it) } ?: ""), "selfBusiness" to selfBusiness(id),
        "directBusiness" to team(id).filter { it.second == 1 }.sumOf { selfBusiness(int("userID", it.first)) },
        "teamBusiness" to team(id).sumOf { selfBusiness(int("userID", it.first)) },
        "mobileNo" to str("mobileNo", user), "emailId" to str("emailID", user))
}

/** The member's top-ups within the request's dates, as business rows (IncomeWiseReport). */
private fun Call.businessRows(req: JsonObject, member: JsonObject): List<Map<String, Any?>> {
    val sponsor = userById(int("referalID", member))
    return topups().filter { int("userID", it) == int("userID", member) && inDates(req, long("time", it)) }.reversed().map {
        mapOf("displayField" to "UserId,Username,SponserId,SponserName,BusinessType,PackageBV",
            "userId" to int("userID", member), "username" to str("name", member),
            "sponserId" to str("referalID", member), "sponserName" to sponsor?.let { s -> str("name", s) },
            "businessType" to str("businessType", it), "packageBV" to double("amount", it),
            "amount" to double("amount", it), "entryDate" to str("entryDate", it))
    }
}

/** Whether time falls within the fromDate..toDate ("dd-MMM-yyyy") of from, both days included. */
private fun Call.inDates(from: JsonObject, time: Long?): Boolean {
    fun day(name: String) = str(name, from)?.takeIf { it.isNotBlank() }
        ?.let { runCatching { SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(it.trim())?.time }.getOrNull() }
    val start = day("fromDate")
    val end = day("toDate")?.plus(ONE_DAY)
    if (time == null) return start == null && end == null
    return (start == null || time >= start) && (end == null || time < end)
}

private fun Call.long(name: String, from: JsonObject): Long? = str(name, from)?.toDoubleOrNull()?.toLong()
