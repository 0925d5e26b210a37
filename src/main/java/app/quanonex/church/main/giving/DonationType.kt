/*
 * Lists the two kinds of donation: a single gift or a recurring one.
 */
package app.quanonex.church.main.giving

enum class DonationType {
    SINGLE,
    RECURRING
}
