/*
 * Immutable value pairing an untyped view token with an untyped service object.
 */
package app.quanonex.church

data class ServiceCreatedEvent(
    val viewToken: Any,
    val service: Any,
)
