package app.quanonex.church.api

import android.content.res.Resources
import app.quanonex.church.api.session.SessionApiImpl
import app.quanonex.church.api.user.HttpUserApi
import app.quanonex.standin.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An error body of the backend reaches the caller of an API client as the matching project exception. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorTest {

    companion object {
        private const val BASE_URL = "https://service.example"

        /**
         * Runs once for the class, before any client sends a request.
         */
        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            StandInBackend.ensureStarted()
        }
    }

    private val resources: Resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun wrongPasswordIsUnauthorizedWithItsErrorType() {
        val sessionApi = SessionApiImpl(BASE_URL, resources)

        val error = assertThrows(UnauthorizedException::class.java) {
            // The suspend call needs runBlocking, and its exception reaches assertThrows
            // unwrapped.
            runBlocking { sessionApi.signIn("nobody@example.com", "Wrong password 1", "app.quanonex.amersfoortpknfonteinkerk") }
        }

        // Checks the error type both directly and through the isInvalidUsernameOrPassword helper,
        // along with the HTTP code.
        assertEquals(DonkeyApiErrorTypes.INVALID_USERNAME_OR_PASSWORD, error.type)
        assertTrue(error.isInvalidUsernameOrPassword())
        assertEquals(401, error.code())
    }

    @Test
    fun missingAccessTokenIsUnauthorized() {
        val userApi = HttpUserApi(BASE_URL, resources)

        val error = assertThrows(UnauthorizedException::class.java) {
            // This client has never signed in, and the backend's error type for that case must
            // come through.
            runBlocking { userApi.getUser("someone") }
        }

        assertEquals(DonkeyApiErrorTypes.AUTHORIZATION_HEADER_REQUIRED, error.type)
    }
}
