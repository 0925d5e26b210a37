// Stand-in for the app's backend (NOT the real one): accounts, sessions, two-step verification, users,
// device tokens, app info and device statistics.
package app.quanonex.standin

import java.time.Instant
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Account(val id: String, var email: String, var password: String) {
    var confirmed = false
    var approved = false
    var denied = false
    var admin = false
    var firstName: String? = null
    var lastName: String? = null
    var phoneNumber: String? = null
    var mobilePhoneNumber: String? = null
    var address: Any? = null
    var birthday: String? = null
    var functions: List<String> = emptyList()
    var about: String? = null
    var image: Map<String, Any?>? = null
    var isEmailAddressHidden = false
    var locale: String? = null
    var mfaPhone: String? = null
    var pendingPhone: String? = null
    var totpSecret: String? = null
    var pendingTotpSecret: String? = null
    var preferredMfa: String? = null
    val blocked = mutableSetOf<String>()
    val createdAt: Instant = now()
    val name: String get() = listOfNotNull(firstName, lastName).joinToString(" ")
    val mfaEnabled: Boolean get() = preferredMfa != null
}

class Code(val value: String, val expires: Instant, val data: String? = null) {
    var attempts = 0
}

class Token(val userId: String, val expires: Instant) {
    var revoked = false
}

val accounts = LinkedHashMap<String, Account>()
val lastCodes = HashMap<String, String>()
private val codes = HashMap<String, Code>()
private val accessTokens = HashMap<String, Token>()
private val refreshTokens = HashMap<String, Token>()
private val mfaSessions = HashMap<String, Code>()
private val deviceTokens = HashMap<String, MutableMap<String, String>>()
val deviceStatistics = HashMap<String, Map<String, Any?>>()
private const val ACCESS_TOKEN_SECONDS = 3600L

fun account(id: String): Account = accounts[id] ?: notFound(4014, "user $id")
fun accountByEmail(email: String?): Account? = accounts.values.firstOrNull { it.email.equals(email?.trim(), true) }

fun Account.visibleTo(viewer: Account) = id !in viewer.blocked && viewer.id !in blocked

fun userForAccessToken(token: String): Account {
    val t = accessTokens[token] ?: fail(401, 2008, "invalid authorization header")
    if (t.revoked) fail(401, 2003, "access token revoked")
    if (t.expires.isBefore(Instant.now())) fail(401, 2002, "access token expired")
    return accounts[t.userId] ?: fail(401, 4000, "signed-in user not found")
}

/** Makes a code, keeps it for [key] and writes it to the log, as an e-mail or SMS would carry it. */
private fun sendCode(key: String, email: String, what: String, data: String? = null): Code {
    val code = Code(newCode(), Instant.now().plusSeconds(15 * 60), data)
    codes[key] = code
    lastCodes[email.lowercase()] = code.value
    log("$what for $email: ${code.value}")
    return code
}

private fun checkCode(key: String, given: String?): Code {
    val code = codes[key] ?: fail(400, 1009, "no confirmation code was sent")
    if (code.expires.isBefore(Instant.now())) fail(400, 1010, "confirmation code expired")
    if (++code.attempts > 5) fail(400, 1014, "attempt limit exceeded")
    if (code.value != given?.trim()) fail(400, 1009, "invalid confirmation code")
    codes.remove(key)
    return code
}

// RFC 6238 time-based codes for authenticator apps (software token two-step verification)
private const val BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

private fun totp(secret: String, step: Long): String {
    val bits = secret.map { BASE32.indexOf(it) }.joinToString("") { Integer.toBinaryString(it).padStart(5, '0') }
    val key = bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
    val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }
    val h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array())
    val o = h[h.size - 1].toInt() and 0xf
    val n = ((h[o].toInt() and 0x7f) shl 24) or ((h[o + 1].toInt() and 0xff) shl 16) or ((h[o + 2].toInt() and 0xff) shl 8) or (h[o + 3].toInt() and 0xff)
    return String.format("%06d", n % 1_000_000)
}

private fun totpValid(secret: String, given: String?): Boolean {
    val step = Instant.now().epochSecond / 30
    return (-1L..1L).any { totp(secret, step + it) == given?.trim() }
}

private fun logTotp(account: Account, secret: String) =
    log("authenticator code for ${account.email}: ${totp(secret, Instant.now().epochSecond / 30)} (secret $secret)")

fun Account.userJson(viewer: Account): Map<String, Any?> = obj(
    "_id" to id, "id" to id,
    "emailAddress" to if (isEmailAddressHidden && viewer.id != id && !viewer.admin) "" else email,
    "firstName" to firstName, "lastName" to lastName, "phoneNumber" to phoneNumber,
    "mobilePhoneNumber" to mobilePhoneNumber, "address" to address, "birthday" to birthday,
    "functions" to functions, "about" to about, "image" to image, "isEmailAddressHidden" to isEmailAddressHidden,
)

