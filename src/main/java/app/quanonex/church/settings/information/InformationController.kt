/*
 * Backs the information screen by giving the view the church, the installed app details, a share
 * link and the groups the user may post in. It turns taps into URL opens, back navigation or the
 * post-creation page. The init block registers this object as both the view's data source and its
 * delegate. On view creation it starts observing the group repository and starts a background
 * group load, and each repository update asks the view to refresh. Observation stops when the view
 * is destroyed.
 */
package app.quanonex.church.settings.information

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.model.wordUsedForChurch
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class InformationController(
    private val view: InformationView,
    private val church: Church,
    private val installedAppInfo: InstalledAppInfo,
    private val resources: Resources,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(
    view = view,
    sessionRepository = sessionRepository
), InformationView.DataSource,
    InformationView.Delegate,
    GroupRepository.Observer {

    /**
     * The view reads its content and reports taps only through these two references, so they have
     * to be assigned before the view uses either.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    private fun getGroups(): List<Group> =
        groupRepository.myGroupsWithPermissionToCreatePosts

    private fun loadGroupsIfNeeded() {
        // The load runs on the IO dispatcher, and any resulting change reaches the screen through
        // onGroupsUpdated rather than through a return value.
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                groupRepository.loadGroupsIfAllowed()
            } catch (e: Exception) {
                // Loading failures are ignored; the current groups stay in place.
            }
        }
    }

    override fun appData(): InstalledAppInfo =
        installedAppInfo

    override fun church(): Church =
        church

    override fun donkeyUrl() =
        "https://www.chapelapp.example"

    override fun groups(): List<Group> =
        getGroups()

    override fun onBackButtonClicked() = view.navigateBack()

    override fun onFacebookButtonClicked() = view.openUrl("https://www.facebook.com/chapelapp")

    /**
     * Both group lists and the action are ignored, so any change just makes the view ask groups()
     * again and rebuild what depends on it.
     */
    override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupRepository.GroupAction) = view.notifyDataChanged()

    override fun onInstagramButtonClicked() = view.openUrl("https://instagram.com/chapelapp?igshid=YmMyMTA2M2Y=")

    override fun onLearnMoreButtonClicked() {
        view.openUrl(resources.getString(R.string.learn_more_url))
    }

    override fun onLinkedInButtonClicked() = view.openUrl("https://www.linkedin.com/company/chapel-app/")

    /**
     * The new post targets the chosen group and is prefilled with a localized hashtag string
     * formatted with the word this church's app type uses for a church.
     */
    override fun onShareInGroupSelected(group: Group) {
        val hashtag = resources.getString(
            R.string.postCreationHashtag,
            church.appType.wordUsedForChurch(resources)
        )
        view.navigateToCreateOrEditPostPage(
            CreateOrEditPostParameters(
                group = group,
                message = hashtag
            )
        )
    }

    override fun onTellUsButtonClicked() {
        view.openUrl(resources.getString(R.string.feedback_url))
    }

    override fun onTwitterButtonClicked() = view.openUrl("https://twitter.com/chapel_app")

    /**
     * The observer is added before the load is launched, so an update produced by that
     * asynchronous load is delivered here.
     */
    override fun onViewCreate() {
        super.onViewCreate()
        groupRepository.addObserver(this)
        loadGroupsIfNeeded()
    }

    /**
     * This pairs with the add in onViewCreate, so the repository stops calling into a view that is
     * gone.
     */
    override fun onViewDestroy() {
        super.onViewDestroy()
        groupRepository.removeObserver(this)
    }
}
