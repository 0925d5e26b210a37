/*
 * Orders versions numerically, so "2.9" comes before "2.18"; equality still compares the raw
 * string.
 */
package app.quanonex.church.model

import androidx.annotation.Keep

/**
 * A version number like "2.18.0", compared part by part.
 */
@Keep
data class SemanticVersion(val version: String) : Comparable<SemanticVersion> {

    /**
     * A part keeps only its leading digits, so "2rc1" gives 2, and one without digits gives 0.
     */
    private val parts: List<Int>
        get() = version.split(".").map { part -> part.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }

    override fun compareTo(other: SemanticVersion): Int {
        val parts = parts
        val otherParts = other.parts
        // Missing parts count as 0, so "2.18" and "2.18.0" compare as equal.
        for (index in 0 until maxOf(parts.size, otherParts.size)) {
            val result = parts.getOrElse(index) { 0 }.compareTo(otherParts.getOrElse(index) { 0 })
            if (result != 0) return result
        }
        return 0
    }

    override fun toString() = version
}