fun Account.minimalJson(viewer: Account): Map<String, Any?> = obj(
    "id" to id, "_id" to id, "emailAddress" to if (isEmailAddressHidden && viewer.id != id) "" else email,
    "firstName" to (firstName ?: ""), "lastName" to (lastName ?: ""), "image" to image, "functions" to functions, "about" to about,
)

fun Account.signedInJson(): Map<String, Any?> = userJson(this) + obj(
    "canSeeGroups" to approved, "canSeeChurchMembers" to approved, "canSeeNotificationSettings" to true,
    "canApproveOrDenyChurchMembers" to admin, "canCreateOrUpdateCauses" to admin,
    "canCreateEventsForHomeGroup" to admin, "canCreateOrEditRestrictedGroups" to admin,
    "canCreateOrEditStartGroups" to admin, "canEditOrDeleteUsers" to admin, "canDeleteAccount" to true,
    "canReportUGC" to approved, "canSeeMFASettings" to approved, "isMFAEnabled" to mfaEnabled,
    "mfaPhoneNumber" to mfaPhone, "preferredMFAMethod" to preferredMfa,
)

private fun Call.applicationEmail(): String {
    val email = req("emailAddress").trim()
    if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) badRequest("invalid e-mail address")
    return email
}

private fun issueTokens(account: Account): Map<String, Any?> {
    val access = newToken()
    val refresh = newToken()
    accessTokens[access] = Token(account.id, Instant.now().plusSeconds(ACCESS_TOKEN_SECONDS))
    refreshTokens[refresh] = Token(account.id, Instant.MAX)
    return obj("accessToken" to access, "expiresIn" to ACCESS_TOKEN_SECONDS.toInt(), "tokenType" to "Bearer",
        "refreshToken" to refresh, "user" to account.signedInJson())
}

private fun revokeTokens(userId: String) {
    accessTokens.values.filter { it.userId == userId }.forEach { it.revoked = true }
    refreshTokens.values.filter { it.userId == userId }.forEach { it.revoked = true }
}

private fun Call.bearer(): String =
    headers.entries.first { it.key.equals("Authorization", true) }.value.first().removePrefix("Bearer ").trim()

/** Confirms an account (the link of the confirmation e-mail); the first confirmed account runs the church. */
fun confirmAccount(account: Account) {
    account.confirmed = true
    if (accounts.values.none { it.admin }) {
        account.admin = true
        approve(account, null)
    } else {
        notifyAll(accounts.values.filter { it.admin && it.approved }, "USER_REGISTERED", account) { it.isRegisteredUsersEnabled }
    }
}

fun approve(account: Account, by: Account?) = synchronized(StandInBackend.lock) { // tests call it beside the server's threads
    account.approved = true
    account.denied = false
    homeGroup.members.getOrPut(account.id) { Member(account.id, account.admin, true) }
    if (by != null) notify(account, "USER_APPROVED", by, group = homeGroup, post = homeGroup.firstPost)
}

private fun deleteAccount(account: Account) {
    revokeTokens(account.id)
    accounts.remove(account.id)
    groups.values.forEach { it.members.remove(account.id) }
    notifications.removeIf { it.userId == account.id || it.senderId == account.id }
    posts.values.forEach { it.likes.remove(account.id) }
    deviceTokens.remove(account.id)
    log("deleted account ${account.email}")
}

