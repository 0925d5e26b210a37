// Stand-in for the app's backend (NOT the real one): giving (charities, fundraisers, balance, history, tax
// overview, payment methods, transactions) and the stand-in payment provider's pages on the giving hosts.
// A payment through the provider stays open (IN_PROGRESS) until StandInBackend.markPaid(key) is called.
package app.quanonex.standin

import java.awt.Color
import java.math.BigInteger
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

class Charity(val id: String, var name: String, var description: String) {
    var active = true
}

class Fundraiser(val id: String, var name: String, var description: String?) {
    val createdAt: Instant = now()
    var media = Media()
    var expired = false
    var qr: Pair<String, String>? = null
}

class Tx(val id: String, val userId: String, val paymentMethod: String, val type: String, val amount: Double,
         val charityId: String?, val fundraiserId: String?)

class Payment(val key: String, val userId: String, val method: String, val providerId: String?, val iban: String?, val txs: List<Tx>) {
    val createdAt: Instant = now()
    var status = "IN_PROGRESS"
}

val charities = LinkedHashMap<String, Charity>()
val fundraisers = LinkedHashMap<String, Fundraiser>()
val payments = LinkedHashMap<String, Payment>()

private val BANKS = listOf("ABN AMRO" to "ABNANL2A", "ASN Bank" to "ASNBNL21", "bunq" to "BUNQNL2A", "ING" to "INGBNL2A",
    "Knab" to "KNABNL2H", "Rabobank" to "RABONL2U", "RegioBank" to "RBRBNL21", "SNS" to "SNSBNL2A", "Triodos Bank" to "TRIONL2U")

/** type, name, fixed costs, percentage, icon colour */
private val METHODS = listOf(
    PaymentMethod("IDEAL", "iDEAL", 0.29, null, Color(0xCC0066)),
    PaymentMethod("BANCONTACT", "Bancontact", 0.39, null, Color(0x005498)),
    PaymentMethod("CREDIT_CARD", "Creditcard", null, 1.8, Color(0x1A1F71)),
)

class PaymentMethod(val type: String, val name: String, val costs: Double?, val percentage: Double?, val color: Color)

fun charity(id: String?) = charities[id] ?: notFound(4009, "charity $id")
fun fundraiser(id: String?) = fundraisers[id] ?: notFound(4010, "fundraiser $id")

fun isGivingHost(host: String) = host in setOf("giving.service.example", "give.service.example", "gift.service.example")
private fun givingHost(apiHost: String) = when (apiHost) {
    "church.service.example" -> "give.service.example"
    "connect.service.example" -> "gift.service.example"
    else -> "giving.service.example"
}

private fun givingUrl(apiHost: String) = "https://${givingHost(apiHost)}/com.example.churchapp"

fun balance(userId: String): Double = payments.values.filter { it.userId == userId && it.status == "PAID" }.flatMap { it.txs }
    .sumOf { if (it.type == "BALANCE_DEPOSIT") it.amount else if (it.paymentMethod == "BALANCE") -it.amount else 0.0 }

fun payPayment(key: String): Boolean {
    val p = payments[key] ?: payments.values.firstOrNull { pay -> pay.txs.any { it.id == key } } ?: return false
    p.status = "PAID"
    log("payment ${p.key} marked paid")
    return true
}

private fun nextDirectDebitDate(): String =
    iso(LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).plusMonths(1).atStartOfDay().toInstant(ZoneOffset.UTC))

private fun Call.fundraiserJson(f: Fundraiser): Map<String, Any?> = f.json(host)

fun Fundraiser.json(apiHost: String = "service.example"): Map<String, Any?> {
    val url = "${givingUrl(apiHost)}?fundraiserId=$id"
    val code = qr ?: codeImage(url).also { qr = it }
    return obj("_id" to id, "id" to id, "name" to name, "description" to (description ?: ""),
        "images" to media.images, "videos" to media.videos, "pdfs" to media.pdfs, "linkPreviews" to media.linkPreviews,
        "isExpired" to expired, "paymentMethods" to METHODS.map { it.type } + "DIRECT_DEBIT",
        "qrCode" to obj("url" to url, "imageKey" to code.first, "thumbnailKey" to code.second),
        "nextDirectDebitDate" to if (!expired) nextDirectDebitDate() else null)
}

/** ISO 13616 check: country, check digits, mod 97 == 1. */
private fun validIban(iban: String): Boolean {
    val s = iban.replace(" ", "").uppercase()
    if (!Regex("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}").matches(s)) return false
    val digits = (s.drop(4) + s.take(4)).map { if (it.isDigit()) "$it" else "${it - 'A' + 10}" }.joinToString("")
    return BigInteger(digits).mod(BigInteger.valueOf(97)).toInt() == 1
}

