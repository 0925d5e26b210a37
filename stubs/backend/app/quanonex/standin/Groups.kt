// Stand-in for the app's backend (NOT the real one): groups, members, admins and access requests.
package app.quanonex.standin

import java.time.Instant

class Member(val userId: String, var admin: Boolean, var approved: Boolean) {
    val since: Instant = now()
}

class Group(val id: String, var name: String, var description: String?, var type: String, var isRestricted: Boolean, val creatorId: String?) {
    val createdAt: Instant = now()
    var image: Map<String, Any?>? = null
    val members = LinkedHashMap<String, Member>()
    val firstPost: Post get() = posts.values.first { it.groupId == id && it.isFirstInGroup }

    fun member(userId: String) = members[userId]?.takeIf { it.approved }
    fun isAdmin(a: Account) = members[a.id]?.let { it.approved && it.admin } == true || a.admin
    fun state(a: Account) = members[a.id]?.let { if (it.approved) "APPROVED" else "PENDING" } ?: "NONE"
    fun canRead(a: Account) = member(a.id) != null || a.approved && (type == "START" || a.admin)
    fun canPost(a: Account) = member(a.id) != null && (!isRestricted || isAdmin(a))
    val approvedMembers get() = members.values.filter { it.approved }
}

val groups = LinkedHashMap<String, Group>()
lateinit var homeGroup: Group

fun group(id: String?): Group = groups[id] ?: notFound(4005, "group $id")

fun Group.json(viewer: Account): Map<String, Any?> = obj(
    "id" to id, "createdAt" to iso(createdAt), "type" to type, "name" to name, "description" to description, "image" to image,
    "mostRecentPostDate" to posts.values.filter { it.groupId == id }.maxOfOrNull { it.createdAt }?.let { iso(it) },
    "numberOfApprovedMembers" to approvedMembers.size, "numberOfUnapprovedMembers" to members.values.count { !it.approved },
    "numberOfUnreadPosts" to notifications.count { it.userId == viewer.id && it.readAt == null && it.type == "POST_PLACED_IN_GROUP" && it.groupId == id },
    "isRestricted" to isRestricted, "isSelected" to false, "canEdit" to isAdmin(viewer),
    "canCreatePosts" to canPost(viewer),
    "canCreateEvents" to (member(viewer.id) != null && (type != "HOME" || viewer.admin)),
    "groupMemberState" to state(viewer),
)

fun Group.memberJson(m: Member, viewer: Account): Map<String, Any?> =
    account(m.userId).userJson(viewer) + obj("isAdmin" to m.admin, "isApproved" to m.approved,
        "firstName" to (account(m.userId).firstName ?: ""), "lastName" to (account(m.userId).lastName ?: ""))

/** A new group starts with its "first post" (isFirstInGroup), which the app shows as "X made this group". */
fun createGroup(name: String, description: String?, type: String, isRestricted: Boolean, creator: Account?): Group = synchronized(StandInBackend.lock) {
    val g = Group(newId(), name, description, type, isRestricted, creator?.id)
    groups[g.id] = g
    if (creator != null) g.members[creator.id] = Member(creator.id, true, true)
    val first = Post(newId(), g.id, creator?.id, if (creator == null) "GROUP" else "USER", g.createdAt, isFirstInGroup = true)
    posts[first.id] = first
    g
}

private fun Group.adminOnly(a: Account) { if (!isAdmin(a)) forbidden() }

private fun Call.groupType(g: Group?): String = when {
    g?.type == "HOME" -> "HOME"
    bool("isStart") == true -> { if (!me.admin) forbidden("only administrators make start groups"); "START" }
    else -> "INVITATION_ONLY"
}

private fun Call.restricted(): Boolean =
    (bool("isRestricted") ?: false).also { if (it && !me.admin) forbidden("only administrators make restricted groups") }

private fun Group.addMembers(ids: List<String>, by: Account) {
    for (id in ids) {
        val a = account(id)
        val m = members[id]
        if (m?.approved == true) continue
        members[id] = Member(id, false, true)
        if (id != by.id) notify(a, "USER_ADDED_TO_GROUP", by, group = this)
    }
}

