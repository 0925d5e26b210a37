package app.quanonex.church.main.giving

import app.quanonex.church.main.giving.charity.list.CharityViewModel
import app.quanonex.church.model.DonkeyError

import kotlinx.coroutines.CoroutineScope

internal class GivingControllerStopCharityButtonClickedClosure(
    private val mustConfirm: Boolean,
    private val controller: GivingController,
    private val charityViewModel: CharityViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 1. If mustConfirm is `true`, let the view confirm
        // that the user wants to stop this charity.
        if (mustConfirm) {
            if (!controller.view.confirmStopCharity(charityViewModel.charity)) return
        }
        
        // 2. Update state of the view controller to show activity indicator.
        controller.setLoading(true)
        
        try {
            // 3. Try to stop the charity via the repository.
            controller.givingRepository.stopCharity(charityViewModel.charity)
        } catch (ex: Exception) {
            // 4a. If any error occurred, relay the event to the view
            // controller so it can notify the user.
            controller.onErrorOccurred(DonkeyError(ex))
            
            // 4b. Update the state of the view controller to hide the activity
            // indicator.
            controller.setLoading(false)
            return
        }
        
        try {
            // 5. Update the charity list view model without the stopped charity.
            controller.charityListViewModel = controller.charityListViewModel.copy(
                charityViewModels = controller.getCharityViewModels() - charityViewModel
            )
        } catch (ex: Exception) {
            // If any error occurred, relay the event to the view
            // controller so it can notify the user.
            controller.onErrorOccurred(DonkeyError(ex))
        }
        
        // Stop loading.
        controller.setLoading(false)
    }
}