private fun Tx.json(p: Payment) = obj("type" to type, "amount" to amount,
    "charityName" to charityId?.let { charities[it]?.name }, "fundraiserName" to fundraiserId?.let { fundraisers[it]?.name },
    "nextDirectDebitDate" to if (p.method == "DIRECT_DEBIT") nextDirectDebitDate() else null)

private fun Payment.costs(): Double? = METHODS.firstOrNull { it.type == method }?.let { m ->
    val total = txs.filter { it.paymentMethod == method }.sumOf { it.amount }
    (m.costs ?: 0.0) + total * (m.percentage ?: 0.0) / 100
}

internal fun StandInBackend.givingRoutes() {
    route("GET", "v1/giving/balance") { obj("amount" to balance(me.id)) }
    route("GET", "v1/giving/banks") { BANKS.map { obj("name" to it.first, "bic" to it.second) } }
    route("GET", "v3/giving/charities") {
        val url = givingUrl(host)
        val code = codeImage(url)
        obj("charities" to charities.values.filter { it.active }.map { obj("id" to it.id, "name" to it.name, "description" to it.description) },
            "qrCode" to obj("url" to url, "imageKey" to code.first, "thumbnailKey" to code.second))
    }
    route("POST", "v2/giving/charities") {
        if (!me.admin) forbidden()
        val c = Charity(newId(), req("name").trim(), str("description") ?: "")
        charities[c.id] = c
        obj("id" to c.id, "name" to c.name, "description" to c.description)
    }
    route("PATCH", "v2/giving/charities/{charityId}") {
        if (!me.admin) forbidden()
        val c = charity(p(0))
        str("description")?.let { c.description = it }
        bool("isActive")?.let { c.active = it }
        obj("id" to c.id, "name" to c.name, "description" to c.description)
    }
    route("GET", "v3/giving/fundraisers") { obj("fundraisers" to fundraisers.values.filter { !it.expired }.map { fundraiserJson(it) }) }
    route("POST", "v1/giving/fundraisers") {
        if (!me.admin) forbidden()
        val f = Fundraiser(newId(), req("name").trim(), str("description"))
        f.media = mediaOf(this)
        fundraisers[f.id] = f
        fundraiserJson(f)
    }
    route("PATCH", "v1/giving/fundraisers/{fundraiserId}") {
        if (!me.admin) forbidden()
        val f = fundraiser(p(0))
        f.name = req("name").trim()
        f.description = str("description")
        f.media = mediaOf(this)
        fundraiserJson(f)
    }
    route("PATCH", "v1/admin/giving/fundraisers/{fundraiserId}/stop") {
        if (!me.admin) forbidden()
        fundraiser(p(0)).expired = true
        null
    }
    route("GET", "v2/giving/history") {
        val from = q("from")?.let { parseTime(it, "from").toInstant() } ?: Instant.MAX
        val rows = payments.values.filter { it.userId == me.id && (it.status == "PAID" || it.method == "DIRECT_DEBIT") && it.createdAt.isBefore(from) }
            .sortedByDescending { it.createdAt }
        val page = rows.take(20)
        obj("historyRows" to page.map { p ->
            obj("key" to p.key, "createdAt" to iso(p.createdAt), "paymentMethod" to p.method,
                "paymentMethodName" to (METHODS.firstOrNull { it.type == p.method }?.name ?: p.method),
                "transactions" to p.txs.map { t ->
                    obj("id" to t.id, "amount" to t.amount, "type" to t.type, "isAdminCorrection" to false,
                        "isMonthlyPayment" to (p.method == "DIRECT_DEBIT"),
                        "charityName" to (t.charityId?.let { charities[it]?.name } ?: t.fundraiserId?.let { fundraisers[it]?.name }))
                },
                "transactionCosts" to p.costs(),
                "directDebitInformation" to if (p.method == "DIRECT_DEBIT") obj("hasEndDate" to false, "totalAmount" to p.txs.sumOf { it.amount }) else null)
        }, "nextFrom" to if (rows.size > page.size) iso(page.last().createdAt) else null)
    }
    route("GET", "v1/giving/history/taxes") {
        val year = q("year")?.toIntOrNull() ?: badRequest("year is required")
        val paid = payments.values.filter { it.userId == me.id && it.status == "PAID" && it.createdAt.atZone(ZoneOffset.UTC).year == year }
        val gifts = paid.flatMap { p -> p.txs.filter { it.type == "CONTRIBUTION" } }
        if (gifts.isEmpty()) badRequest("no giving in $year")
        obj("amount" to gifts.sumOf { it.amount }, "hasDirectDebitTransactions" to paid.any { it.method == "DIRECT_DEBIT" })
    }
    route("GET", "v1/giving/payment-methods", auth = false) {
        METHODS.map { m ->
            obj("type" to m.type, "name" to m.name, "iconImageUrl" to iconUrl(m.type, m.color),
                "transactionCostsAmount" to m.costs, "transactionCostsPercentage" to m.percentage,
                "providers" to if (m.type == "IDEAL") BANKS.map { obj("id" to it.second, "name" to it.first) } else null)
        }
    }
    route("POST", "v1/giving/transactions") {
        val items = (bodyJson as? List<*>)?.filterIsInstance<Map<String, Any?>>()?.takeIf { it.isNotEmpty() } ?: badRequest("a list of transactions is required")
        val key = newId()
        var iban: String? = null
        var providerId: String? = null
        val txs = items.map { item ->
            fun s(vararg names: String) = names.firstNotNullOfOrNull { item[it]?.toString() }
            val method = s("paymentMethod", "paymentMethodType") ?: badRequest("paymentMethod is required")
            val type = s("type", "transactionType")?.takeIf { it in setOf("BALANCE_DEPOSIT", "BALANCE_WITHDRAWAL", "CONTRIBUTION") } ?: badRequest("type is required")
            val amount = (item["amount"] as? Number)?.toDouble()?.takeIf { it > 0 } ?: badRequest("amount must be more than 0")
            val charityId = s("charityId")?.also { if (!charity(it).active) badRequest("charity $it is stopped") }
            val fundraiserId = s("fundraiserId")?.also { if (fundraiser(it).expired) badRequest("fundraiser $it has ended") }
            if (type == "CONTRIBUTION" && charityId == null && fundraiserId == null) badRequest("charityId or fundraiserId is required")
            if (method == "DIRECT_DEBIT") iban = s("iban")?.takeIf { validIban(it) } ?: badRequest("a valid iban is required")
            providerId = providerId ?: s("providerId", "paymentMethodProviderId", "provider")
            Tx(newId(), me.id, method, type, amount, charityId, fundraiserId)
        }
        val external = txs.firstOrNull { it.paymentMethod != "BALANCE" }?.paymentMethod
        val payment = Payment(key, me.id, external ?: "BALANCE", providerId, iban, txs)
        if (external == null) {
            if (balance(me.id) < txs.sumOf { it.amount }) badRequest("the balance is too low")
            payment.status = "PAID"
        }
        if (external == "DIRECT_DEBIT") payment.status = "NONE" // a debit has no payment at the provider: nothing to pay now
        payments[key] = payment
        log("payment $key by ${me.email}: ${payment.method} ${txs.sumOf { it.amount }} (${payment.status})")
        if (external == null || external == "DIRECT_DEBIT") obj("transactionIds" to txs.map { it.id })
        else obj("paymentUrl" to "https://${givingHost(host)}/pay/$key")
    }
    route("GET", "v1/giving/transactions") {
        val ids = qs("transactionIds").toSet()
        val found = payments.values.filter { p -> p.userId == me.id && (p.key == q("externalTransactionKey") || p.txs.any { it.id in ids }) }
        if (found.isEmpty()) notFound(1002, "transaction")
        val txs = found.flatMap { p -> p.txs.filter { ids.isEmpty() || it.id in ids }.map { it to p } }
        obj("paymentStatus" to found.first().status, "transactions" to txs.map { (t, p) -> t.json(p) },
            "newBalanceAmount" to if (txs.any { it.first.type == "BALANCE_DEPOSIT" || it.first.paymentMethod == "BALANCE" }) balance(me.id) else null)
    }
    route("POST", "standin/payments/{key}/paid", auth = false) { if (!payPayment(p(0))) notFound(1002, "payment ${p(0)}"); null }
}

