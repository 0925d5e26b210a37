// Stand-in for the app's backend (NOT the real one): an in-memory HTTPS server for tests and local start runs.
// One TLS listener on 127.0.0.1:443 serves every host name the app calls (API hosts, giving hosts, file/CDN
// hosts); the Host header tells them apart. Routes and JSON names follow /work/shared/notes/api.md.
// Sign-in and the payment provider are plain stand-ins: codes are made here and written to the log,
// payments stay open until markPaid(key) (or POST /standin/payments/{key}/paid) is called.
package app.quanonex.standin

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.BindException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Security
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Requests are split by the Host header without its port: cdn. hosts go to serveFile, giving hosts
 * outside /standin/ go to givingPage, and all others go to dispatch. Dispatch takes the first
 * registered route whose regex matches the whole raw path and whose method matches; otherwise it
 * answers 405 if only a path matched, or 404. Locked routes run authorization and the handler
 * under the shared lock, while unlocked ones hold it only to authorize. A Reply is sent as is,
 * null or Unit becomes an empty 200, and anything else becomes 200 JSON. An ApiError becomes JSON
 * code and message with its status, and other exceptions are logged and give 500.
 */
class ApiError(val status: Int, val code: Int, message: String) : RuntimeException(message)

fun fail(status: Int, code: Int, message: String): Nothing = throw ApiError(status, code, message)
fun badRequest(message: String): Nothing = fail(400, 1002, message)
fun notFound(code: Int, what: String): Nothing = fail(404, code, "$what not found")
fun forbidden(message: String = "permission denied"): Nothing = fail(403, 3000, message)

/** An answer that is not JSON (files, web pages). */
class Reply(val status: Int, val contentType: String, val bytes: ByteArray)

class Part(val name: String, val filename: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

class Call(val host: String, val method: String, val params: List<String>, private val rawQuery: String?,
           val headers: Map<String, List<String>>, val body: ByteArray) {
    var user: Account? = null
    val me: Account get() = user!!
    fun p(i: Int) = params[i]

    val query: Map<String, List<String>> by lazy {
        (rawQuery ?: "").split("&").filter { it.isNotEmpty() }.groupBy(
            { decode(it.substringBefore("=")).removeSuffix("[]") }, { decode(it.substringAfter("=", "")) })
    }
    fun q(name: String): String? = query[name]?.firstOrNull()
    fun qs(name: String): List<String> = query[name] ?: emptyList()

    private val contentType = headers.entries.firstOrNull { it.key.equals("Content-Type", true) }?.value?.firstOrNull() ?: ""
    val bodyJson: Any? by lazy { if (contentType.startsWith("multipart/") || body.isEmpty()) null else Json.parse(String(body, Charsets.UTF_8)) }
    @Suppress("UNCHECKED_CAST")
    val json: Map<String, Any?> get() = bodyJson as? Map<String, Any?> ?: emptyMap()
    val parts: List<Part> by lazy { if (contentType.startsWith("multipart/")) multipart(contentType, body) else emptyList() }

    /** A value from the JSON body or a text part of a multipart form ("name" and "name[]" alike). */
    fun str(name: String): String? = json[name]?.let { if (it is Double && it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
        ?: parts.firstOrNull { it.filename == null && it.name.removeSuffix("[]") == name }?.text
    fun req(name: String): String = str(name)?.takeIf { it.isNotBlank() } ?: badRequest("$name is required")
    fun bool(name: String): Boolean? = str(name)?.toBooleanStrictOrNull()
    fun strings(name: String): List<String> = (json[name] as? List<*>)?.map { it.toString() }
        ?: parts.filter { it.filename == null && it.name.removeSuffix("[]") == name }.map { it.text }
    fun double(name: String): Double = str(name)?.toDoubleOrNull() ?: badRequest("$name is required")
}

class Route(val method: String, val regex: Regex, val auth: Boolean, val locked: Boolean, val handler: Call.() -> Any?)

object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)
    fun parse(text: String): Any? = try { adapter.fromJson(text) } catch (e: Exception) { badRequest("invalid JSON: ${e.message}") }
    fun write(value: Any?): String = adapter.toJson(value)
}

fun obj(vararg pairs: Pair<String, Any?>): Map<String, Any?> = linkedMapOf(*pairs)

fun decode(s: String): String = URLDecoder.decode(s, "UTF-8")
fun encode(s: String): String = URLEncoder.encode(s, "UTF-8")

// ---- time: ISO-8601 strings; creation times strictly increase, so they also serve as paging cursors

private val ISO_UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC)
private val ISO_OFFSET = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
private var lastNow = Instant.EPOCH

fun now(): Instant = synchronized(ISO_UTC) {
    var t = Instant.ofEpochMilli(System.currentTimeMillis())
    if (!t.isAfter(lastNow)) t = lastNow.plusMillis(1)
    lastNow = t
    t
}
fun iso(t: Instant): String = ISO_UTC.format(t)
fun iso(t: OffsetDateTime): String = ISO_OFFSET.format(t)
fun parseTime(s: String?, name: String): OffsetDateTime = try {
    OffsetDateTime.parse(s!!.trim().replace(' ', '+'))
} catch (e: Exception) {
    badRequest("$name is not an ISO-8601 date-time: $s")
}

private val random = SecureRandom()
fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(24)
fun newToken(): String = UUID.randomUUID().toString() + UUID.randomUUID().toString().replace("-", "")
fun newCode(): String = String.format("%06d", random.nextInt(1_000_000))
fun log(message: String) = println("[stand-in] $message")

object StandInBackend {
    private val routes = mutableListOf<Route>()
    private var inProcess: HttpsServer? = null
    /** One lock for the whole in-memory state. */
    val lock = Any()

