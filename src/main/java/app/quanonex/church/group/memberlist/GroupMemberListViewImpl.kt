/*
 * Screen that renders a group's member list, reading all its state from the data source and
 * forwarding user actions to the delegate. onCreate inflates the layout, wires the search view and
 * list listeners to delegate calls, then draws once without animation. Later redraws go through
 * updateUI, which reads the title count, filter text and rows fresh from dataSource. Back presses
 * close an open search view before reaching the delegate, and long-pressing a row may open a popup
 * to promote or remove that member.
 */
package app.quanonex.church.group.memberlist

import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.popupmenu.PopupMenus
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewGroupMemberListBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel

class GroupMemberListViewImpl : DonkeyBaseActivity(), GroupMemberListView {

    private lateinit var binding: ViewGroupMemberListBinding
    override lateinit var delegate: GroupMemberListView.Delegate
    override lateinit var dataSource: GroupMemberListView.DataSource

    /**
     * Getter rather than a stored value, so each read reflects the data source's current filter.
     */
    private val personsFilter
        get() = dataSource.usersFilter()

    // region View events

    override fun onBackButtonClicked() {
        // A visible search view absorbs the back press, so the first press only closes search.
        if (binding.searchView.visibility == View.VISIBLE) {
            binding.searchView.hide()
        } else {
            delegate.onBackButtonClicked()
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding = ViewGroupMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.arrow_back)

        binding.searchView.apply {
            // Every text change goes straight to the delegate, which holds the query state.
            onTextChangedListener = { query -> delegate.onSearchQueryChanged(query) }
            determineAnimationCenter(this@GroupMemberListViewImpl, R.id.action_search)
        }

        binding.groupMemberListRecyclerView.apply {
            addAlternativeToolbars(binding.searchView)
            showElevationWhenScrollViewIsBelowToolbar = true
            onUserClickListener = { viewModel: ApprovedUserViewModel -> this@GroupMemberListViewImpl.delegate.onUserSelected(viewModel.user) }
            // A long press never selects the user; at most it opens the admin popup.
            onUserLongClickListener = { viewModel: ApprovedUserViewModel -> showGroupAdminMenuIfPossible(viewModel) }
        }

        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.group_member_list_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> binding.searchView.show()
            // Toolbar home goes straight to the delegate, skipping the search-closing check in
            // onBackButtonClicked.
            android.R.id.home -> delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }
    // endregion

    override val parameters: GroupMemberListParameters?
        get() {
            // Parameters arrive as a JSON string under the "parameters" extra; malformed JSON is
            // logged and yields null.
            val bundle = intent?.extras
            val dataString = bundle?.getString("parameters")
            val result = try {
                dataString?.let { moshi.adapter(GroupMemberListParameters::class.java).fromJson(it) }
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
            // The extra is removed after reading, so a second access returns null even if the
            // first succeeded.
            intent?.removeExtra("parameters")
            return result
        }

    override fun navigateBack() = finish(PopActivityTransition)

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The list, empty-state text and floating button are left out of the transition, so
            // only the other views animate.
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(R.id.floatingActionButton, true)
                    .excludeTarget(binding.groupMemberListRecyclerView, true)
                    .excludeTarget(binding.nobodyFoundTextView, true)
            )
        }

        val approvedUserListViewModels = dataSource.approvedUserListViewModels()
        // Rows may include items other than users; only user rows count when deciding whether
        // anyone was found.
        val approvedUserViewModels = approvedUserListViewModels.filterIsInstance<ApprovedUserViewModel>()

        val titleString =
            getPluralString(R.plurals.group_member_list_title, dataSource.numberOfGroupMembers())
        title = titleString
        binding.searchView.text = personsFilter.query
        // Example: loading false with zero user rows shows the text; loading true or at least one
        // user row hides it.
        binding.nobodyFoundTextView.isVisible =
            !(dataSource.isLoadingGroupMembers() || approvedUserViewModels.isNotEmpty())

        binding.groupMemberListRecyclerView.notifyDataChanged(approvedUserListViewModels, dataSource.usersFilter())
    }

    private fun showGroupAdminMenuIfPossible(viewModel: ApprovedUserViewModel) {
        // Promotion is offered only for members who are not already admins, and only when the data
        // source allows it.
        val makeGroupAdminButtonVisible =
            dataSource.canMakeGroupAdmin() && !viewModel.isGroupAdmin
        val deleteGroupMemberButtonVisible = dataSource.canDeleteGroupMember()

        // If neither action is allowed, the long press does nothing.
        if (makeGroupAdminButtonVisible || deleteGroupMemberButtonVisible) {
            val user = viewModel.user
            // Both callbacks capture this row's user, so the actions apply to the member that was
            // long-pressed.
            PopupMenus.showGroupAdminPopup(
                this,
                lastTouchDownPosition,
                user,
                makeGroupAdminButtonVisible,
                deleteGroupMemberButtonVisible,
                { delegate.onMakeGroupAdminButtonClicked(user) },
                { delegate.onDeleteGroupMemberButtonClicked(user) }
            )
        }
    }
}
