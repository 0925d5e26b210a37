/*
 * Marks a WelcomeController's account as confirmed; any other controller type fails the cast with
 * ClassCastException.
 */
package app.quanonex.church.signin.createprofile

import app.quanonex.church.welcome.WelcomeController

internal object CreateProfileControllerNavigateToWelcomePageClosure : (Any) -> Unit {

    override fun invoke(controller: Any) {
        (controller as WelcomeController).hasConfirmedAccount = true
    }
}
