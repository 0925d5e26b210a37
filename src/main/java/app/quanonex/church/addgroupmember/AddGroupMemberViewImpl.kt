/*
 * Renders a screen for adding people to a group. A search field filters a list of approved users,
 * and picking one is passed to the delegate. The chosen members appear in a second list, where
 * tapping a row asks the delegate to remove that member. Every screen value is read from
 * dataSource each time it is used, so updateUI must run after the data source changes; it
 * refreshes the menu items, info text, spinner and both lists. The activity serves as data source
 * and delegate of the members list, which is backed by its own copy in groupMembers.
 */
package app.quanonex.church.addgroupmember

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.navigationIcon
import app.quanonex.church.common.ui.transition.reversed
import app.quanonex.church.databinding.ViewAddGroupMemberBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel

class AddGroupMemberViewImpl : DonkeyBaseActivity(),
    AddGroupMemberView,
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    // region Properties

    override lateinit var delegate: AddGroupMemberView.Delegate
    override lateinit var dataSource: AddGroupMemberView.DataSource

    /**
     * Menu items stay null until onCreateOptionsMenu runs, which is why updateUI uses safe calls
     * and onCreateOptionsMenu calls updateUI again.
     */
    private var searchMenuItem: MenuItem? = null
    private var finishMenuItem: MenuItem? = null
    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ViewAddGroupMemberBinding
    private var activityIndicatorMenuItem: MenuItem? = null

    /**
     * Snapshot of the members the list currently shows, kept apart from dataSource.groupMembers()
     * so the diff can compare the old rows with the new ones.
     */
    private val groupMembers = mutableListOf<MinimalUser>()

    /**
     * Each getter queries dataSource again on every read, so repeated reads within one updateUI
     * pass can give different values.
     */
    private val transitionType get() = dataSource.transitionType()
    private val canSearch get() = dataSource.canSearch()
    private val canFinish get() = dataSource.canFinish()
    private val isLoading get() = dataSource.isLoading()
    private val isNewStartGroup get() = dataSource.isNewStartGroup()
    private val approvedUserListViewModels get() = dataSource.approvedUserListViewModels()
    private val isCreatingGroupOrAddingGroupMembers get() = dataSource.isCreatingGroupOrAddingGroupMembers()
    /**
     * True only when at least one view model is an ApprovedUserViewModel; a list holding only
     * other view model kinds counts as having no approved users.
     */
    private val hasApprovedUsers get() = approvedUserListViewModels.any { it is ApprovedUserViewModel }

    // endregion

    // region Lifecycle

    override fun onCreate() {

        super.onCreate()

        // Inflate View
        binding = ViewAddGroupMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialise Toolbar
        initialiseToolbar(transitionType.navigationIcon(), getString(R.string.add_group_member))

        // Initialise Search View
        binding.searchView.onTextChangedListener = { delegate.onSearchQueryChanged(it) }
        binding.searchView.determineAnimationCenter(this, R.id.searchMenuItem)

        // Initialise Group Members Recycler View
        binding.groupMembersRecyclerView.dataSource = this
        binding.groupMembersRecyclerView.delegate = this
        // After every layout change the list animates and scrolls to index groupMembers.size, one
        // past the last row, keeping the end of the list in view.
        binding.groupMembersRecyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.groupMembersRecyclerView.beginDelayedTransition(androidx.transition.AutoTransition())
            binding.groupMembersRecyclerView.scrollToPosition(groupMembers.size)
        }

        with(binding.addGroupMemberApprovedUsersRecyclerView) {
            addAlternativeToolbars(binding.searchView, binding.groupMembersContainer)
            showElevationWhenScrollViewIsBelowToolbar = true
            // The label picks the activity's delegate rather than any delegate property of the
            // recycler view that is the with-receiver.
            onUserClickListener = { this@AddGroupMemberViewImpl.delegate.onUserSelected(it.user) }
        }

        // Update User Interface
        updateUI(animated = false)
    }

    override fun onBackButtonClicked() {
        // Back first closes an open search view; only when it is hidden is the delegate told.
        when (binding.searchView.isVisible) {
            true -> binding.searchView.hide()
            false -> delegate.onBackButtonClicked()
        }
    }

    // endregion

    // region AddGroupMemberViewController

    override val parameters: AddGroupMemberParameters?
        get() {
            // Parses the JSON in the "parameters" extra with Moshi; a parse failure prints the
            // stack trace and gives null. The extra is removed afterwards in every case, so a
            // second read returns null.
            return intent?.extras?.getString("parameters")
                ?.let { try { moshi.adapter(AddGroupMemberParameters::class.java).fromJson(it) } catch (e: Exception) { e.printStackTrace(); null } }
                .also { intent?.removeExtra("parameters") }
        }

    override fun navigateBack() {
        // Finishes with the reverse of the entry transition so the exit mirrors how the screen
        // opened.
        finish(transitionType.reversed())
    }

    // endregion

    // region BetterRecyclerViewDataSource

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // Every row uses the same layout, so there is a single view type.
        return R.layout.row_group_member
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int,
    ): BetterViewHolder {
        return GroupMemberRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {

        // Ignores holders of other types. getOrNull skips positions outside the snapshot.
        viewHolder as? GroupMemberRowViewHolder ?: return

        // Obtain Group Member
        val groupMember = groupMembers.getOrNull(position) ?: return

        // Update Group Member Row View Holder
        viewHolder.updateWith(groupMember)
    }

    override fun prepareViewHolderForDisplay(
        view: BetterRecyclerView,
        holder: BetterViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        // Forwards to the default implementation in BetterRecyclerView.Delegate, chosen by name
        // with super<...>.
        super<BetterRecyclerView.Delegate>.prepareViewHolderForDisplay(view, holder, position, payloads)
    }

    override fun prepareViewHolderForReuse(
        view: BetterRecyclerView,
        holder: BetterViewHolder,
    ) {
        // Forwards to the default in BetterRecyclerView.Delegate as well.
        super<BetterRecyclerView.Delegate>.prepareViewHolderForReuse(view, holder)
    }

    // endregion

    // region BetterRecyclerViewDelegate

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {
        // The view holder routes taps on its delete controls through the row click, so any tap on
        // a member row asks the delegate to remove that member.
        val groupMember = groupMembers.getOrNull(position) ?: return
        delegate.onDeleteGroupMemberSelected(groupMember)
    }

    // endregion

    // region BetterRecyclerViewDataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        // Counts the snapshot, not dataSource, so the count matches the rows the list last diffed
        // against.
        return groupMembers.size
    }

    // endregion

    // region Menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Inflate Menu
        menuInflater.inflate(R.menu.menu_add_group_member, menu)

        // Initialise Search Menu Item
        searchMenuItem = menu.findItem(R.id.searchMenuItem)

        // Initialise Finish Menu Item
        finishMenuItem = menu.findItem(R.id.finishMenuItem)

        // Initialise Activity Indicator Menu Item
        activityIndicatorMenuItem = menu.findItem(R.id.activityIndicatorMenuItem)?.apply {
            // The action view shows a spinner; updateUI switches its visibility.
            setActionView(R.layout.activity_indicator_menu_item)
        }

        // Update User Interface
        updateUI(animated = false)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes straight to the delegate without first closing an open search view, unlike
            // onBackButtonClicked.
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.searchMenuItem -> binding.searchView.show()
            R.id.finishMenuItem -> delegate.onFinishButtonClicked()
        }
        // The result always comes from super, including for items handled above.
        return super.onOptionsItemSelected(item)
    }

    // endregion

    // region AddGroupMemberView

    override fun updateUI(animated: Boolean) {

        // Begin Delayed Transition
        if (animated) {
            // Leaves out the members list and the children of the approved users list, so only the
            // surrounding layout animates; the members list animates from its own layout listener.
            ParallelAutoTransition().apply {
                excludeTarget(binding.groupMembersRecyclerView, true)
                excludeChildren(binding.addGroupMemberApprovedUsersRecyclerView, true)
            }.also {
                beginDelayedTransition(it)
            }
        }

        // Update Search Menu Item
        searchMenuItem?.isEnabled = canSearch

        // Update Finish Menu Item
        finishMenuItem?.isEnabled = canFinish
        // While a group is being created or members added, the spinner takes the finish item's
        // place.
        finishMenuItem?.isVisible = !isCreatingGroupOrAddingGroupMembers
        activityIndicatorMenuItem?.isVisible = isCreatingGroupOrAddingGroupMembers

        // Update Add Group Member Info Text View
        binding.addGroupMemberInfoTextView.text = when {
            isNewStartGroup -> getString(R.string.add_one_or_more_group_members)
            dataSource.hasAddedAllApprovedUsers() -> getString(R.string.you_have_added_all_available_group_members)
            isLoading.not() && hasApprovedUsers.not() -> getString(R.string.no_approved_users_there_no_group_members_that_can_be_added)
            else -> ""
        }
        // The text is hidden while loading. The spinner shows only while loading with no approved
        // users yet, so users already present are shown instead of the spinner.
        binding.addGroupMemberInfoTextView.isVisible = isLoading.not()

        // Update Add Group Member Activity Indicator
        binding.addGroupMemberActivityIndicator.isVisible = isLoading && hasApprovedUsers.not()

        // Update Group Members Recycler View
        updateGroupMembersRecyclerView()

        // Update Add Group Member Approved Users Recycler View
        binding.addGroupMemberApprovedUsersRecyclerView.notifyDataChanged(
            approvedUserListViewModels,
            dataSource.usersFilter()
        )
    }

    private fun updateGroupMembersRecyclerView() {

        // Fetch Group Members
        val addedGroupMembers = dataSource.groupMembers()

        // Notify Group Members Changed Or Reset Group Members Recycler View
        when {
            // An empty member list resets the recycler view instead of diffing.
            addedGroupMembers.isEmpty() -> binding.groupMembersRecyclerView.reset()
            else -> {
                // toList copies the snapshot, so clearing groupMembers in the block does not
                // change the old list the diff reads; the block swaps the snapshot for the new
                // members.
                binding.groupMembersRecyclerView.notifyDataSetChanged(DiffCallback(groupMembers.toList(), addedGroupMembers)) {
                    groupMembers.clear()
                    groupMembers.addAll(addedGroupMembers)
                }
            }
        }

        // Update Members Container Visibility
        binding.groupMembersContainer.isVisible = addedGroupMembers.isNotEmpty()
    }

    // endregion

    // region Classes

    /**
     * A [BetterDiffCallback] that treats group members as the same item
     * when their ids match and as having the same contents when they are equal.
     */
    class DiffCallback(oldList: List<MinimalUser>, newList: List<MinimalUser>) : BetterDiffCallback<MinimalUser>(oldList, newList) {
        /**
         * Rows stand for the same member when their ids match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList.getOrNull(oldItemPosition)?.id == newList.getOrNull(newItemPosition)?.id
        /**
         * Contents are compared with MinimalUser's equals.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList.getOrNull(oldItemPosition) == newList.getOrNull(newItemPosition)
    }

    // endregion
}
