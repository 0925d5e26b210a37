package app.quanonex.church.common.mvc

/**
 * Prepares the controller of a view that is about to be created, see [BaseActivity.startActivity].
 */
typealias ControllerPreparationHandler = (Any) -> Unit
