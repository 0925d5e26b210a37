/*
 * Names the four repeat frequencies and parses one from its exact name.
 */
package app.quanonex.church.recurrencerule

enum class Frequency {
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY
}

fun String.toFrequency(): Frequency? {
    // The match is case sensitive against the enum name, so "WEEKLY" parses but "weekly" or
    // unknown text gives null.
    return Frequency.entries.firstOrNull { it.name == this }
}
