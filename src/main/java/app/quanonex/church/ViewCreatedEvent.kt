/*
 * Immutable value pairing an untyped view token with an untyped view object.
 */
package app.quanonex.church

data class ViewCreatedEvent(
    val viewToken: Any,
    val view: Any,
)