    fun route(method: String, path: String, auth: Boolean = true, locked: Boolean = true, handler: Call.() -> Any?) {
        routes += Route(method, Regex("/" + path.replace(Regex("\\{[^}]+}"), "([^/]+)")), auth, locked, handler)
    }

    init {
        accountRoutes()
        groupRoutes()
        postRoutes()
        notificationRoutes()
        eventRoutes()
        givingRoutes()
        fileRoutes()
        seed()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start()
        log("listening on https://${server.address.hostString}:${server.address.port}")
        Thread.currentThread().join()
    }

    /** Tests: start once per JVM; if the port is taken (a script's stand-in, another sandbox's) that one is used. */
    @JvmStatic
    @Synchronized
    fun ensureStarted(): Boolean {
        if (inProcess != null) return false
        return try {
            inProcess = start(); true
        } catch (e: BindException) {
            false
        }
    }

    /** Marks an open payment paid (its key from paymentUrl / externalTransactionKey, or a transaction id).
     *  Not called by the app: only a test's own call pays. Uses the control route when the server runs elsewhere. */
    @JvmStatic
    fun markPaid(transactionKey: String): Boolean =
        if (inProcess != null) synchronized(lock) { payPayment(transactionKey) }
        else control("POST", "/standin/payments/${encode(transactionKey)}/paid") == 200

    /** The last code the stand-in made for an e-mail address (sign-up, password reset, two-step), as in its log. */
    @JvmStatic
    fun lastCode(emailAddress: String): String? =
        if (inProcess != null) synchronized(lock) { lastCodes[emailAddress.lowercase()] }
        else (Json.parse(controlBody("/standin/codes?emailAddress=${encode(emailAddress)}")) as? Map<*, *>)?.get("code") as String?

    private fun control(method: String, path: String): Int {
        val c = URL("https://service.example:${Integer.getInteger("standin.port", 443)}$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        return c.responseCode.also { c.disconnect() }
    }

    private fun controlBody(path: String): String = URL("https://service.example:${Integer.getInteger("standin.port", 443)}$path").readText()

    @JvmStatic
    fun start(): HttpsServer {
        val pass = System.getProperty("standin.password", "changeit").toCharArray()
        val ks = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("standin.keystore", "target/standin/standin.p12")).use { ks.load(it, pass) }
        val kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE")
        kmf.init(ks, pass)
        // Inside Robolectric Conscrypt is provider #1 and SunJSSE must not initialise then (see
        // backend-connection.md): use Conscrypt when it is registered, SunJSSE otherwise.
        val provider = System.getProperty("standin.tlsProvider", if (Security.getProvider("Conscrypt") != null) "Conscrypt" else "SunJSSE")
        val ssl = SSLContext.getInstance("TLS", provider)
        ssl.init(kmf.keyManagers, null, null)
        ssl.createSSLEngine()
        val bind = System.getProperty("standin.bind", "127.0.0.1").split(".").map { it.toInt().toByte() }.toByteArray()
        val server = HttpsServer.create(InetSocketAddress(InetAddress.getByAddress(bind), Integer.getInteger("standin.port", 443)), 50)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.createContext("/") { handle(it) }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in").apply { isDaemon = true } }
        server.start()
        return server
    }

    private fun handle(ex: HttpExchange) = ex.use {
        val host = (ex.requestHeaders.getFirst("Host") ?: "").substringBefore(":")
        val path = ex.requestURI.rawPath
        val reply: Reply = try {
            val body = ex.requestBody.readAllBytes()
            if (host.startsWith("cdn.")) serveFile(decode(path.removePrefix("/")))
            else if (isGivingHost(host) && !path.startsWith("/standin/")) givingPage(host, path, ex.requestURI.rawQuery)
            else dispatch(host, ex.requestMethod, path, ex.requestURI.rawQuery, ex.requestHeaders, body)
        } catch (e: ApiError) {
            jsonReply(e.status, obj("code" to e.code, "message" to e.message))
        } catch (e: Exception) {
            log("error on ${ex.requestMethod} $path: $e")
            e.printStackTrace()
            jsonReply(500, obj("code" to 500, "message" to e.toString()))
        }
        if (reply.status >= 400) log("${ex.requestMethod} $host$path -> ${reply.status} ${String(reply.bytes)}")
        ex.responseHeaders.set("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        if (reply.bytes.isNotEmpty()) ex.responseBody.write(reply.bytes)
    }

    private fun dispatch(host: String, method: String, path: String, query: String?, headers: Map<String, List<String>>, body: ByteArray): Reply {
        var pathMatched = false
        for (r in routes) {
            val m = r.regex.matchEntire(path) ?: continue
            pathMatched = true
            if (r.method != method) continue
            val call = Call(host, method, m.groupValues.drop(1).map { decode(it) }, query, headers, body)
            val result = if (r.locked) synchronized(lock) { authorize(call, r); r.handler(call) }
                         else { synchronized(lock) { authorize(call, r) }; r.handler(call) }
            return when (result) {
                is Reply -> result
                null, Unit -> Reply(200, "text/plain", ByteArray(0))
                else -> jsonReply(200, result)
            }
        }
        if (pathMatched) fail(405, 1002, "$method not allowed on $path")
        notFound(404, "route $method $path")
    }

    private fun authorize(call: Call, route: Route) {
        if (!route.auth) return
        val header = call.headers.entries.firstOrNull { it.key.equals("Authorization", true) }?.value?.firstOrNull()
            ?: fail(401, 1000, "Authorization header required")
        call.user = userForAccessToken(header.removePrefix("Bearer ").trim())
    }

    fun jsonReply(status: Int, value: Any?) = Reply(status, "application/json; charset=utf-8", Json.write(value).toByteArray())
}
