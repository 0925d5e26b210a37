// Stand-in for the app's backend (NOT the real one): notifications made from other users' actions,
// read state, and notification settings.
package app.quanonex.standin

import java.time.Instant

class Notification(val id: String, val userId: String, val type: String, val senderId: String?, val groupId: String?,
                   val postId: String?, val commentId: String?, val likeType: String?, val isUserTagged: Boolean?, val numberOfOthers: Int?) {
    val createdAt: Instant = now()
    var readAt: Instant? = null
}

class Settings {
    val disabledGroups = mutableSetOf<String>()
    var isRegisteredUsersEnabled = true
    var isGroupMemberAccessRequestsEnabled = true
    var isLikesEnabled = true
}

val notifications = mutableListOf<Notification>()
private val settingsByUser = HashMap<String, Settings>()
val Account.settings: Settings get() = settingsByUser.getOrPut(id) { Settings() }

private val ADMIN_TYPES = setOf("USER_REGISTERED", "USER_APPROVED", "USER_ADDED_TO_GROUP", "USER_REQUESTED_ACCESS_TO_GROUP",
    "USER_ACCESS_GRANTED_TO_GROUP", "USER_ACCESS_DENIED_TO_GROUP")

/** A notification for [to] about what [sender] did; none for one's own actions, from blocked users, or when
 *  [to]'s settings turn this kind off. */
fun notify(to: Account, type: String, sender: Account?, group: Group? = null, post: Post? = null, commentId: String? = null,
           likeType: String? = null, tagged: Boolean? = null, numberOfOthers: Int? = null, allowed: (Settings) -> Boolean = { true }) {
    if (sender?.id == to.id || sender != null && !sender.visibleTo(to) || !allowed(to.settings)) return
    val n = Notification(newId(), to.id, type, sender?.id, group?.id, post?.id, commentId, likeType, tagged, numberOfOthers)
    notifications += n
    log("notification for ${to.email}: $type from ${sender?.email}")
}

fun notifyAll(to: List<Account>, type: String, sender: Account, allowed: (Settings) -> Boolean) =
    to.forEach { notify(it, type, sender, allowed = allowed) }

private fun Notification.json(): Map<String, Any?> {
    val sender = accounts[senderId]
    val g = groups[groupId]
    val p = posts[postId]
    return obj("id" to id, "createdAt" to iso(createdAt), "readAt" to readAt?.let { iso(it) }, "type" to type,
        "sender" to sender?.let { obj("id" to it.id, "_id" to it.id, "firstName" to it.firstName, "lastName" to it.lastName, "image" to it.image) },
        "group" to g?.let { obj("id" to it.id, "name" to it.name, "image" to it.image) },
        "post" to p?.let { obj("id" to it.id, "creatorId" to it.creatorId, "type" to it.type) },
        "commentId" to commentId, "likeType" to likeType,
        "postIdOfFirstPostInHomeGroup" to if (type == "USER_APPROVED") homeGroup.firstPost.id else null,
        "homeGroupId" to if (type == "USER_APPROVED") homeGroup.id else null,
        "numberOfOthers" to numberOfOthers, "isUserTagged" to isUserTagged)
}

private fun Account.settingsJson() = obj(
    "enabledGroupIds" to groups.values.filter { it.member(id) != null && it.id !in settings.disabledGroups }.map { it.id },
    "isRegisteredUsersEnabled" to settings.isRegisteredUsersEnabled,
    "isGroupMemberAccessRequestsEnabled" to settings.isGroupMemberAccessRequestsEnabled,
    "isLikesEnabled" to settings.isLikesEnabled)

internal fun StandInBackend.notificationRoutes() {
    route("GET", "v2/notifications") {
        val types = qs("notificationTypes").toSet()
        val from = q("from")?.let { parseTime(it, "from").toInstant() } ?: Instant.MAX
        val mine = notifications.filter { it.userId == me.id && (types.isEmpty() || it.type in types) && it.createdAt.isBefore(from) }
            .sortedByDescending { it.createdAt }
        val page = mine.take(20)
        obj("notifications" to page.map { it.json() }, "nextFrom" to if (mine.size > page.size) iso(page.last().createdAt) else null)
    }
    route("GET", "v1/notifications/unread") {
        notifications.filter { it.userId == me.id && it.readAt == null }
            .map { obj("id" to it.id, "type" to it.type, "groupId" to it.groupId, "postId" to it.postId) }
    }
    route("PATCH", "v1/notifications/markasread") {
        val t = now()
        val mine = notifications.filter { it.userId == me.id && it.readAt == null }
        val ids = strings("notificationIds").toSet()
        mine.filter { it.id in ids || bool("isFromNotificationCenter") == true && it.type in ADMIN_TYPES }.forEach { it.readAt = t }
        for (rule in (json["notifications"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()) {
            val from = (rule["from"] as String?)?.let { parseTime(it, "from").toInstant() }
            mine.filter { it.type == rule["type"] && (rule["groupId"] == null || it.groupId == rule["groupId"]) &&
                    (rule["postId"] == null || it.postId == rule["postId"]) && (from == null || !it.createdAt.isAfter(from)) }
                .forEach { it.readAt = t }
        }
        null
    }
    route("GET", "v1/notificationsettings") { me.settingsJson() }
    route("PATCH", "v1/notificationsettings") {
        val enabled = strings("enabledGroupIds").toSet()
        me.settings.disabledGroups.clear()
        me.settings.disabledGroups += groups.values.filter { it.member(me.id) != null && it.id !in enabled }.map { it.id }
        bool("isRegisteredUsersEnabled")?.let { me.settings.isRegisteredUsersEnabled = it }
        bool("isGroupMemberAccessRequestsEnabled")?.let { me.settings.isGroupMemberAccessRequestsEnabled = it }
        bool("isLikesEnabled")?.let { me.settings.isLikesEnabled = it }
        me.settingsJson()
    }
}
