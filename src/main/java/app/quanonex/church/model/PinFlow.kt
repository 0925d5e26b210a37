/*
 * Bundles the settings of a PIN flow. Every field has a default, so PinFlow() means main page,
 * create PIN, unknown description and continue on confirmation.
 */
package app.quanonex.church.model

data class PinFlow(
    val page: Page = Page.MAIN,
    val pinMode: PinMode = PinMode.CREATE_PIN,
    val pinDescriptionType: PinDescriptionType = PinDescriptionType.UNKNOWN,
    val pinConfirmationMode: PinConfirmationMode = PinConfirmationMode.CONTINUE,
    val useModalPopTransition: Boolean = false,
    val revokeAccessOnDestroy: Boolean = false,
)
