/*
 * Turns an information message kind into display text and hands it, with a button type and a tap
 * callback, to the owner activity's informative-message display when invoked. Everything is
 * captured at construction, so the closure can be queued and run later. It reads only resource
 * strings from the owner. For the two permission-denied kinds it supplies a settings button and a
 * default callback when the caller gave none; otherwise the caller's values pass through
 * unchanged.
 */
package app.quanonex.church.donkey

import app.quanonex.church.R

internal class DonkeyBaseActivityNotifyInformationMessageClosure(
    private val informationMessageType: InformationMessageType,
    private val owner: DonkeyBaseActivity,
    private val parameters: Array<String>,
    private val messageButtonType: MessageButtonType?,
    private val callback: (() -> Unit)?
)
    : () -> Unit
{
    override fun invoke() {
        // The when is used as a value over the enum with no else branch, so adding a new
        // InformationMessageType stops compilation here until that type is given a string.
        val informationMessage =
            when (informationMessageType) {
                InformationMessageType.ACCOUNT_CONFIRMED ->
                    owner.getString(R.string.informative_snackbar_account_confirmed_message)
                InformationMessageType.CONFIRM_ACCOUNT_EMAIL_SEND_AGAIN ->
                    owner.getString(R.string.informative_snackbar_confirm_account_email_send_again_message)
                InformationMessageType.FORGOT_PASSWORD_EMAIL_SEND_AGAIN ->
                    owner.getString(R.string.informative_snackbar_forgot_password_email_send_again_message)
                InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED ->
                    owner.getString(R.string.informative_snackbar_password_successfully_changed_message)
                InformationMessageType.EVENT_SUCCESSFULLY_CREATED ->
                    owner.getString(R.string.informative_snackbar_event_successfully_created_message, *parameters)
                InformationMessageType.MFA_CONFIRMATION_CODE_SEND_AGAIN ->
                    owner.getString(R.string.informative_snackbar_mfa_confirmation_code_send_again_message)
                InformationMessageType.GROUP_ACCESS_REQUESTED ->
                    owner.getString(R.string.informative_snackbar_group_access_requested_message, *parameters)
                InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN ->
                    owner.getString(R.string.informative_snackbar_group_access_request_withdrawn_message, *parameters)
                InformationMessageType.ADDED_TO_GROUP ->
                    owner.getString(R.string.informative_snackbar_added_to_group_message, *parameters)
                InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED ->
                    owner.getString(R.string.informative_snackbar_android_camera_permission_denied_message, owner.getString(R.string.main_title))
                InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED ->
                    owner.getString(R.string.informative_snackbar_android_storage_permission_denied_message, owner.getString(R.string.main_title))
            }
        // Permission-denied messages fall back to a button that opens the settings.
        val finalMessageButtonType =
            if (messageButtonType == null &&
                (informationMessageType == InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED ||
                        informationMessageType == InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED)
            ) {
                MessageButtonType.OPEN_SETTINGS
            }
            else {
                messageButtonType
            }
        // This is chosen apart from the button, so a caller who gives a button but no callback for
        // a permission-denied kind still gets the default callback built from the owner.
        val finalCallback =
            if (callback == null &&
                (informationMessageType == InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED ||
                        informationMessageType == InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED)
            ) {
                DonkeyBaseActivityNotifyInformationMessageCllBackClosure1x1(owner)
            }
            else {
                callback
            }
        owner.showInformativeMessageIfPossible(informationMessage, finalMessageButtonType, finalCallback)
    }
}
