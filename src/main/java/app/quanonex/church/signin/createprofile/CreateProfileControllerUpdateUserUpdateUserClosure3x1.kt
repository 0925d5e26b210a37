/*
 * Suspending closure that passes a captured UpdateUserProperties to the controller's session
 * repository.
 */
package app.quanonex.church.signin.createprofile

import app.quanonex.church.model.UpdateUserProperties
import kotlinx.coroutines.CoroutineScope

/**
 * The properties are captured once at construction, so repeated invocations resend the same
 * update.
 */
internal class CreateProfileControllerUpdateUserUpdateUserClosure3x1(
    private val controller: CreateProfileController,
    private val updateUserProperties: UpdateUserProperties
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.sessionRepository.updateUser(updateUserProperties)
    }
}
