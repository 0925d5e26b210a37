/*
 * Activity side of the share flow. It exposes the query parameters of the launching intent's data
 * URI, each null when the intent, its data or the parameter is absent. Every navigation method
 * defined here finishes the activity right after starting the next screen, so the share page does
 * not stay on the back stack. Post and user detail pages receive their parameters as
 * Moshi-serialized JSON with a MODAL_PUSH transition.
 */
package app.quanonex.church.share

import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ViewShareBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.user.detail.UserDetailViewImpl

class ShareViewImpl : DonkeyBaseActivity(), ShareView {

    // Data members

    private lateinit var binding: ViewShareBinding
    override lateinit var dataSource: ShareView.DataSource
    override lateinit var delegate: ShareView.Delegate

    // Properties

    override fun closeSharePage() { finish() }

    /**
     * Each getter re-reads the current intent on every access rather than caching the value.
     */
    override val groupId: String? get() { return intent?.data?.getQueryParameter("groupId") }
    override val postId: String? get() { return intent?.data?.getQueryParameter("postId") }
    override val userId: String? get() { return intent?.data?.getQueryParameter("userId") }
    override val discover: String? get() { return intent?.data?.getQueryParameter("discover") }

    // Overrides / Implements

    override fun navigateBack() { finish() }

    override fun navigateToGroupDetailPage(
        parameters: GroupDetailParameters?,
        transitionType: TransitionType?,
        intentFlagType: IntentFlagType?,
    ) {
        // The base class opens the group detail page, and the share page is then closed behind it.
        super.navigateToGroupDetailPage(parameters, transitionType, intentFlagType)
        finish()
    }

    override fun navigateToPostDetailPage(parameters: PostDetailParameters) {
        startActivity(
            activityClass = PostDetailViewImpl::class,
            parameters = moshi.adapter(PostDetailParameters::class.java).toJson(parameters),
            transitionType = TransitionType.MODAL_PUSH,
        )
        finish()
    }

    /**
     * Opens the user page without a group or main-page check, then finishes like the post path.
     */
    override fun navigateToUserDetailPage(parameters: UserDetailParameters) {
        startActivity(
            activityClass = UserDetailViewImpl::class,
            parameters = moshi.adapter(UserDetailParameters::class.java).toJson(parameters),
            transitionType = TransitionType.MODAL_PUSH,
        )
        finish()
    }

    override fun onCreate() {
        super.onCreate()
        // The layout must be inflated and set before updateUI runs; updateUI is currently empty.
        binding = ViewShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        updateUI(animated = false)
    }

    override fun updateUI(animated: Boolean) { }
}
