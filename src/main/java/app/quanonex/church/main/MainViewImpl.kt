/*
 * Hosts the church's top-level tabs under a bottom navigation bar, with one menu item and one tab
 * view for each tab the data source enables. The activity exposes what opened it to the
 * controller: the deep-link URI, the notification type and JSON notification payloads read from
 * intent extras. A tab's enum ordinal serves as both its menu item id and its order, and the
 * listeners map item ids back through Tab.values(). Selecting a tab goes to the delegate, while
 * reselecting it and pressing back go to the tab view. updateUI shows whichever tab
 * dataSource.activeTab() reports.
 */
package app.quanonex.church.main

import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.parameters
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.mvc.BaseView
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewMainBinding
import app.quanonex.church.discover.DiscoverViewImpl
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.calendar.CalendarViewImpl
import app.quanonex.church.main.giving.GivingViewImpl
import app.quanonex.church.main.mychurch.MyChurchViewImpl
import app.quanonex.church.model.givingName
import app.quanonex.church.model.myChurchIconResId
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.notifications.push.PushNotificationServiceImpl
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl
import app.quanonex.church.user.list.UserListViewImpl

/**
 * The main page: the tabs of the church (timelines, calendar, giving, members, discover)
 * under a bottom navigation.
 */
class MainViewImpl : DonkeyBaseActivity(), MainView {

    private lateinit var binding: ViewMainBinding

    /**
     * Both must be injected before onCreate, which reads dataSource at once. The parameters getter
     * can run earlier, which is why it checks isInitialized before asking for the active tab.
     */
    override lateinit var dataSource: MainView.DataSource
    override lateinit var delegate: MainView.Delegate

    /** The tab views created so far */
    private val tabViews = mutableMapOf<MainView.Tab, BaseView>()

    // region MainView

    override val deepLinkUri: Uri?
        get() = intent?.data

    /**
     * Both notification flags compare this extra with a NotificationType value. A missing intent
     * or extra makes both flags false.
     */
    private val notificationType: String?
        get() = intent?.getStringExtra(EXTRA_NOTIFICATION_TYPE)

    override val isFromUserRegisteredNotification: Boolean
        get() = notificationType == NotificationType.USER_REGISTERED.value

    override val isFromApprovedNotification: Boolean
        get() = notificationType == NotificationType.USER_APPROVED.value

    override val userAddedToGroupNotificationPayload: UserAddedToGroupNotificationPayload?
        get() = payload(PushNotificationServiceImpl.EXTRA_ADDED_TO_GROUP)

    override val userAccessGrantedToGroupNotificationPayload: UserAccessGrantedToGroupNotificationPayload?
        get() = payload(PushNotificationServiceImpl.EXTRA_USER_ACCESS_GRANTED_TO_GROUP)

    override val userAccessDeniedToGroupNotificationPayload: UserAccessDeniedToGroupNotificationPayload?
        get() = payload(PushNotificationServiceImpl.EXTRA_USER_ACCESS_DENIED_TO_GROUP)

    /** The intent's parameters, once (they are removed when read); later the tab that shows, so a resume keeps it */
    override val parameters: MainParameters
        get() = intent?.parameters() ?: MainParameters(activeTab = if (::dataSource.isInitialized) dataSource.activeTab() else MainView.Tab.MY_CHURCH)

    /**
     * The reified T lets the Moshi adapter be built from the caller's declared property type. A
     * missing intent or extra gives null.
     */
    private inline fun <reified T> payload(extra: String): T? =
        intent?.getStringExtra(extra)?.let { getMoshi().adapter(T::class.java).fromJson(it) }

    /**
     * NEW_TASK combined with CLEAR_TASK starts the profile page as the root of a fresh task, so
     * this page is removed from the back stack.
     */
    override fun navigateToCreateProfilePage() =
        startActivity(CreateProfileViewImpl::class, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, transition = PushActivityTransition)

    // endregion

    // region Lifecycle

