/*
 * String helpers for regex extraction, validation, diacritic folding and locale-aware parsing,
 * plus regex constants for pulling values out of HTML tags and user-tag markdown links. The find
 * and findAll overloads all delegate to the versions taking a Set<RegexOption>. matches(String)
 * delegates to matches(Pattern), which isDigitsOnly and isEmail use. None of the functions keep
 * state.
 */
package app.quanonex.church.common.extension.core

import android.net.Uri
import android.text.SpannableString
import android.util.Patterns
import java.net.URI
import java.text.DecimalFormat
import java.text.Normalizer
import java.util.regex.Pattern

// -- CONSTANTS

const val IMAGE_PATTERN = "(.+?)(\\.(jpg|png|gif|bmp)$)|(.*)"

/**
 * Group 1 is the href value, taken non-greedily up to the first closing double quote.
 */
const val HREF_PATTERN = ".*href=\"(.*?)\".*"
/**
 * Group 3 holds the source up to its extension and group 4 holds the extension.
 */
const val IMAGE_TAG_PATTERN = "<img(.*?)src=(\"|')(.+?)(gif|jpg|png|bmp)(\"|')(.*?)(/)?>(</img>)?"
const val LINK_TAG_PATTERN = "<link(.*?)>"
const val META_TAG_PATTERN = "<meta(.*?)>"
const val META_TAG_CONTENT_PATTERN = "content=\"(.*?)\""
const val SCRIPT_TAG_PATTERN = "<script(.*?)>(.*?)</script>"
const val TITLE_TAG_PATTERN = "<title(.*?)>(.*?)</title>"

const val NUMBER_PATTERN = "[0-9]+"

/**
 * Group 1 is the link text. The loose form allows any text, even empty. The strict form below
 * requires text that starts with '@'.
 */
const val LOOSE_USER_TAG_PATTERN = """\[([^\]]*)\]\(https:\/\/[^\)]*exampleapp\.example\/share\/app\.exampleapp\.[^\)]+\?userId=[a-z0-9]+\)"""
const val STRICT_USER_TAG_PATTERN = """\[(@[^\]]+)\]\(https:\/\/[^\)]*exampleapp\.example\/share\/app\.exampleapp\.[^\)]+\?userId=[a-z0-9]+\)"""

/**
 * The 26 lowercase Latin letters in order.
 */
val alphabet: CharArray = "abcdefghijklmnopqrstuvwxyz".toCharArray()

// -- EXTENSION FUNCTIONS

fun String.capitalizeFirstLetter(): String {
    if (this.isNotEmpty()) {
        // Char.uppercase returns a String, so one letter can grow, e.g. 'ß' becomes "SS".
        return this[0].uppercase() + this.substring(1)
    }
    return this
}

/**
 * Treats the argument as a regex and succeeds if it matches anywhere in the receiver.
 */
operator fun String.contains(regex: String): Boolean {
    return regex.toRegex().containsMatchIn(this)
}

// Counts the characters equal to the single character of [value]
fun String.count(value: CharSequence) = count { it == value.single() }

fun String.count(value: Char) = count { it == value }

inline fun <reified T : Enum<T>> String.`enum`(): T? {
    return try {
        enumValueOf<T>(this)
    } catch (e: IllegalArgumentException) {
        // Reached when no constant has exactly this name, since the match is case-sensitive.
        null
    }
}

fun String.find(pattern: String, index: Int = 0): String? {
    return find(pattern, index, emptySet())
}

fun String.find(pattern: String, index: Int = 0, options: Set<RegexOption>): String? {
    // Only the first match is used. Index 0 is the whole match, and an index past the last group
    // yields null.
    return pattern.toRegex(options).find(this)?.let { it.groupValues.getOrNull(index) }
}

fun String.find(pattern: String, index: Int = 0, option: RegexOption): String? {
    return find(pattern, index, setOf(option))
}

fun String.findAll(pattern: String, index: Int = 0): List<String?> {
    return findAll(pattern, index, emptySet())
}

fun String.findAll(pattern: String, index: Int = 0, options: Set<RegexOption>): List<String?> {
    // One entry per match, so an out-of-range index gives a list of nulls.
    return pattern.toRegex(options).findAll(this).map { it.groupValues.getOrNull(index) }.toList()
}

fun String.findAll(pattern: String, index: Int = 0, option: RegexOption): List<String?> {
    return findAll(pattern, index, setOf(option))
}

fun String.findAll(pattern: Pattern, index: Int = 0): List<String?> {
    // Only the pattern's source text is reused, and it is recompiled without options.
    return findAll(pattern.toString(), index)
}

val String?.urlWithoutParameters: String?
    get() {
        return try {
            val uri = Uri.parse(this)
            URI(uri.scheme, uri.authority, uri.path, null, uri.fragment).toString()
        } catch (e: Exception) {
            this
        }
    }

/**
 * The whole string must be exactly six digits.
 */
fun String.isDigitsOnly(): Boolean = matches("^(\\d{6})$")

fun String.isEmail(): Boolean = matches(
    Patterns.EMAIL_ADDRESS
        ?: Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")
)

fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()
fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun String.matches(regex: String): Boolean {
    return matches(Pattern.compile(regex))
}

fun String.matches(pattern: Pattern): Boolean {
    // Matcher.matches requires the entire string to match, not just a substring.
    return pattern.matcher(this).matches()
}

fun String.isValidIban(): Boolean {
    // length, format
    val regex = """^[A-Z]{2}[0-9]{2}[A-Z]{4}[0-9]{10}$""".toRegex()
    if (!regex.matches(this)) {
        return false
    }
    // trim whitespace
    val trimmedValue = this.trim { it <= ' ' }
    if (trimmedValue.length < 15 || trimmedValue.length > 34) {
        return false
    }
    // mod 97
    val reformattedValue = trimmedValue.substring(4) + trimmedValue.substring(0, 4)
    var ibanCheckInt = 0
    for (i in reformattedValue) {
        // Codes below 58 cover '0' to '9'.
        val radix = if (i.code < 58) 10 else 36
        ibanCheckInt = (ibanCheckInt * (if (radix == 10) 10 else 100) + Character.digit(i, radix)) % 97
    }
    return ibanCheckInt == 1
}

fun String.normalize(): String {
    return Normalizer.normalize(this, Normalizer.Form.NFD)
}

// Strips combining diacritical marks after decomposition and lowercasing
fun String.toDiacriticAndCaseInsensitiveString(): String {
    val patternDiacriticMarks = "\\p{Mn}+".toRegex()
    // NFD splits "É" into "E" plus a combining accent, so the result is "e".
    return patternDiacriticMarks.replace(this.normalize().lowercase(), "")
}

fun String.toDouble(decimalFormat: DecimalFormat): Double {
    return try {
        // parse reads from the start and may ignore trailing text, so "12abc" gives 12.
        // Unparseable input also gives 0.0, which looks the same as "0".
        decimalFormat.parse(this)?.toDouble() ?: 0.0
    } catch (e: Exception) {
        0.0
    }
}

fun String.toFloat(decimalFormat: DecimalFormat): Float {
    return try {
        decimalFormat.parse(this)?.toFloat() ?: 0.0f
    } catch (e: Exception) {
        0.0f
    }
}

fun String.toSpannableString(): SpannableString {
    return SpannableString(this)
}
