// Stand-in for the app's backend (NOT the real one): multipart uploads, stored files served back on the
// file hosts (cdn.*), media of posts / events / fundraisers, and the initial state of the church.
package app.quanonex.standin

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import javax.imageio.ImageIO

class StoredFile(val bytes: ByteArray, val contentType: String, val name: String)

class Media(val images: List<Map<String, Any?>> = emptyList(), val videos: List<Map<String, Any?>> = emptyList(),
            val pdfs: List<Map<String, Any?>> = emptyList(), val linkPreviews: List<Map<String, Any?>> = emptyList())

val files = HashMap<String, StoredFile>()

fun serveFile(key: String): Reply {
    val f = synchronized(StandInBackend.lock) { files[key] } ?: fail(404, 4012, "file $key not found")
    return Reply(200, f.contentType, f.bytes)
}

fun storeFile(bytes: ByteArray, contentType: String?, name: String): String {
    val key = "uploads/${newId()}/$name"
    files[key] = StoredFile(bytes, contentType ?: guessType(name), name)
    return key
}

private fun guessType(name: String) = when (name.substringAfterLast('.').lowercase()) {
    "jpg", "jpeg" -> "image/jpeg"; "png" -> "image/png"; "gif" -> "image/gif"; "webp" -> "image/webp"
    "mp4" -> "video/mp4"; "mov" -> "video/quicktime"; "pdf" -> "application/pdf"
    else -> "application/octet-stream"
}

private fun readImage(bytes: ByteArray): BufferedImage? = try { ImageIO.read(ByteArrayInputStream(bytes)) } catch (e: Exception) { null }

fun png(image: BufferedImage): ByteArray = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

/** An uploaded image: stored, measured, and given a thumbnail of at most 320 px. */
private fun imageJson(part: Part, thumbnail: Part? = null): Map<String, Any?> {
    val key = storeFile(part.bytes, part.contentType, part.filename ?: "image")
    val img = readImage(part.bytes)
    val thumbKey = when {
        thumbnail != null -> storeFile(thumbnail.bytes, thumbnail.contentType, "thumb-" + (thumbnail.filename ?: "image"))
        img != null && maxOf(img.width, img.height) > 320 -> {
            val f = 320.0 / maxOf(img.width, img.height)
            val t = BufferedImage(maxOf(1, (img.width * f).toInt()), maxOf(1, (img.height * f).toInt()), BufferedImage.TYPE_INT_RGB)
            t.createGraphics().apply { drawImage(img, 0, 0, t.width, t.height, null); dispose() }
            storeFile(png(t), "image/png", "thumb-${part.filename ?: "image"}.png")
        }
        else -> key
    }
    return obj("key" to key, "thumbnailKey" to thumbKey, "width" to (img?.width ?: 0), "height" to (img?.height ?: 0))
}

/** PUT v1/users/{id}/image, PATCH v1/groups/{id}/image: parts fullSizeImage and thumbnailImage. */
fun uploadedImage(call: Call): Map<String, Any?> {
    val fileParts = call.parts.filter { it.filename != null }
    val full = fileParts.firstOrNull { it.name == "fullSizeImage" } ?: fileParts.firstOrNull() ?: badRequest("fullSizeImage is required")
    return imageJson(full, fileParts.firstOrNull { it.name == "thumbnailImage" })
}

private val TEXT_FIELDS = setOf("message", "title", "description", "name", "location", "groupId", "contentType")

/** Media of a post/event/fundraiser form: kept media and link previews come as JSON values (Image {key},
 *  Video {key,imageKey}, RemotePdf {name,key,imageKey,size}, LinkPreview {url,title,...}) or PDF keys,
 *  new media as file parts; the thumbnail of a video or PDF follows it. Any part names are accepted. */
fun mediaOf(call: Call): Media {
    val images = mutableListOf<Map<String, Any?>>()
    val videos = mutableListOf<MutableMap<String, Any?>>()
    val pdfs = mutableListOf<MutableMap<String, Any?>>()
    val previews = mutableListOf<Map<String, Any?>>()
    for (part in call.parts.filter { it.filename == null && it.name.removeSuffix("[]") !in TEXT_FIELDS }) {
        val text = part.text.trim()
        val value = if (text.startsWith("{") || text.startsWith("[")) try { Json.parse(text) } catch (e: ApiError) { null } else null
        val items = (if (value is List<*>) value else listOf(value)).filterIsInstance<Map<*, *>>()
        for (m in items) {
            val item: MutableMap<String, Any?> = m.entries.associate { (k, v) -> k.toString() to if (v is Double && v % 1.0 == 0.0) v.toLong() else v }.toMutableMap()
            when {
                "url" in item -> previews += item
                "size" in item || "name" in item -> pdfs += item
                "imageKey" in item -> videos += item
                "key" in item -> images += item
            }
        }
        if (value == null && part.name.contains("pdf", true)) files[text]?.let { f ->
            pdfs += linkedMapOf<String, Any?>("name" to f.name, "key" to text, "imageKey" to text, "size" to f.bytes.size.toLong())
        }
    }
    val waiting = mutableListOf<MutableMap<String, Any?>>()  // new videos / PDFs still without a thumbnail
    for (part in call.parts.filter { it.filename != null }) {
        val type = part.contentType?.takeIf { it != "application/octet-stream" } ?: guessType(part.filename!!)
        val n = part.name.lowercase()
        when {
            type.startsWith("video/") -> storeFile(part.bytes, type, part.filename!!).let {
                videos += linkedMapOf<String, Any?>("key" to it, "imageKey" to it, "imageWidth" to 0, "imageHeight" to 0).also { v -> waiting += v }
            }
            type == "application/pdf" -> storeFile(part.bytes, type, part.filename!!).let {
                pdfs += linkedMapOf<String, Any?>("name" to part.filename, "key" to it, "imageKey" to it, "size" to part.bytes.size.toLong()).also { p -> waiting += p }
            }
            type.startsWith("image/") && waiting.isNotEmpty() && (n.contains("thumb") || n.contains("video") || n.contains("pdf")) -> {
                val target = waiting.removeAt(0)
                val img = readImage(part.bytes)
                target["imageKey"] = storeFile(part.bytes, type, part.filename!!)
                if ("imageWidth" in target) { target["imageWidth"] = img?.width ?: 0; target["imageHeight"] = img?.height ?: 0 }
            }
            else -> images += imageJson(part)
        }
    }
    return Media(images, videos, pdfs, previews)
}

