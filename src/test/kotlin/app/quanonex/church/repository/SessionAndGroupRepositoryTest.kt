package app.quanonex.church.repository

import android.content.Context
import app.quanonex.church.api.devicetoken.DeviceTokenApiImpl
import app.quanonex.church.api.group.HttpGroupsApi
import app.quanonex.church.api.session.SessionApiImpl
import app.quanonex.church.api.user.HttpUserApi
import app.quanonex.church.deviceid.DeviceIdRepository
import app.quanonex.church.model.Church
import app.quanonex.church.model.GroupType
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

/** Sign-up, confirmation and sign-in through SessionRepository, then the groups of the new member. */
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
    fun signedUpMemberSignsInAndSeesTheMyChurchGroupWhenAllowed() = runBlocking {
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
        val groupRepository = GroupRepository(HttpGroupsApi(BASE_URL, resources), resources, Church.AMERSFOORTPKNFONTEINKERK, sessionRepository) { 0 }
        sessionRepository.addObserver(groupRepository)
        val emailAddress = "member${System.nanoTime()}@example.com"

        sessionRepository.signUp(emailAddress, "Password 1!")
        val code = StandInBackend.lastCode(emailAddress)
        URL("$BASE_URL/standin/confirm?emailAddress=${URLEncoder.encode(emailAddress, "utf-8")}&confirmationCode=$code").readText()
        sessionRepository.signIn(emailAddress, "Password 1!")

        assertTrue(sessionRepository.isSignedIn)
        assertEquals(emailAddress, sessionRepository.signedInUser?.emailAddress)

        groupRepository.loadGroupsIfAllowed()
        if (sessionRepository.canSeeGroups) {
            assertEquals(GroupType.MY_CHURCH, groupRepository.myGroupsWithMyChurch.first().type)
            assertTrue(groupRepository.myGroupsWithoutMyChurch.any { it.type == GroupType.HOME })
        } else {
            assertTrue(groupRepository.myGroupsWithMyChurch.isEmpty())
        }
    }
}
