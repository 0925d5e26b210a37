/*
 * Runs one member through the whole chain against StandInBackend over HTTP. The member signs up
 * through SessionRepository, confirms with the code the backend recorded, is approved, and signs
 * in. GroupRepository and two PostRepository instances are registered as observers of the session.
 * The groups of the signed-in member are then loaded, and a post written to the HOME group is read
 * back by the other PostRepository.
 */
package app.quanonex.church.repository

import android.content.Context
import app.quanonex.church.api.devicetoken.DeviceTokenApiImpl
import app.quanonex.church.api.group.HttpGroupsApi
import app.quanonex.church.api.post.PostApiImpl
import app.quanonex.church.api.session.SessionApiImpl
import app.quanonex.church.api.user.HttpUserApi
import app.quanonex.church.deviceid.DeviceIdRepository
import app.quanonex.church.model.Church
import app.quanonex.church.model.GroupType
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.createConceptPost
import app.quanonex.standin.accountByEmail
import app.quanonex.standin.approve
import app.quanonex.standin.StandInBackend
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL
import java.net.URLEncoder

/** Sign-up, confirmation and sign-in through SessionRepository, the groups of the approved member, and a post written to the stand-in and read back. */
@RunWith(RobolectricTestRunner::class)
class SessionAndGroupRepositoryTest {

    companion object {
        private const val BASE_URL = "https://service.example"

        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            StandInBackend.ensureStarted()
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    @Test
    fun signedUpMemberSignsInSeesTheMyChurchGroupAndItsPostComesBack() = runBlocking {
        val resources = context.resources
        val sessionRepository = SessionRepository(
            SessionApiImpl(BASE_URL, resources),
            HttpUserApi(BASE_URL, resources),
            DeviceTokenApiImpl(BASE_URL, resources),
            preferences,
            FirebaseMessaging.getInstance(),
            "app.quanonex.amersfoortpknfonteinkerk",
            resources,
            DeviceIdRepository(preferences),
        )
        // The group and post repositories are added as observers of the session, so they are
        // registered before sign-in.
        val groupRepository = GroupRepository(HttpGroupsApi(BASE_URL, resources), resources, Church.AMERSFOORTPKNFONTEINKERK, sessionRepository) { 0 }
        sessionRepository.addObserver(groupRepository)
        val postRepository = PostRepository(PostApiImpl(BASE_URL, resources), sessionRepository)
        // Reading back through a second repository means the post must come from the backend, not
        // from state held by the repository that wrote it.
        val otherPostRepository = PostRepository(PostApiImpl(BASE_URL, resources), sessionRepository)
        sessionRepository.addObserver(postRepository)
        sessionRepository.addObserver(otherPostRepository)
        val emailAddress = "member${System.nanoTime()}@example.com"

        sessionRepository.signUp(emailAddress, "Password 1!")
        // The confirmation code is taken from the backend and sent to its confirm endpoint.
        // URLEncoder escapes the @ in the address.
        val code = StandInBackend.lastCode(emailAddress)
        URL("$BASE_URL/standin/confirm?emailAddress=${URLEncoder.encode(emailAddress, "utf-8")}&confirmationCode=$code").readText()
        // The account is approved under StandInBackend.lock before sign-in.
        synchronized(StandInBackend.lock) { approve(accountByEmail(emailAddress)!!, null) } // as an admin approves new members
        sessionRepository.signIn(emailAddress, "Password 1!")

        assertTrue(sessionRepository.isSignedIn)
        assertEquals(emailAddress, sessionRepository.signedInUser?.emailAddress)

        groupRepository.loadGroupsIfAllowed()
        // The list that includes my church is expected to start with the MY_CHURCH group. The list
        // without it must hold a HOME group, or first throws.
        assertEquals(GroupType.MY_CHURCH, groupRepository.myGroupsWithMyChurch.first().type)
        val home = groupRepository.myGroupsWithoutMyChurch.first { it.type == GroupType.HOME }

        val message = "Coffee after the service ${System.nanoTime()}"
        // The concept post has its optional fields left null and its lists empty, with only the
        // HOME group, the creator id and the message set.
        val concept = createConceptPost(home, sessionRepository.signedInUser?._id, null, null, null, null, null,
            PostContentType.NORMAL, message, emptyList(), emptyList(), emptyList(), emptyList())
        postRepository.createOrEditPost(concept, emptyList(), emptyList(), emptyList()) { null }

        val readBack = otherPostRepository.loadPosts(home.id, null, pulledToRefresh = true, onlyGetNewItems = false) { null }
        // Exactly one post carries the message, and it is no longer a concept once saved.
        assertEquals(listOf(false), readBack.filter { it.message == message }.map { it.isConcept })
    }
}
