/*
 * Suspending closure that hands a local image and the full-size and thumbnail files to the
 * controller's session repository.
 */
package app.quanonex.church.signin.createprofile

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.LocalImage
import kotlinx.coroutines.CoroutineScope

internal class CreateProfileControllerUpdateUserUpdateImageClosure3x1(
    private val controller: CreateProfileController,
    private val localImage: LocalImage,
    private val files: DonkeyController.Files
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The arguments are captured at construction, so every run sends the same values.
        controller.sessionRepository.updateUserImage(localImage, files.fullSize, files.thumbnail)
    }
}
