/*
 * Holds an untyped view token together with a preparation handler callback that takes one untyped
 * argument.
 */
package app.quanonex.church

data class RegisterControllerPreparationHandlerRequest(
    val viewToken: Any,
    val preparationHandler: (Any) -> Unit,
)