/** Pages of the giving hosts: the stand-in payment page (open until marked paid), the return link into the app
 *  (`/moneytransfer?externalTransactionKey=…`), and the giving link of a fundraiser. */
fun givingPage(host: String, path: String, query: String?): Reply = synchronized(StandInBackend.lock) {
    fun page(title: String, body: String) = Reply(200, "text/html; charset=utf-8",
        "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>".toByteArray())
    val key = path.removePrefix("/pay/")
    val p = payments[key]
    when {
        path.startsWith("/pay/") && p != null -> {
            val fundraiserId = p.txs.firstNotNullOfOrNull { it.fundraiserId }
            page("Payment ${"%.2f".format(p.txs.filter { it.paymentMethod == p.method }.sumOf { it.amount })} (${p.method})",
                "<p>Status: ${p.status}</p><p>Stand-in payment provider: this payment stays open until it is marked paid.</p>" +
                "<p><a href=\"https://$host/moneytransfer?externalTransactionKey=$key${fundraiserId?.let { "&fundraiserId=$it" } ?: ""}\">Back to the app</a></p>")
        }
        path.startsWith("/pay/") -> Reply(404, "text/plain", "unknown payment".toByteArray())
        path == "/moneytransfer" -> page("Return to the app", "<p>Open this link on the phone with the app installed.</p>")
        else -> {
            val f = query?.split("&")?.firstOrNull { it.startsWith("fundraiserId=") }?.let { fundraisers[decode(it.substringAfter("="))] }
            page(f?.name ?: "Giving", "<p>${f?.description ?: "Give with the app."}</p>")
        }
    }
}