fun multipart(contentType: String, body: ByteArray): List<Part> {
    val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1) ?: badRequest("multipart without boundary")
    val delimiter = "\r\n--$boundary".toByteArray(Charsets.ISO_8859_1)
    val data = "\r\n".toByteArray() + body
    val parts = mutableListOf<Part>()
    var pos = indexOf(data, delimiter, 0)
    while (pos >= 0) {
        pos += delimiter.size
        if (pos + 1 < data.size && data[pos] == '-'.code.toByte() && data[pos + 1] == '-'.code.toByte()) break
        val headerEnd = indexOf(data, "\r\n\r\n".toByteArray(), pos)
        if (headerEnd < 0) break
        val headers = String(data, pos, headerEnd - pos, Charsets.UTF_8).split("\r\n").filter { it.isNotBlank() }
        val next = indexOf(data, delimiter, headerEnd + 4)
        if (next < 0) break
        val disposition = headers.firstOrNull { it.startsWith("content-disposition", true) } ?: ""
        parts += Part(Regex(";\\s*name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "",
            Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1),
            headers.firstOrNull { it.startsWith("content-type", true) }?.substringAfter(":")?.trim(),
            data.copyOfRange(headerEnd + 4, next))
        pos = next
    }
    return parts
}

private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
    outer@ for (i in from..data.size - pattern.size) {
        for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
        return i
    }
    return -1
}

/** A square code picture for a giving URL: three finder marks and modules from the URL's hash (not a
 *  scannable QR code; the stand-in has no QR encoder). Returns (imageKey, thumbnailKey). */
fun codeImage(url: String): Pair<String, String> {
    val hash = MessageDigest.getInstance("SHA-256").digest(url.toByteArray())
    fun draw(scale: Int): ByteArray {
        val n = 25
        val img = BufferedImage((n + 2) * scale, (n + 2) * scale, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.WHITE; g.fillRect(0, 0, img.width, img.height); g.color = Color.BLACK
        fun finder(x: Int, y: Int) {
            g.fillRect((x + 1) * scale, (y + 1) * scale, 7 * scale, 7 * scale)
            g.color = Color.WHITE; g.fillRect((x + 2) * scale, (y + 2) * scale, 5 * scale, 5 * scale)
            g.color = Color.BLACK; g.fillRect((x + 3) * scale, (y + 3) * scale, 3 * scale, 3 * scale)
        }
        for (y in 0 until n) for (x in 0 until n) {
            if (x < 8 && y < 8 || x >= n - 8 && y < 8 || x < 8 && y >= n - 8) continue
            val bit = (y * n + x) % (hash.size * 8)
            if ((hash[bit / 8].toInt() shr (bit % 8)) and 1 == 1) g.fillRect((x + 1) * scale, (y + 1) * scale, scale, scale)
        }
        finder(0, 0); finder(n - 7, 0); finder(0, n - 7)
        g.dispose()
        return png(img)
    }
    val id = hash.take(12).joinToString("") { "%02x".format(it) }
    if ("codes/$id.png" in files) return "codes/$id.png" to "codes/$id-thumb.png"
    files["codes/$id.png"] = StoredFile(draw(12), "image/png", "$id.png")
    files["codes/$id-thumb.png"] = StoredFile(draw(4), "image/png", "$id-thumb.png")
    return "codes/$id.png" to "codes/$id-thumb.png"
}

/** A payment method icon: a rounded tile in the method's colour. */
fun iconUrl(type: String, color: Color): String {
    val key = "icons/${type.lowercase()}.png"
    if (key !in files) {
        val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB)
        img.createGraphics().apply { this.color = color; fillRoundRect(0, 0, 96, 96, 24, 24); dispose() }
        files[key] = StoredFile(png(img), "image/png", "${type.lowercase()}.png")
    }
    return "https://cdn.app-files.example/${encode(key)}"
}

internal fun StandInBackend.fileRoutes() {
    // files are served on the cdn.* hosts (see StandInBackend.handle); this route answers on the API hosts too
    route("GET", "files/{key}", auth = false, locked = false) { serveFile(p(0)) }
}

/** The church as the stand-in starts: its church group (type HOME) with its first post, the default charity,
 *  and one inspiration feed with a post in the church group. */
fun seed() {
    homeGroup = createGroup(System.getProperty("standin.churchName", "Fonteinkerk"), "Everyone of our church", "HOME", false, null)
    Charity(newId(), "DEFAULT_CHARITY", "Giving to the church").let { charities[it.id] = it }
    val feedId = newId()
    feeds[feedId] = obj("id" to feedId, "name" to "Inspiration", "description" to "A text for every day")
    val p = Post(newId(), homeGroup.id, feedId, "FEED", now())
    p.message = "Be still, and know that I am God. (Psalm 46:10)"
    posts[p.id] = p
}