internal fun StandInBackend.accountRoutes() {
    route("POST", "v1/session/checkemailaddress", auth = false) {
        val email = applicationEmail()
        val a = accountByEmail(email)
        obj("isKnownChurchMember" to (a?.approved == true), "isAlreadyRegistered" to (a != null),
            "isConfirmed" to (a?.confirmed == true),
            "isValidHostname" to Regex("([a-z0-9-]+\\.)+[a-z]{2,}").matches(email.substringAfter("@").lowercase()))
    }
    route("POST", "v1/session/signup", auth = false) {
        val email = applicationEmail()
        val password = req("password")
        if (accountByEmail(email) != null) badRequest("$email is already registered")
        val a = Account(newId(), email, password).also { it.locale = str("locale") }
        accounts[a.id] = a
        val code = sendCode("signup:${a.id}", email, "confirmation code")
        log("confirm ${a.email}: https://$host/standin/confirm?emailAddress=${encode(email)}&confirmationCode=${code.value}")
        null
    }
    route("POST", "v1/session/signup/resendconfirmationcode", auth = false) {
        val a = accountByEmail(applicationEmail()) ?: notFound(4014, "user")
        if (a.confirmed) badRequest("account already confirmed")
        val code = sendCode("signup:${a.id}", a.email, "confirmation code")
        log("confirm ${a.email}: https://$host/standin/confirm?emailAddress=${encode(a.email)}&confirmationCode=${code.value}")
        null
    }
    route("GET", "standin/confirm", auth = false) {
        val a = accountByEmail(q("emailAddress")) ?: notFound(4014, "user")
        checkCode("signup:${a.id}", q("confirmationCode"))
        confirmAccount(a)
        Reply(200, "text/html; charset=utf-8", "<html><body><h1>${a.email} is confirmed</h1><p>You can return to the app.</p></body></html>".toByteArray())
    }
    route("GET", "standin/codes", auth = false) { obj("code" to lastCodes[q("emailAddress")?.lowercase()]) }
    route("POST", "v1/session/signin", auth = false) {
        val a = accountByEmail(str("emailAddress"))
        if (a == null || a.password != str("password")) fail(401, 2001, "invalid username or password")
        if (!a.confirmed) fail(400, 2005, "account is not confirmed")
        when (a.preferredMfa) {
            null -> issueTokens(a)
            "SMS_MFA" -> {
                val session = newToken()
                mfaSessions[session] = Code(newCode(), Instant.now().plusSeconds(180), a.id)
                lastCodes[a.email.lowercase()] = mfaSessions[session]!!.value
                log("SMS to ${a.mfaPhone} for ${a.email}: sign-in code ${mfaSessions[session]!!.value}")
                obj("mfaSession" to session, "mfaMethod" to "SMS_MFA", "mfaPhoneNumber" to a.mfaPhone)
            }
            else -> {
                val session = newToken()
                mfaSessions[session] = Code("", Instant.now().plusSeconds(180), a.id)
                logTotp(a, a.totpSecret!!)
                obj("mfaSession" to session, "mfaMethod" to "SOFTWARE_TOKEN_MFA")
            }
        }
    }
    route("POST", "v1/session/signin/confirm", auth = false) {
        val session = mfaSessions[str("session")] ?: fail(400, 2010, "invalid MFA session")
        val a = accounts[session.data] ?: fail(400, 2010, "invalid MFA session")
        if (session.expires.isBefore(Instant.now()) || ++session.attempts > 3) {
            mfaSessions.remove(str("session")); fail(400, 2010, "MFA session expired")
        }
        val ok = if (a.preferredMfa == "SOFTWARE_TOKEN_MFA") totpValid(a.totpSecret!!, str("confirmationCode"))
                 else session.value == str("confirmationCode")?.trim()
        if (!ok) fail(400, 1009, "invalid confirmation code")
        mfaSessions.remove(str("session"))
        issueTokens(a)
    }
    route("POST", "v1/session/accesstoken", auth = false) {
        val t = refreshTokens[str("refreshToken")] ?: fail(401, 2006, "invalid refresh token")
        if (t.revoked) fail(401, 2004, "refresh token revoked")
        val a = accounts[t.userId] ?: fail(401, 4000, "signed-in user not found")
        val access = newToken()
        accessTokens[access] = Token(a.id, Instant.now().plusSeconds(ACCESS_TOKEN_SECONDS))
        obj("accessToken" to access, "expiresIn" to ACCESS_TOKEN_SECONDS.toInt(), "tokenType" to "Bearer")
    }
    route("POST", "v1/session/signout") {
        accessTokens[bearer()]?.revoked = true
        refreshTokens.values.filter { it.userId == me.id }.forEach { it.revoked = true }
        deviceTokens.remove(me.id)
        null
    }
    route("POST", "v1/session/changepassword") {
        if (me.password != str("currentPassword")) fail(400, 2001, "invalid username or password")
        me.password = req("newPassword")
        null
    }
    route("POST", "v1/session/forgotpassword", auth = false) {
        val a = accountByEmail(applicationEmail()) ?: notFound(4014, "user")
        sendCode("reset:${a.id}", a.email, "password reset code")
        null
    }
    route("POST", "v1/session/forgotpassword/confirm", auth = false) {
        val a = accountByEmail(str("emailAddress")) ?: notFound(4014, "user")
        val password = req("password")
        checkCode("reset:${a.id}", str("confirmationCode"))
        a.password = password
        if (!a.confirmed) confirmAccount(a)
        revokeTokens(a.id)
        null
    }
    route("DELETE", "v1/session/account") { deleteAccount(me); null }

    // users
    route("GET", "v1/users/{userId}") {
        val u = account(p(0))
        if (u.id == me.id) me.signedInJson() else {
            if (!u.visibleTo(me)) notFound(4014, "user ${u.id}")
            u.userJson(me)
        }
    }
    route("GET", "v2/users") {
        val approved = bool("isApproved") ?: q("isApproved")?.toBoolean() ?: true
        if (approved && !me.approved || !approved && !me.admin) forbidden()
        accounts.values.filter { it.confirmed && it.approved == approved && !it.denied && it.visibleTo(me) }
            .sortedBy { it.name.lowercase() }.map { it.minimalJson(me) }
    }
    route("GET", "v1/admin/users/{userId}/hasbalance") {
        if (!me.admin) forbidden()
        obj("hasBalance" to (balance(account(p(0)).id) > 0.0))
    }
    route("PUT", "v1/users/{userId}") {
        val u = account(p(0))
        if (u.id != me.id && !me.admin) forbidden()
        u.firstName = req("firstName").trim()
        u.lastName = req("lastName").trim()
        u.phoneNumber = str("phoneNumber"); u.mobilePhoneNumber = str("mobilePhoneNumber")
        u.address = json["address"]; u.birthday = str("birthday"); u.about = str("about")
        u.functions = strings("functions"); u.isEmailAddressHidden = bool("isEmailAddressHidden") ?: false
        u.signedInJson()
    }
    route("PUT", "v1/users/{userId}/mfasettings") {
        if (p(0) != me.id) forbidden()
        if (bool("isEnabled") == true) {
            val phone = req("phoneNumber")
            if (phone == me.mfaPhone && me.preferredMfa == "SMS_MFA") fail(400, 1029, "phone number already verified")
            me.pendingPhone = phone
            sendCode("mfa:${me.id}", me.email, "SMS to $phone: verification code")
        } else {
            me.preferredMfa = null; me.mfaPhone = null; me.totpSecret = null
        }
        me.signedInJson()
    }
    route("POST", "v1/users/mfasettings/confirm") {
        checkCode("mfa:${me.id}", str("confirmationCode"))
        me.mfaPhone = me.pendingPhone
        me.preferredMfa = "SMS_MFA"
        me.signedInJson()
    }
    route("POST", "v1/users/mfasettings/resendconfirmationcode") {
        val phone = me.pendingPhone ?: badRequest("no phone number to verify")
        sendCode("mfa:${me.id}", me.email, "SMS to $phone: verification code")
        null
    }
    route("PUT", "v1/users/{userId}/image") {
        val u = account(p(0))
        if (u.id != me.id && !me.admin) forbidden()
        uploadedImage(this).also { u.image = it }
    }
    route("POST", "v1/users/mfasettings/softwaretoken/enable") {
        val secret = (1..32).map { BASE32[newCode().toInt() % 32] }.joinToString("")
        me.pendingTotpSecret = secret
        logTotp(me, secret)
        obj("status" to "SUCCESS", "secretCode" to secret)
    }
    route("POST", "v1/users/mfasettings/softwaretoken/confirm") {
        val secret = me.pendingTotpSecret ?: badRequest("software token was not enabled")
        if (!totpValid(secret, str("confirmationCode"))) fail(400, 1009, "invalid confirmation code")
        me.totpSecret = secret; me.pendingTotpSecret = null
        me.preferredMfa = "SOFTWARE_TOKEN_MFA"
        null
    }
    route("POST", "v1/users/mfasettings/softwaretoken/disable") {
        me.totpSecret = null
        me.preferredMfa = if (me.mfaPhone != null) "SMS_MFA" else null
        null
    }
    route("DELETE", "v1/users/{userId}") {
        val u = account(p(0))
        if (me.admin && u.id != me.id) deleteAccount(u) else if (u.id != me.id) me.blocked += u.id
        null
    }
    route("PUT", "v1/users/{userId}/approve") {
        if (!me.admin) forbidden()
        approve(account(p(0)), me); null
    }
    route("PUT", "v1/users/{userId}/deny") {
        if (!me.admin) forbidden()
        account(p(0)).apply { approved = false; denied = true }; null
    }

    route("POST", "v1/devicetokens") {
        deviceTokens.getOrPut(me.id) { HashMap() }[req("deviceId")] = req("token"); null
    }
    route("GET", "v1/appinfo/android", auth = false) {
        val version = System.getProperty("standin.appVersion", "2.18.0")
        obj("currentAppVersion" to version, "minimumAppVersion" to System.getProperty("standin.minimumAppVersion", version),
            "minimumOSVersion" to System.getProperty("standin.minimumOSVersion", "7.0"),
            "playStoreUrl" to "https://play.google.com/store/apps/details?id=${q("applicationId") ?: "app.example.churchapp"}")
    }
    route("POST", "v1/statistics/device") {
        deviceStatistics[req("deviceId")] = json + ("userId" to me.id) + ("at" to iso(now())); null
    }
}
