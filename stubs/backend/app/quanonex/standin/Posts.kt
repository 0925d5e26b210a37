// Stand-in for the app's backend (NOT the real one): posts, likes, comments, search, inspiration feeds,
// link previews and UGC reports.
package app.quanonex.standin

import java.net.HttpURLConnection
import java.net.URI
import java.time.Instant

class Post(val id: String, val groupId: String, val creatorId: String?, var type: String, val createdAt: Instant,
           val isFirstInGroup: Boolean = false) {
    var updatedAt: Instant = createdAt
    var contentType = "NORMAL"
    var message: String? = null
    var fundraiserId: String? = null
    var sharedPostId: String? = null
    var sharedGroupId: String? = null
    var media = Media()
    /** userId -> LikeType, in the order of liking */
    val likes = LinkedHashMap<String, String>()
}

class Comment(val id: String, val postId: String, val creatorId: String, var message: String) {
    val createdAt: Instant = now()
    var updatedAt: Instant = createdAt
}

val posts = LinkedHashMap<String, Post>()
val comments = LinkedHashMap<String, Comment>()
val feeds = LinkedHashMap<String, Map<String, Any?>>()
private val reports = mutableListOf<Map<String, Any?>>()

fun post(id: String?): Post = posts[id] ?: notFound(4007, "post $id")

fun Post.visibleTo(a: Account) = groups[groupId]?.canRead(a) == true && creatorId?.let { accounts[it]?.visibleTo(a) } != false

/** canEdit = may edit or delete: the writer, or an admin of the group. */
fun Post.canEdit(a: Account) = creatorId == a.id || groups[groupId]?.isAdmin(a) == true

/** The writer of a post; a group's own posts (type GROUP, such as the church's first post) are the group's */
private fun creatorOf(p: Post): Triple<String?, String?, Any?> =
    feeds[p.creatorId]?.let { Triple(p.creatorId, it["name"] as String?, it["image"]) }
        ?: accounts[p.creatorId]?.let { Triple(it.id, it.name, it.image) }
        ?: Triple(p.creatorId, if (p.type == "GROUP") group(p.groupId).name else null, null)

fun Post.json(viewer: Account, nested: Boolean = false): Map<String, Any?> {
    val g = group(groupId)
    val (cid, cname, cimage) = creatorOf(this)
    val shared = sharedGroupId?.let { groups[it] }
    val likeCounts = likes.values.groupingBy { it }.eachCount()
    return obj(
        "id" to id, "type" to type, "contentType" to contentType, "createdAt" to iso(createdAt), "updatedAt" to iso(updatedAt),
        "groupId" to groupId, "groupName" to g.name, "groupDescription" to g.description,
        "creatorId" to cid, "creatorName" to cname, "creatorImage" to cimage,
        "fundraiser" to fundraiserId?.let { fundraisers[it]?.json() },
        "sharedPostId" to sharedPostId,
        "sharedPosts" to if (nested) emptyList() else listOfNotNull(posts[sharedPostId]?.takeIf { it.visibleTo(viewer) || groups[it.groupId]?.type == "START" }?.json(viewer, true)),
        "sharedGroupId" to sharedGroupId,
        "sharedGroup" to shared?.let { obj("id" to it.id, "name" to it.name, "type" to it.type, "description" to it.description,
            "image" to it.image, "numberOfMembers" to it.approvedMembers.size, "groupMemberState" to it.state(viewer)) },
        "message" to message, "canContainMarkdown" to true,
        "images" to media.images, "videos" to media.videos, "pdfs" to media.pdfs, "linkPreviews" to media.linkPreviews,
        "numberOfComments" to comments.values.count { it.postId == id && accounts[it.creatorId]?.visibleTo(viewer) == true },
        "isFirstInGroup" to isFirstInGroup, "isInHomeGroup" to (g.type == "HOME"), "canEdit" to (canEdit(viewer) && !isFirstInGroup),
        "hasTruncatedMessage" to false,
        "postPlacedInGroupNotificationId" to notifications.lastOrNull { it.userId == viewer.id && it.readAt == null && it.type == "POST_PLACED_IN_GROUP" && it.postId == id }?.id,
        "likes" to obj("likeFromSignedInUser" to likes[viewer.id], "totalLikeCount" to likes.size,
            "mostPopularLikes" to likeCounts.entries.sortedByDescending { it.value }.take(3).map { it.key },
            "mostRecentLikerNameOtherThanSignedInUser" to likes.keys.lastOrNull { it != viewer.id }?.let { accounts[it]?.name }),
    )
}

private fun Comment.json(viewer: Account) = obj(
    "id" to id, "createdAt" to iso(createdAt), "updatedAt" to iso(updatedAt), "postId" to postId, "message" to message,
    "creator" to accounts[creatorId]?.minimalJson(viewer), "canEdit" to (creatorId == viewer.id || post(postId).canEdit(viewer)),
)

