/*
 * A no-argument callback that reports a terms and conditions tap to the welcome view's delegate.
 */
package app.quanonex.church.welcome

internal class TermsAndConditionsLinkListener(private val view: WelcomeViewImpl) : () -> Unit {

    override fun invoke() {
        view.delegate.onTermsAndConditionsClicked()
    }
}
