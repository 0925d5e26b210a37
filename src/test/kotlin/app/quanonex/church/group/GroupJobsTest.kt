/*
 * Drives group and membership tasks through the app's activities under Robolectric, then checks
 * the outcome in the backend's groups map, group.members and account fields. Each test puts its
 * data straight into the backend with createGroup, Member entries and images. It then signs in
 * through Jobs, launches a screen with JSON parameters, and clicks, picks menu items or answers
 * dialogs. waitUntil holds until the backend state changes. Signing in comes before each launch,
 * and signing in again switches the account partway through a test. @Before makes two approved
 * accounts whose last names carry the run tag, so searches and row lookups find only this test's
 * people.
 */
package app.quanonex.church.group

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.quanonex.church.Jobs
import app.quanonex.church.Jobs.launch
import app.quanonex.church.Jobs.parameters
import app.quanonex.church.R
import app.quanonex.church.addgroupmember.AddGroupMemberViewImpl
import app.quanonex.church.click
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.discover.DiscoverGroupViewModel
import app.quanonex.church.discover.DiscoverGroupsViewModel
import app.quanonex.church.discover.DiscoverViewImpl
import app.quanonex.church.discover.FeaturedGroupsViewModel
import app.quanonex.church.group.accessrequests.GroupAccessRequestsActivity
import app.quanonex.church.group.adminsettings.GroupAdminSettingsViewImpl
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.group.edit.CreateOrEditGroupViewImpl
import app.quanonex.church.group.memberlist.GroupMemberListViewImpl
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.menu
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.next
import app.quanonex.church.notifications.center.NotificationCenterActivity
import app.quanonex.church.popupMenuItem
import app.quanonex.church.post.confirm
import app.quanonex.church.post.picture
import app.quanonex.church.rowShowing
import app.quanonex.church.shows
import app.quanonex.church.tap
import app.quanonex.church.text
import app.quanonex.church.texts
import app.quanonex.church.type
import app.quanonex.church.user.list.UserListViewImpl
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersActivity
import app.quanonex.church.view
import app.quanonex.church.onScreen
import app.quanonex.church.write
import app.quanonex.church.viewOf
import app.quanonex.church.views
import app.quanonex.church.waitUntil
import app.quanonex.standin.Account
import app.quanonex.standin.Member
import app.quanonex.standin.accountByEmail
import app.quanonex.standin.approve
import app.quanonex.standin.createGroup
import app.quanonex.standin.groups
import app.quanonex.standin.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.google.android.material.tabs.TabLayout

