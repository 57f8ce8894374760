/*
 * Stand-in for the app's server (the API at payments.example that retrofit/Apis.kt calls), which
 * can't be had here: a small HTTP server on loopback. It keeps its state in memory, seeded from
 * seed.json (users, wallets, operators, plans, banks, ...), and answers each endpoint the app's
 * screens call from that state and the request. Tests and the start command run it in-process
 * (StandInBackend.start()); `main` runs it alone.
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

typealias Handler = Call.() -> Any?

/** The endpoints, by path (without the leading slash), that the area files register. */
class Routes {
    val handlers = HashMap<String, Handler>()
    fun post(path: String, handler: Handler) {
        handlers[path] = handler
    }
}

class StandInBackend private constructor(val state: JsonObject, port: Int) {
    private val routes = Routes().apply {
        commonEndpoints()
        authEndpoints()
        homeEndpoints()
        billsEndpoints()
        dmtEndpoints()
        aepsEndpoints()
        walletEndpoints()
        reportEndpoints()
        bankEndpoints()
        profileEndpoints()
        networkingEndpoints()
    }
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Each request as it arrived (path and JSON body), oldest first, for a look at what the app sent. */
    val received = java.util.concurrent.CopyOnWriteArrayList<Pair<String, JsonObject>>()

    /** The base URL to give the app (its "mmultipay.baseUrl" setting). */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trim('/')
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val contentType = exchange.requestHeaders.getFirst("Content-Type")
            val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: JsonObject()
            received.add(path to body)
            val handler = routes.handlers[path]
            val result = handler?.let { synchronized(state) { Call(path, body, contentType, text, state).it() } }
            val raw = when {
                handler == null -> Raw(gson.toJson(mapOf("statuscode" to -1, "msg" to "No such endpoint: $path")).toByteArray(), code = 404)
                result is Raw -> result
                else -> Raw(gson.toJson(result).toByteArray())
            }
            exchange.responseHeaders.add("Content-Type", raw.contentType)
            exchange.sendResponseHeaders(raw.code, raw.bytes.size.toLong())
            exchange.responseBody.use { it.write(raw.bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    companion object {
        val gson: Gson = GsonBuilder().serializeNulls().create()

        /** The seed files: seed.json, then each area's own (its keys added, its lists appended). */
        private val SEEDS = listOf("seed", "seed-bills", "seed-dmt", "seed-aeps", "seed-wallet", "seed-reports",
            "seed-bank", "seed-profile", "seed-networking", "seed-home", "seed-auth")

        /** A new backend on the given port (0: any free one) with a fresh copy of the seed data. */
        fun start(port: Int = 0): StandInBackend {
            val state = JsonObject()
            SEEDS.mapNotNull { StandInBackend::class.java.getResourceAsStream("/backend/$it.json") }.forEach { stream ->
                JsonParser.parseString(stream.reader().readText()).asJsonObject.entrySet().forEach { (key, value) ->
                    val have = state.get(key)
                    if (have != null && have.isJsonArray && value.isJsonArray) have.asJsonArray.addAll(value.asJsonArray)
                    else state.add(key, value)
                }
            }
            return StandInBackend(state, port)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(args.firstOrNull()?.toInt() ?: 8080)
            println("Stand-in backend at ${backend.url}")
        }
    }
}

/** A reply written as it is, with its content type and HTTP status. */
class Raw(val bytes: ByteArray, val contentType: String = "application/json", val code: Int = 200)

/**
 * One request: its path, its JSON body (after the app's Interceptor added the common and session
 * fields), and the state to answer from.
 */
class Call(val path: String, val body: JsonObject, val contentType: String?, val text: String, val state: JsonObject) {

    /** The request's fields; a body flagged appSession carries them at its top level too. */
    fun str(name: String, from: JsonObject = body): String? =
        from.get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    fun int(name: String, from: JsonObject = body): Int? = str(name, from)?.toDoubleOrNull()?.toInt()

    fun double(name: String, from: JsonObject = body): Double? = str(name, from)?.toDoubleOrNull()

    fun obj(name: String, from: JsonObject = body): JsonObject =
        from.get(name)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    /** The state's list of that name, made on first use. */
    fun list(name: String): JsonArray = state.getAsJsonArray(name) ?: JsonArray().also { state.add(name, it) }

    fun users(): List<JsonObject> = list("users").map { it.asJsonObject }

    /** The logged-in user of this request: the userID and session the app sends, when they match. */
    val user: JsonObject?
        get() {
            val session = str("sessionID") ?: str("sessionID", obj("appSession"))
            val id = int("userID") ?: int("userID", obj("appSession"))
            return users().firstOrNull { int("userID", it) == id && str("sessionID", it) == session && session != null }
        }

    fun nextId(counter: String): Int {
        val next = (state.get(counter)?.asInt ?: 1000) + 1
        state.addProperty(counter, next)
        return next
    }

    fun ok(vararg fields: Pair<String, Any?>): Map<String, Any?> =
        linkedMapOf<String, Any?>("statuscode" to 1, "msg" to "Success").apply { putAll(fields) }

    fun fail(msg: String, vararg fields: Pair<String, Any?>): Map<String, Any?> =
        linkedMapOf<String, Any?>("statuscode" to -1, "msg" to msg).apply { putAll(fields) }

    /** Runs block for the logged-in user, or answers that the session is not valid. */
    fun withUser(block: (JsonObject) -> Any?): Any? = user?.let(block) ?: fail("Session expired, please login again")

    /**
     * Takes amount from the user's wallet field ("balance": prepaid, "bBalance": AEPS); false, and
     * nothing taken, when the wallet holds less.
     */
    fun debit(user: JsonObject, amount: Double, wallet: String = "balance"): Boolean {
        val have = double(wallet, user) ?: 0.0
        if (amount <= 0 || have < amount) return false
        user.addProperty(wallet, have - amount)
        return true
    }

    fun credit(user: JsonObject, amount: Double, wallet: String = "balance") =
        user.addProperty(wallet, (double(wallet, user) ?: 0.0) + amount)

    /**
     * Records a transaction for the reports: kind (recharge, bbps, dmt, aeps, fund, w2w, bank, pg,
     * package, ...), amount, status (1 pending, 2 success, 3 failed, 4 refunded), the wallet's
     * balance before (lastBalance) and after (balance), the time, and any fields of the kind.
     */
    fun record(user: JsonObject, kind: String, amount: Double, status: Int, lastBalance: Double?, vararg fields: Pair<String, Any?>): JsonObject {
        val tid = nextId("lastTid")
        val now = System.currentTimeMillis()
        val row = JsonObject().apply {
            addProperty("tid", tid)
            addProperty("transactionID", "TXN$tid")
            addProperty("userID", int("userID", user))
            addProperty("kind", kind)
            addProperty("amount", amount)
            addProperty("status", status)
            addProperty("lastBalance", lastBalance)
            addProperty("balance", double("balance", user))
            addProperty("time", now)
            addProperty("entryDate", java.text.SimpleDateFormat("dd MMM yyyy hh:mm:ss a", java.util.Locale.ENGLISH).format(now))
        }
        fields.forEach { (k, v) -> row.add(k, StandInBackend.gson.toJsonTree(v)) }
        list("transactions").add(row)
        return row
    }
}

fun JsonElement?.orEmptyObject(): JsonObject = this?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