/** Users tagged in a markdown message: `[@First Last](...)`. */
private fun tagged(a: Account, message: String?) = message != null && a.name.isNotBlank() && (message.contains("@${a.name}") || message.contains(a.id))

fun deletePost(p: Post) {
    posts.remove(p.id)
    comments.values.removeIf { it.postId == p.id }
    notifications.removeIf { it.postId == p.id }
}

private fun Call.fillPost(p: Post) {
    p.contentType = str("contentType") ?: p.contentType
    p.fundraiserId = str("fundraiserId")?.also { fundraiser(it) }
    p.sharedPostId = str("sharedPostId")?.also { post(it) }
    p.sharedGroupId = str("sharedGroupId")?.also { group(it) }
    p.message = str("message")
    p.media = mediaOf(this)
}

private fun PostOrComment(type: String, id: String, p: Post, creatorId: String?, message: String?, media: Media, createdAt: Instant): Map<String, Any?> {
    val (cid, cname, cimage) = if (type == "POST") creatorOf(p) else accounts[creatorId].let { Triple(creatorId, it?.name, it?.image) }
    return obj("type" to type, "id" to id, "groupId" to p.groupId, "groupName" to group(p.groupId).name, "postId" to p.id,
        "postType" to p.type, "creatorId" to cid, "creatorName" to cname, "creatorImage" to cimage, "message" to message,
        "images" to media.images, "videos" to media.videos, "pdfs" to media.pdfs, "linkPreviews" to media.linkPreviews,
        "createdAt" to iso(createdAt))
}