/**
 * The group and member jobs run through the app's screens against the stand-in backend, with an
 * administrator and a second member.
 */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {

    private val run = System.nanoTime()
    /**
     * Only the last five digits of run are kept, so 1234567890 gives 67890. The tag goes into last
     * names that the search fields look for.
     */
    private val tag = "${run % 100000}"
    private lateinit var admin: Account
    private lateinit var member: Account

    @Before
    fun startBackendWithTwoMembers() {
        // Inside apply, this is the new account, so this.admin sets the account's flag. The bare
        // admin on the left is this class's field.
        admin = account("admin$run@example.org", "Anna", "Admin$tag").apply { this.admin = true; approve(this, null) }
        member = account("member$run@example.org", "Bram", "Boer$tag").apply { approve(this, null) }
    }

    @Test
    fun createGroupOnlyWithANameAndAddAMember() {
        createGroup("Board $run", null, "INVITATION_ONLY", false, admin) // My church offers a new group beside the admin's groups
        admin.image = mapOf("key" to "anna.jpg", "thumbnailKey" to "anna.jpg", "width" to 1, "height" to 1) // a made profile
        signIn(admin)
        val main = launch(MainViewImpl::class.java)
        // The create label is waited for before the tap because the main screen may not show it
        // yet at launch.
        main.waitUntil { main.shows(Jobs.string(R.string.group_navigation_item_create)) }
        main.tap(Jobs.string(R.string.group_navigation_item_create)) // My church's button
        val edit = main.next(CreateOrEditGroupViewImpl::class.java)
        edit.menu(R.id.menu_edit_group_continue)
        // Continuing with an empty name must start nothing, which shows that a name is required.
        assertNull(shadowOf(edit).nextStartedActivity)

        edit.type(R.id.group_name_text_field, "Choir $run")
        edit.type(R.id.group_description_text_field, "We sing on Sundays")
        edit.menu(R.id.menu_edit_group_continue)
        val addMembers = edit.next(AddGroupMemberViewImpl::class.java)
        addMembers.menu(R.id.searchMenuItem)
        // The text is set directly on the search field, and the wait below depends on that
        // starting the search.
        addMembers.findViewById<TextView>(R.id.searchEditText).text = "Boer$tag"
        addMembers.waitUntil { addMembers.rowShowing("Bram Boer$tag") != null }
        addMembers.rowShowing("Bram Boer$tag")!!.performClick()
        // Bram stands, with his first name, in the added members above the list
        addMembers.waitUntil { addMembers.views().any { it.id == R.id.textView && (it as TextView).text == "Bram" && it.onScreen() } }
        addMembers.menu(R.id.finishMenuItem)
        // The group exists in the backend only after finish, so the wait looks for it by its
        // unique name.
        addMembers.waitUntil { groups.values.any { it.name == "Choir $run" } }
        val group = groups.values.first { it.name == "Choir $run" }
        assertEquals("We sing on Sundays", group.description)
        // The member chosen on the add screen joins as approved, not as a pending request.
        assertEquals(true, group.members[member.id]?.approved)
    }

    // My church's strip of group tabs: a member of the church alone (no create button below the strip) starts a group
    // from the strip's Create-group tab beside the church and Discover tabs
    @Test
    fun theMemberCreatesAGroupFromTheTabsOfMyChurch() {
        signIn(member)
        val main = launch(MainViewImpl::class.java)
        main.waitUntil { main.shows(Jobs.string(R.string.group_navigation_item_discover)) }
        main.tap(Jobs.string(R.string.group_navigation_item_create))
        // No assertion follows, because reaching the edit screen through next is the check.
        main.next(CreateOrEditGroupViewImpl::class.java)
    }

    @Test
    fun editAGroupsNameAndDescription() {
        val group = createGroup("Choir $run", null, "INVITATION_ONLY", false, admin)
        signIn(admin)
        // The group's JSON is passed as the screen's parameters, which opens it for editing with a
        // finish action instead of continue.
        val edit = launch(CreateOrEditGroupViewImpl::class.java, parameters(CreateOrEditGroupViewImpl::class.java, groupParameters(group)))
        edit.type(R.id.group_name_text_field, "Senior choir $run")
        edit.type(R.id.group_description_text_field, "Thursday evenings")
        edit.menu(R.id.menu_edit_group_finish)
        edit.waitUntil { edit.isFinishing }
        // The fields are read from the same backend object right after finishing, so the backend
        // changed that object in place.
        assertEquals("Senior choir $run", group.name)
        assertEquals("Thursday evenings", group.description)
    }

    @Test
    fun restrictAGroupInItsAdminSettings() {
        val group = createGroup("Board $run", null, "INVITATION_ONLY", false, admin)
        signIn(admin)
        val edit = launch(CreateOrEditGroupViewImpl::class.java, parameters(CreateOrEditGroupViewImpl::class.java, groupParameters(group)))
        edit.tap(Jobs.string(R.string.group_admin_settings))
        val settings = edit.next(GroupAdminSettingsViewImpl::class.java)
        // The button inside the restricted-group row flips the setting.
        settings.view(R.id.restrictedGroupSettingView).findViewById<View>(R.id.settingViewButton).performClick()
        settings.menu(android.R.id.home)
        assertTrue(settings.isFinishing)
        // Robolectric does not return results between activities, so the settings screen's result
        // is handed to the edit screen by hand. settings.intent is used as the request.
        shadowOf(edit).receiveResult(settings.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        edit.menu(R.id.menu_edit_group_finish)
        edit.waitUntil { edit.isFinishing }
        // The restricted flag reaches the backend only once the edit screen finishes with the
        // result applied.
        assertTrue(group.isRestricted)
    }

    @Test
    fun discoverGroupsAskToJoinAndWithdraw() {
        val group = createGroup("Bible study $run", null, "INVITATION_ONLY", false, admin)
        val other = createGroup("Prayer $run", null, "INVITATION_ONLY", false, admin)
        signIn(member)
        // The activeTab parameter opens the main screen on its Discover tab.
        val main = launch(MainViewImpl::class.java, parameters(MainViewImpl::class.java, """{"activeTab":"DISCOVER"}"""))
        main.waitUntil { main.views().any { it is DiscoverViewImpl } }
        val discover = main.viewOf(DiscoverViewImpl::class.java)
        main.waitUntil { discover.discoveredGroups().map { it.id }.containsAll(listOf(group.id, other.id)) }
        // The delegate is called directly with the discovered group's model, with no button
        // tapped.
        discover.delegate!!.onAccessButtonClicked(discover.discoveredGroups().first { it.id == group.id })
        // approved false is how the backend stores a pending request.
        main.waitUntil { group.members[member.id]?.approved == false }

        // Waiting for PENDING first makes the second call a withdrawal rather than a second
        // request.
        main.waitUntil { discover.discoveredGroups().first { it.id == group.id }.groupMemberState == GroupMemberState.PENDING }
        discover.delegate!!.onAccessButtonClicked(discover.discoveredGroups().first { it.id == group.id })
        // Withdrawing removes the member entry completely.
        main.waitUntil { group.members[member.id] == null }
    }

    @Test
    fun askToJoinInGroupDetailAndTheAdminGrantsIt() {
        val group = createGroup("Youth $run", null, "INVITATION_ONLY", false, admin)
        signIn(member)
        val detail = openGroupDetail(group)
        detail.click(R.id.group_detail_access_button)
        detail.waitUntil { group.members[member.id]?.approved == false }

        // The same test switches accounts so that the admin can answer the member's request.
        signIn(admin)
        val requests = launch(GroupAccessRequestsActivity::class.java)
        // onRefresh is called by hand to load the requests before the rows are searched.
        requests.delegate.onRefresh()
        requests.waitUntil { requests.rowShowing("Bram Boer$tag") != null }
        requests.rowShowing("Bram Boer$tag")!!.findViewById<View>(R.id.groupAccessRequestRowGrantButton).performClick()
        requests.waitUntil { group.members[member.id]?.approved == true }
    }

    @Test
    fun deleteAGroupOnlyWhenTheAdminSaysYes() {
        val group = createGroup("Choir $run", null, "INVITATION_ONLY", false, admin)
        signIn(admin)
        val detail = openGroupDetail(group)
        detail.click(R.id.group_detail_delete_group_item)
        detail.confirm(DialogInterface.BUTTON_NEGATIVE)
        // This is checked without waiting: a no must leave the group in place right away.
        assertTrue(group.id in groups)

        detail.click(R.id.group_detail_delete_group_item)
        detail.confirm(DialogInterface.BUTTON_POSITIVE)
        detail.waitUntil { group.id !in groups }
    }

    @Test
    fun leaveAGroup() {
        val group = createGroup("Choir $run", null, "INVITATION_ONLY", false, admin)
        // The member is put in directly as approved, so the detail screen offers leaving the
        // group.
        group.members[member.id] = Member(member.id, admin = false, approved = true)
        signIn(member)
        val detail = openGroupDetail(group)
        detail.click(R.id.leave_group_item)
        detail.confirm(DialogInterface.BUTTON_POSITIVE)
        detail.waitUntil { group.members[member.id] == null }
    }

    @Test
    fun theGroupDetailShowsItsMembersAndTheAdminGrantsARequestThere() {
        val group = createGroup("Youth $run", null, "INVITATION_ONLY", false, admin)
        val carla = account("carla$run@example.org", "Carla", "Visser$tag").apply { approve(this, null) }
        group.members[carla.id] = Member(carla.id, admin = false, approved = true)
        // The second member is pending, so the detail screen shows that row with a grant button.
        group.members[member.id] = Member(member.id, admin = false, approved = false)
        signIn(admin)
        val detail = openGroupDetail(group)
        detail.waitUntil { detail.rowShowing("Carla Visser$tag") != null && detail.rowShowing("Bram Boer$tag") != null }
        detail.rowShowing("Bram Boer$tag")!!.findViewById<View>(R.id.groupAccessRequestRowGrantButton).performClick()
        detail.waitUntil { group.members[member.id]?.approved == true }
    }

    @Test
    fun makeOneMemberAdminAndRemoveAnotherFromAllMembers() {
        val group = createGroup("Choir $run", null, "INVITATION_ONLY", false, admin)
        val others = (1..6).map { account("m$it$run@example.org", "Member$it", "Visser$tag").apply { approve(this, null) } }
        (others + member).forEach { group.members[it.id] = Member(it.id, admin = false, approved = true) }
        signIn(admin)
        val detail = openGroupDetail(group)
        // Six new members plus the second member and the admin make 8, which is the count in the
        // show-all label.
        val allMembers = detail.getString(R.string.show_all_x_members, 8)
        detail.waitUntil { detail.rowShowing(allMembers) != null }
        detail.rowShowing(allMembers)!!.performClick()
        val list = detail.next(GroupMemberListViewImpl::class.java)
        list.waitUntil { list.rowShowing("Bram Boer$tag") != null }
        // A long click opens the row's popup menu, and popupMenuItem picks an item from it.
        list.rowShowing("Bram Boer$tag")!!.performLongClick()
        list.popupMenuItem(R.id.menu_item_make_admin)
        list.waitUntil { group.members[member.id]?.admin == true }

        list.rowShowing("Member1 Visser$tag")!!.performLongClick()
        list.popupMenuItem(R.id.menu_item_delete)
        list.waitUntil { group.members[others[0].id] == null }

        // A search without hits says so
        list.menu(R.id.action_search)
        // No account has this name, so the empty-result message must appear.
        list.write(R.id.searchEditText, "Nobody$tag")
        list.waitUntil { list.view(R.id.nobodyFoundTextView).isShown }
        assertEquals(list.getString(R.string.there_are_no_members_or_for_search_term), list.text(R.id.nobodyFoundTextView))
    }

    @Test
    fun theMembersTabListsEveryMemberAndTheAdminApprovesANewcomerThere() {
        // Two approved accounts with pictures share the Boer tag, and the newcomer is left
        // unapproved.
        account("anouk$run@example.org", "Anouk", "Boer$tag").apply { image = picture(320, 240); approve(this, null) }
        member.image = picture(320, 240)
        val newcomer = account("new$run@example.org", "Carla", "Visser$tag")
        signIn(admin)
        // activeTab opens the main screen on the church member list.
        val main = launch(MainViewImpl::class.java, parameters(MainViewImpl::class.java, """{"activeTab":"CHURCH_MEMBER_LIST"}"""))
        main.waitUntil { main.views().any { it is UserListViewImpl && it.findViewById<View>(R.id.searchButton).isShown } }
        val members = main.viewOf(UserListViewImpl::class.java)
        val tabs = members.findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(tabs.isShown)
        members.findViewById<View>(R.id.searchButton).performClick()
        members.findViewById<TextView>(R.id.searchEditText).text = "Boer$tag"
        // The search for the Boer tag must show both Boer accounts. The admin's last name uses a
        // different prefix.
        main.waitUntil { main.rowShowing("Anouk Boer$tag") != null && main.rowShowing("Bram Boer$tag") != null }

        // Closing the search brings the tabs back, and the wait checks that before a tab is
        // selected.
        members.findViewById<View>(R.id.closeSearchButton).performClick()
        main.waitUntil { tabs.isShown }
        // The newcomer is found on tab 1 with an approve button.
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the pager scrolls to the page
        members.findViewById<View>(R.id.searchButton).performClick()
        members.findViewById<TextView>(R.id.searchEditText).text = "Visser$tag"
        main.waitUntil { main.rowShowing("Carla Visser$tag") != null }
        main.rowShowing("Carla Visser$tag")!!.findViewById<View>(R.id.approveButton).performClick()
        // Approving from the list sets the newcomer's approved flag in the backend.
        main.waitUntil { newcomer.approved }
    }

    // the admin's only news is the newcomer's registration; the centre's pending registrations row opens them
    @Test
    fun approveANewMember() {
        val newcomer = account("new$run@example.org", "Carla", "Visser$tag")
        signIn(admin)
        val main = launch(MainViewImpl::class.java)
        main.click(R.id.notification_center_button)
        val centre = main.next(NotificationCenterActivity::class.java)
        // The centre's rows are matched by the start of their message text, so the wait holds
        // until the registration row is there.
        centre.waitUntil { centre.texts(R.id.notification_row_message_textView).any { it.startsWith("Pending registration") } }
        centre.tap(centre.texts(R.id.notification_row_message_textView).first { it.startsWith("Pending registration") })
        val unapproved = centre.next(UnapprovedUsersActivity::class.java)
        // onRefreshUsers is called by hand to load the unapproved users before the rows are
        // searched.
        unapproved.delegate.onRefreshUsers()
        unapproved.waitUntil { unapproved.rowOf(newcomer.email) != null }
        unapproved.rowOf(newcomer.email)!!.findViewById<View>(R.id.approveButton).performClick()
        unapproved.waitUntil { newcomer.approved }
        // Approving does not grant admin rights.
        assertFalse(newcomer.admin)
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    private fun account(email: String, firstName: String, lastName: String): Account {
        // The account is created through Jobs and then looked up by e-mail, so the names are set
        // on the backend's own account object.
        Jobs.createAccount(email)
        return accountByEmail(email)!!.apply {
            this.firstName = firstName
            this.lastName = lastName
        }
    }

    private fun signIn(account: Account) {
        Jobs.signIn(account.email)
    }

    private fun openGroupDetail(group: app.quanonex.standin.Group): GroupDetailViewImpl {
        // The group is named by its id in the JSON parameters.
        val detail = launch(GroupDetailViewImpl::class.java, parameters(GroupDetailViewImpl::class.java, """{"groupId":"${group.id}"}"""))
        // Waiting for the group's name means the detail screen has loaded it before any click.
        detail.waitUntil { detail.shows(group.name) }
        return detail
    }

    private fun groupParameters(group: app.quanonex.standin.Group) =
        getMoshi().adapter(Map::class.java).toJson(mapOf("group" to group.json(admin)))

    /**
     * Groups are gathered from both featured and listed view models, and any other model
     * contributes nothing.
     */
    private fun DiscoverViewImpl.discoveredGroups() = dataSource!!.viewModels().flatMap {
        when (it) {
            is FeaturedGroupsViewModel -> it.discoverGroupViewModels.map { viewModel -> viewModel.group }
            is DiscoverGroupsViewModel -> it.discoverItemViewModels.filterIsInstance<DiscoverGroupViewModel>().map { viewModel -> viewModel.group }
            else -> emptyList()
        }
    }

    // The row of the unapproved users list that shows this e-mail address
    private fun Activity.rowOf(email: String): View? {
        // Only the recycler's current children are scanned, so a row counts only once it has been
        // laid out.
        val list = findViewById<android.view.ViewGroup>(R.id.unapproved_users_recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<android.widget.TextView>(R.id.emailAddressTextView)?.text?.toString() == email }
    }
}
