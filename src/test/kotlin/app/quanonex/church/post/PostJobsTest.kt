package app.quanonex.church.post

import android.content.Intent
import app.quanonex.church.Jobs
import app.quanonex.church.Jobs.launch
import app.quanonex.church.RegisterControllerPreparationHandlerRequest
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.feed.detail.FeedDetailController
import app.quanonex.church.feed.detail.FeedDetailViewImpl
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.mychurch.MyChurchViewImpl
import app.quanonex.church.model.LikeType
import app.quanonex.church.post.creatoredit.CreateOrEditPostViewImpl
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.reportugc.ReportUGCController
import app.quanonex.church.reportugc.ReportUGCViewImpl
import app.quanonex.church.search.SearchActivity
import app.quanonex.church.search.SearchPostOrCommentViewModel
import app.quanonex.church.viewOf
import app.quanonex.church.waitUntil
import app.quanonex.standin.Account
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.accountByEmail
import app.quanonex.standin.approve
import app.quanonex.standin.comments
import app.quanonex.standin.feeds
import app.quanonex.standin.homeGroup
import app.quanonex.standin.newId
import app.quanonex.standin.now
import app.quanonex.standin.posts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.quanonex.standin.Post as StandInPost

/**
 * The post jobs of issue 12 run through the app's screens against the stand-in backend: a writer with two
 * posts in the church group and a reader who reads, likes, comments, searches, reports and writes.
 */
@RunWith(RobolectricTestRunner::class)
class PostJobsTest {

    private val run = System.nanoTime()
    private lateinit var writer: Account
    private lateinit var reader: Account
    private lateinit var first: StandInPost
    private lateinit var second: StandInPost

    @Before
    fun startBackendWithTwoPosts() {
        StandInBackend.ensureStarted()
        writer = account("writer$run@example.org", "Anna", "Schrijver").apply { approve(this, null) }
        reader = account("reader$run@example.org", "Bram", "Lezer").apply { approve(this, null) }
        synchronized(StandInBackend.lock) {
            first = StandInPost(newId(), homeGroup.id, writer.id, "USER", now()).apply { message = "Pentecost service $run" }
            second = StandInPost(newId(), homeGroup.id, writer.id, "USER", now()).apply { message = "Choir practice $run" }
            posts[first.id] = first
            posts[second.id] = second
        }
    }

    @Test
    fun readTheChurchTimelineAndLikeAPost() {
        signIn(reader)
        val main = launch(MainViewImpl::class.java)
        val myChurch = main.viewOf(MyChurchViewImpl::class.java)
        main.waitUntil { myChurch.timelinePosts().map { it.id }.containsAll(listOf(first.id, second.id)) }

        myChurch.delegate.onLikeButtonClicked(myChurch.timelinePosts().first { it.id == second.id }, LikeType.HOPE)
        main.waitUntil { second.likes[reader.id] == "HOPE" }
    }

    @Test
    fun writeAPostButNotAnEmptyOne() {
        signIn(reader)
        val main = launch(MainViewImpl::class.java)
        val myChurch = main.viewOf(MyChurchViewImpl::class.java)
        main.waitUntil { myChurch.dataSource.viewModels().isNotEmpty() }
        val group = myChurch.dataSource.viewModels().first().group

        val editor = launch(CreateOrEditPostViewImpl::class.java)
        editor.delegate.onGroupSelected(group)
        editor.delegate.onMessageChanged("   ", "   ", 3, 3)
        assertFalse(editor.dataSource.canFinish())

        editor.delegate.onMessageChanged("Thank you all $run", "Thank you all $run", 10, 10)
        assertTrue(editor.dataSource.canFinish())
        editor.delegate.onFinishButtonClicked()
        main.waitUntil { posts.values.any { it.creatorId == reader.id && it.message == "Thank you all $run" } }
    }

    @Test
    fun commentOnAPostAndLikeItFromItsDetail() {
        signIn(reader)
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${first.id}"}"""))
        detail.waitUntil { detail.dataSource.post()?.id == first.id }

        detail.delegate.onCommentMessageChanged("Amen $run", "Amen $run", 5, 5)
        detail.delegate.onCreateOrEditCommentButtonClicked()
        detail.waitUntil { comments.values.any { it.postId == first.id && it.message == "Amen $run" } }
        detail.waitUntil { detail.dataSource.comments().any { it.message == "Amen $run" } }

        detail.delegate.onLikeButtonClicked(LikeType.FAITH)
        detail.waitUntil { first.likes[reader.id] == "FAITH" }
    }

    @Test
    fun reportAPost() {
        signIn(reader)
        postEvent(RegisterControllerPreparationHandlerRequest(ReportUGCViewImpl::class) { (it as ReportUGCController).postId = first.id })
        val report = launch(ReportUGCViewImpl::class.java)
        assertFalse(report.dataSource.canContinue())
        report.delegate.onReasonChanged("Not meant for this group")
        report.delegate.onSendButtonClicked()
        report.waitUntil { report.dataSource.isSuccessfullySend() }
    }

    @Test
    fun searchFindsThePostWithTheWord() {
        signIn(reader)
        val search = launch(SearchActivity::class.java)
        search.delegate.onSearchQueryChanged("pentecost")
        search.waitUntil {
            search.dataSource.viewModels().filterIsInstance<SearchPostOrCommentViewModel>().any { it.postOrComment.id == first.id }
        }
    }

    @Test
    fun openTheInspirationFeedOfAFeedPost() {
        signIn(reader)
        val feedId = feeds.keys.first()
        postEvent(RegisterControllerPreparationHandlerRequest(FeedDetailViewImpl::class) { (it as FeedDetailController).feedId = feedId })
        val feed = launch(FeedDetailViewImpl::class.java)
        feed.waitUntil { feed.dataSource.feed()?.name == "Inspiration" }
    }

    private fun MyChurchViewImpl.timelinePosts() = dataSource.viewModels().flatMap { it.posts }.filter { !it.isLoadingIndicator }

    private fun account(email: String, firstName: String, lastName: String): Account {
        Jobs.createAccount(email)
        return accountByEmail(email)!!.apply {
            this.firstName = firstName
            this.lastName = lastName
        }
    }

    private fun signIn(account: Account) = Jobs.signIn(account.email)

    private fun parameters(json: String) = Intent().putExtra("parameters", json)
}