internal fun StandInBackend.postRoutes() {
    route("GET", "v6/posts") {
        val limit = q("limit")?.toIntOrNull() ?: 10
        val from = q("from")?.let { parseTime(it, "from").toInstant() } ?: Instant.MAX
        val groupId = q("groupId")
        if (groupId != null && !group(groupId).canRead(me)) forbidden()
        posts.values.filter { (if (groupId != null) it.groupId == groupId else groups[it.groupId]?.member(me.id) != null) &&
                it.createdAt.isBefore(from) && it.visibleTo(me) }
            .sortedByDescending { it.createdAt }.take(limit).map { it.json(me) }
    }
    route("GET", "v6/posts/{postId}") { post(p(0)).also { if (!it.visibleTo(me)) forbidden() }.json(me) }
    route("POST", "v6/posts") {
        val g = group(req("groupId"))
        if (!g.canPost(me)) forbidden("you cannot post in ${g.name}")
        val post = Post(newId(), g.id, me.id, if (g.isRestricted) "GROUP" else "USER", now())
        fillPost(post)
        posts[post.id] = post
        g.approvedMembers.forEach {
            val a = account(it.userId)
            notify(a, "POST_PLACED_IN_GROUP", me, group = g, post = post, tagged = tagged(a, post.message)) { s -> g.id !in s.disabledGroups }
        }
        post.json(me)
    }
    route("PATCH", "v6/posts/{postId}") {
        val post = post(p(0))
        if (!post.canEdit(me) || post.isFirstInGroup) forbidden()
        fillPost(post)
        post.updatedAt = now()
        post.json(me)
    }
    route("DELETE", "v1/posts/{postId}") {
        val post = post(p(0))
        if (!post.canEdit(me) || post.isFirstInGroup) forbidden()
        deletePost(post)
        null
    }
    route("GET", "v2/posts/{postId}/likes") {
        post(p(0)).likes.entries.reversed().mapNotNull { (userId, type) ->
            accounts[userId]?.takeIf { it.visibleTo(me) }?.let {
                obj("userId" to userId, "type" to type, "firstName" to it.firstName, "lastName" to it.lastName,
                    "image" to it.image, "functions" to it.functions, "about" to it.about)
            }
        }
    }
    route("POST", "v1/posts/{postId}/like") {
        val post = post(p(0))
        if (!post.visibleTo(me)) forbidden()
        val type = req("type")
        post.likes.remove(me.id)
        post.likes[me.id] = type
        notifications.removeIf { it.type == "POST_LIKED" && it.postId == post.id && it.senderId == me.id }
        accounts[post.creatorId]?.let {
            notify(it, "POST_LIKED", me, group = group(post.groupId), post = post, likeType = type,
                numberOfOthers = post.likes.keys.count { l -> l != me.id && l != it.id }) { s -> s.isLikesEnabled }
        }
        null
    }
    route("DELETE", "v1/posts/{postId}/like") {
        val post = post(p(0))
        post.likes.remove(me.id)
        notifications.removeIf { it.type == "POST_LIKED" && it.postId == post.id && it.senderId == me.id }
        null
    }

    route("GET", "v2/comments") {
        val post = post(q("postId"))
        if (!post.visibleTo(me)) forbidden()
        comments.values.filter { it.postId == post.id && accounts[it.creatorId]?.visibleTo(me) == true }.map { it.json(me) }
    }
    route("POST", "v2/comments") {
        val post = post(req("postId"))
        if (!post.visibleTo(me) || groups[post.groupId]?.member(me.id) == null) forbidden()
        val c = Comment(newId(), post.id, me.id, req("message"))
        comments[c.id] = c
        val g = group(post.groupId)
        val audience = (listOfNotNull(post.creatorId) + comments.values.filter { it.postId == post.id }.map { it.creatorId } +
                g.approvedMembers.map { it.userId }.filter { tagged(account(it), c.message) }).distinct()
        audience.mapNotNull { accounts[it] }.forEach {
            notify(it, "COMMENT_ON_POST", me, group = g, post = post, commentId = c.id, tagged = tagged(it, c.message)) { s -> g.id !in s.disabledGroups }
        }
        c.json(me)
    }
    route("PATCH", "v2/comments/{commentId}") {
        val c = comments[p(0)] ?: notFound(4008, "comment ${p(0)}")
        if (c.creatorId != me.id) forbidden()
        c.message = req("message")
        c.updatedAt = now()
        c.json(me)
    }
    route("DELETE", "v2/comments/{commentId}") {
        val c = comments[p(0)] ?: notFound(4008, "comment ${p(0)}")
        if (c.creatorId != me.id && !post(c.postId).canEdit(me)) forbidden()
        comments.remove(c.id)
        notifications.removeIf { it.commentId == c.id }
        null
    }

    route("GET", "v1/search") {
        val words = (q("query") ?: "").lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val page = (q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val limit = (q("limit")?.toIntOrNull() ?: 10).coerceAtLeast(1)
        fun matches(text: String?) = words.isNotEmpty() && text != null && words.all { text.lowercase().contains(it) }
        val hits = posts.values.filter { it.visibleTo(me) && !it.isFirstInGroup && matches(it.message) }
            .map { it.createdAt to PostOrComment("POST", it.id, it, it.creatorId, it.message, it.media, it.createdAt) } +
            comments.values.filter { c -> matches(c.message) && post(c.postId).visibleTo(me) && accounts[c.creatorId]?.visibleTo(me) == true }
                .map { it.createdAt to PostOrComment("COMMENT", it.id, post(it.postId), it.creatorId, it.message, Media(), it.createdAt) }
        val sorted = hits.sortedByDescending { it.first }.map { it.second }
        obj("limit" to limit, "page" to page, "numberOfPages" to (sorted.size + limit - 1) / limit,
            "totalNumberOfResults" to sorted.size,
            "results" to obj("postsAndComments" to sorted.drop((page - 1) * limit).take(limit)))
    }

    route("GET", "v1/inspire/feeds/{feedId}") { feeds[p(0)] ?: notFound(4007, "feed ${p(0)}") }

    route("POST", "v1/ugcreports") {
        val reason = req("reason")
        str("postId")?.let { post(it) }
        str("userId")?.let { account(it) }
        val report = obj("id" to newId(), "reporterId" to me.id, "reason" to reason, "postId" to str("postId"), "userId" to str("userId"), "createdAt" to iso(now()))
        reports += report
        log("UGC report: $report")
        null
    }

    route("GET", "v1/linkpreviews", locked = false) { linkPreview(q("url") ?: badRequest("url is required")) }
}

/** Reads the page behind [url] (title, description, image from its meta tags); when it cannot be
 *  reached, the preview is made from the URL itself. */
private fun linkPreview(url: String): Map<String, Any?> {
    val uri = try { URI(url).also { require(it.scheme == "https" || it.scheme == "http"); require(it.host != null) } }
              catch (e: Exception) { badRequest("invalid url $url") }
    val html = try {
        (uri.toURL().openConnection() as HttpURLConnection).run {
            connectTimeout = 5000; readTimeout = 5000; instanceFollowRedirects = true
            setRequestProperty("User-Agent", "stand-in link preview")
            if (responseCode != 200 || contentType?.contains("html") != true) null
            else inputStream.use { String(it.readNBytes(512 * 1024), Charsets.UTF_8) }
        }
    } catch (e: Exception) { null }
    fun meta(name: String) = html?.let {
        Regex("<meta[^>]+(?:property|name)=[\"']$name[\"'][^>]*content=[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE).find(it)?.groupValues?.get(1)
            ?: Regex("<meta[^>]+content=[\"']([^\"']*)[\"'][^>]*(?:property|name)=[\"']$name[\"']", RegexOption.IGNORE_CASE).find(it)?.groupValues?.get(1)
    }
    val host = uri.host.removePrefix("www.")
    val slug = uri.path.trim('/').substringAfterLast('/').substringBeforeLast('.').replace(Regex("[-_+]+"), " ").trim()
    val title = meta("og:title") ?: html?.let { Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE).find(it)?.groupValues?.get(1)?.trim() }
        ?: slug.replaceFirstChar { it.uppercase() }.ifEmpty { host }
    return obj("url" to url, "title" to title, "description" to (meta("og:description") ?: meta("description") ?: host),
        "thumbnailUrl" to meta("og:image")?.let { uri.resolve(it).toString() })
}
