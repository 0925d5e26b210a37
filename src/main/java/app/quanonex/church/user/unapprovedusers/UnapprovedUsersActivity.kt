/*
 * Lists users waiting for approval in a swipe-to-refresh list and passes refresh, user, approve,
 * deny, back and settings actions to the delegate. Each updateUI pulls the loading flag, the user
 * view models and an optional delete view model from dataSource. The empty state shows only when
 * loading has finished with no users. confirmDenyUser hands its coroutine continuation to
 * DeleteUserSheet on the UI thread, so the caller stays suspended until the sheet resumes it with
 * a Boolean.
 */
package app.quanonex.church.user.unapprovedusers

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ActivityUnapprovedUsersBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.user.DeleteUserSheet
import kotlin.coroutines.suspendCoroutine

/** The new members waiting for approval, opened from the notification centre. */
class UnapprovedUsersActivity : DonkeyBaseActivity(), UnapprovedUsersView {

    override lateinit var dataSource: UnapprovedUsersView.DataSource

    override lateinit var delegate: UnapprovedUsersView.Delegate

    private lateinit var binding: ActivityUnapprovedUsersBinding

    /**
     * Lazy, so the sheet is only built when a deny confirmation or a delete view model first needs
     * it.
     */
    private val deleteUserSheet by lazy { DeleteUserSheet(this) }

    override fun onCreate() {
        super.onCreate()

        binding = ActivityUnapprovedUsersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.arrow_back, getString(R.string.pending_app_access_requests))

        binding.unapprovedUsersSwipeToRefreshLayout.setOnRefreshListener { delegate.onRefreshUsers() }
        binding.unapprovedUsersRecyclerView.onUserClicked = { user -> delegate.onUserClicked(user) }
        binding.unapprovedUsersRecyclerView.onApproveUserClicked = { user -> delegate.onApproveUserClicked(user) }
        binding.unapprovedUsersRecyclerView.onDenyUserClicked = { user -> delegate.onDenyUserClicked(user) }

        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Added in code under SETTINGS_MENU_ITEM_ID instead of being inflated from a menu
        // resource; onOptionsItemSelected recognises it by that id.
        menu.add(Menu.NONE, SETTINGS_MENU_ITEM_ID, Menu.NONE, R.string.settings_action)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            SETTINGS_MENU_ITEM_ID -> delegate.onSettingsButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // UnapprovedUsersView

    override suspend fun confirmDenyUser(): Boolean = suspendCoroutine { continuation ->
        onUiThread { deleteUserSheet.showAndWaitForConfirmation(continuation) }
    }

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun navigateToNotificationSettingsPage() {
        startActivity(NotificationSettingsViewImpl::class, transition = PushActivityTransition)
    }

    override fun updateUI(animated: Boolean) {
        val isLoading = dataSource.isLoading()
        val viewModels = dataSource.unapprovedUserViewModels()

        binding.unapprovedUsersSwipeToRefreshLayout.update(isLoading)
        binding.unapprovedUsersRecyclerView.notifyDataChanged(viewModels, null)
        // Kept hidden while loading, so an empty list during a refresh does not flash the empty
        // state.
        binding.unapprovedUsersEmptyStateContainer.isVisible = !isLoading && viewModels.isEmpty()

        // With a null delete view model the sheet is left untouched, so it keeps whatever it last
        // showed.
        dataSource.deleteUserViewModel()?.let { deleteUserSheet.updateWith(it) }
    }

    companion object {
        private const val SETTINGS_MENU_ITEM_ID = 1
    }
}