internal fun StandInBackend.groupRoutes() {
    route("GET", "v2/groups") {
        if (!me.approved) return@route listOf(homeGroup).filter { it.member(me.id) != null }.map { it.json(me) }
        val userId = q("userId") ?: me.id
        val isMember = q("isMember")?.toBoolean()
        val list = groups.values.filter { g ->
            val member = g.member(userId) != null
            if (g.type == "HOME") member && isMember != false else isMember == null || isMember == member
        }
        when (q("sortBy")) {
            "NAME" -> list.sortedBy { it.name.lowercase() }
            "MOST_RECENT_POST_DATE" -> list.sortedByDescending { g -> posts.values.filter { it.groupId == g.id }.maxOfOrNull { it.createdAt } }
            else -> list.sortedByDescending { it.members[userId]?.since ?: it.createdAt }
        }.map { it.json(me) }
    }
    route("GET", "v1/groups/accessrequests") {
        groups.values.filter { g -> g.isAdmin(me) && g.members.values.any { !it.approved } }.map { g ->
            val users = g.members.values.filter { !it.approved }.map { account(it.userId).minimalJson(me) }
            obj("id" to g.id, "name" to g.name, "title" to g.name, "members" to users, "users" to users)
        }
    }
    route("GET", "v1/groups/{groupId}") { group(p(0)).json(me) }
    route("PATCH", "v1/groups/{groupId}") {
        val g = group(p(0)).apply { adminOnly(me) }
        g.name = req("name").trim()
        g.description = str("description")
        if (g.type != "HOME") { g.isRestricted = restricted(); g.type = groupType(g) }
        g.json(me)
    }
    route("POST", "v1/groups") {
        if (!me.approved) forbidden()
        val name = req("name").trim()
        val g = createGroup(name, str("description"), groupType(null), restricted(), me)
        g.addMembers(strings("userIds"), me)
        g.json(me)
    }
    route("DELETE", "v1/groups/{groupId}") {
        val g = group(p(0)).apply { adminOnly(me) }
        if (g.type == "HOME") forbidden("the church group cannot be deleted")
        groups.remove(g.id)
        posts.values.filter { it.groupId == g.id }.forEach { deletePost(it) }
        events.values.removeIf { it.groupId == g.id }
        notifications.removeIf { it.groupId == g.id }
        null
    }
    route("GET", "v1/groups/{groupId}/memberids") { group(p(0)).approvedMembers.map { it.userId } }
    route("GET", "v2/groups/{groupId}/members") {
        val g = group(p(0))
        val approved = q("isApproved")?.toBoolean()
        // The detail page of a group one may ask to join shows its approved members
        if (!g.canRead(me) && !(me.approved && approved == true)) forbidden()
        g.members.values.filter { (approved == null || it.approved == approved) && account(it.userId).visibleTo(me) }
            .sortedBy { account(it.userId).name.lowercase() }.map { g.memberJson(it, me) }
    }
    route("DELETE", "v1/groups/{groupId}/members/{userId}") {
        val g = group(p(0))
        if (p(1) != me.id) g.adminOnly(me)
        g.members.remove(p(1)) ?: notFound(4006, "group member ${p(1)}")
        null
    }
    route("PATCH", "v1/groups/{groupId}/members") {
        val g = group(p(0)).apply { adminOnly(me) }
        g.addMembers(strings("userIds"), me)
        g.approvedMembers.map { g.memberJson(it, me) }
    }
    route("PATCH", "v1/groups/{groupId}/image") {
        val g = group(p(0)).apply { adminOnly(me) }
        uploadedImage(this).also { g.image = it }
    }
    route("PATCH", "v1/groups/{groupId}/members/{userId}/admin") {
        val g = group(p(0)).apply { adminOnly(me) }
        (g.member(p(1)) ?: notFound(4006, "group member ${p(1)}")).admin = true
        null
    }
    route("PATCH", "v1/groups/{groupId}/leave") {
        val g = group(p(0))
        if (g.type == "HOME") forbidden("the church group cannot be left")
        g.members.remove(me.id) ?: notFound(4006, "group member ${me.id}")
        null
    }
    route("POST", "v1/groups/{groupId}/requestaccess") {
        val g = group(p(0))
        if (g.type == "HOME" || !me.approved) forbidden()
        if (g.members[me.id] == null) {
            if (g.type == "START") g.members[me.id] = Member(me.id, false, true)
            else {
                g.members[me.id] = Member(me.id, false, false)
                g.members.values.filter { it.admin && it.approved }.forEach {
                    notify(account(it.userId), "USER_REQUESTED_ACCESS_TO_GROUP", me, group = g) { s -> s.isGroupMemberAccessRequestsEnabled }
                }
            }
        }
        g.json(me)
    }
    route("PATCH", "v1/groups/{groupId}/grantaccess") {
        val g = group(p(0)).apply { adminOnly(me) }
        for (id in strings("userIds")) {
            val m = g.members[id]?.takeIf { !it.approved } ?: notFound(4006, "access request of $id")
            m.approved = true
            notify(account(id), "USER_ACCESS_GRANTED_TO_GROUP", me, group = g)
        }
        g.json(me)
    }
    route("POST", "v1/groups/{groupId}/withdrawaccessrequest") {
        val g = group(p(0))
        if (g.members[me.id]?.approved == false) g.members.remove(me.id)
        notifications.removeIf { it.type == "USER_REQUESTED_ACCESS_TO_GROUP" && it.groupId == g.id && it.senderId == me.id }
        g.json(me)
    }
    route("PATCH", "v1/groups/{groupId}/denyaccess") {
        val g = group(p(0)).apply { adminOnly(me) }
        for (id in strings("userIds")) {
            g.members[id]?.takeIf { !it.approved } ?: notFound(4006, "access request of $id")
            g.members.remove(id)
            notify(account(id), "USER_ACCESS_DENIED_TO_GROUP", me, group = g)
        }
        g.json(me)
    }
}