    override fun onCreate() {
        super.onCreate()
        binding = ViewMainBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // The church may be null. Each tab title and icon below then falls back to a default
        // string or drawable.
        val church = dataSource.church()
        val menu = binding.bottomNavigationView.menu
        // Only enabled tabs get a menu item, added in enum declaration order.
        MainView.Tab.values().filter { dataSource.isTabEnabled(it) }.forEach { tab ->
            val title = when (tab) {
                MainView.Tab.MY_CHURCH -> getString(R.string.church_short)
                MainView.Tab.CALENDAR -> getString(R.string.main_tab_calendar)
                MainView.Tab.GIVING -> church?.appType?.givingName(this) ?: getString(R.string.church_giving)
                MainView.Tab.CHURCH_MEMBER_LIST -> getString(church?.userListNameResourceId ?: R.string.church_users)
                MainView.Tab.DISCOVER -> getString(R.string.group_navigation_item_discover)
            }
            val icon = when (tab) {
                MainView.Tab.MY_CHURCH -> church?.appType?.myChurchIconResId ?: R.drawable.ic_church_to_enter
                MainView.Tab.CALENDAR -> R.drawable.ic_main_tab_calendar
                MainView.Tab.GIVING -> R.drawable.ic_main_tab_giving
                MainView.Tab.CHURCH_MEMBER_LIST -> R.drawable.ic_main_tab_members
                MainView.Tab.DISCOVER -> R.drawable.ic_discover_groups_dark
            }
            // Using the ordinal as the id keeps the id-to-tab mapping correct even when tabs are
            // skipped. For example, with GIVING disabled, the members item still has the id
            // CHURCH_MEMBER_LIST.ordinal, and values()[id] gives back that tab.
            menu.add(Menu.NONE, tab.ordinal, tab.ordinal, title).setIcon(icon)
            // Tab views register for activity results, which is only allowed before the page is started
            tabViews[tab] = createTabView(tab)
        }
        // Returning true lets the bar show the item as selected. The tab that is actually
        // displayed still comes from dataSource.activeTab() in updateUI.
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            delegate.onTabSelected(MainView.Tab.values()[item.itemId])
            true
        }
        // A reselection reaches the tab view only for the four view types matched here. Any other
        // view, including DiscoverViewImpl, ignores it.
        binding.bottomNavigationView.setOnItemReselectedListener { item ->
            when (val tabView = tabViews[MainView.Tab.values()[item.itemId]]) {
                is MyChurchViewImpl -> tabView.onMainTabReselected()
                is CalendarViewImpl -> tabView.onMainTabReselected()
                is GivingViewImpl -> tabView.onMainTabReselected()
                is UserListViewImpl -> tabView.onMainTabReselected()
                else -> {}
            }
        }
        // The first updateUI comes from the controller once it has read the parameters and deep links
    }

    override fun onBackButtonClicked() {
        // The active tab's view gets the first chance to handle back. The page finishes only when
        // that view does not return true, or when no view exists for the tab.
        val activeTabView = tabViews[dataSource.activeTab()]
        if (activeTabView?.onBackButtonClicked() == true) return
        finish()
    }

    // endregion

    // region UI

    private fun createTabView(tab: MainView.Tab): BaseView = when (tab) {
        MainView.Tab.MY_CHURCH -> MyChurchViewImpl(this)
        MainView.Tab.CALENDAR -> CalendarViewImpl(this)
        MainView.Tab.GIVING -> GivingViewImpl(this)
        MainView.Tab.CHURCH_MEMBER_LIST -> UserListViewImpl(this)
        MainView.Tab.DISCOVER -> DiscoverViewImpl(this)
    }

    override fun updateUI(animated: Boolean) {
        // getOrPut covers a tab that onCreate did not create. The parent check prevents adding a
        // view that is already attached, which addView would reject.
        val activeTab = dataSource.activeTab()

        // The view of a tab joins the page (and appears) the first time the tab is shown
        tabViews.getOrPut(activeTab) { createTabView(activeTab) }.takeIf { it.parent == null }?.let { binding.content.addView(it) }
        // Once added, tab views stay attached. Switching tabs only toggles VISIBLE and GONE.
        tabViews.forEach { (tab, tabView) ->
            tabView.visibility = if (tab == activeTab) View.VISIBLE else View.GONE
        }

        // The menu item is checked directly only when the bar's selection differs from the active
        // tab.
        if (binding.bottomNavigationView.selectedItemId != activeTab.ordinal) {
            binding.bottomNavigationView.menu.findItem(activeTab.ordinal)?.isChecked = true
        }
        // findItem returns null for a disabled tab, so no badge is created for a tab that has no
        // menu item.
        binding.bottomNavigationView.menu.findItem(MainView.Tab.MY_CHURCH.ordinal)?.let {
            binding.bottomNavigationView.getOrCreateBadge(it.itemId).isVisible = dataSource.hasUnreadPosts()
        }
        binding.bottomNavigationView.menu.findItem(MainView.Tab.CHURCH_MEMBER_LIST.ordinal)?.let {
            binding.bottomNavigationView.getOrCreateBadge(it.itemId).isVisible = dataSource.hasUnapprovedUsers()
        }
    }

    // endregion

    companion object {
        /** The intent extra holding the [NotificationType.value] of the push notification that opened this page */
        const val EXTRA_NOTIFICATION_TYPE = "EXTRA_NOTIFICATION_TYPE"
    }
}
