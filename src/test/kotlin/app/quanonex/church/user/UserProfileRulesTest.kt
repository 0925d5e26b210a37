/*
 * Runs under Robolectric so that `getProfileItems` gets a real application context. Each test
 * builds a `User`, or `UserDetailParameters`, by hand and checks what the mapping extensions
 * produce from it: the profile display items, the edit properties and the member-detail view
 * model.
 */
package app.quanonex.church.user

import app.quanonex.church.model.Address
import app.quanonex.church.model.User
import app.quanonex.church.model.getProfileItems
import app.quanonex.church.model.name
import app.quanonex.church.model.toUpdateUserProperties
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.user.detail.toUserDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserProfileRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun profileShowsOnlyFilledInItemsAndNoHiddenEmailAddress() {
        val user = User(
            _id = "1", emailAddress = "bram@example.org", firstName = "Bram", lastName = "Boer",
            phoneNumber = "0201234567", mobilePhoneNumber = " ",
            address = Address(street = "Kerkstraat 1", zipCode = "1234 AB", city = "Amersfoort"),
            isEmailAddressHidden = true,
        )

        val items = user.getProfileItems(context)

        // The mobile number is only a space, so it counts as not filled in, and the e-mail address
        // is hidden, so only the phone and street items remain, in that order.
        assertEquals(listOf("0201234567", "Kerkstraat 1"), items.map { it.value })
        // The address item's second line is the zip code and city joined by one space, e.g. "1234
        // AB" and "Amersfoort" give "1234 AB Amersfoort".
        assertEquals("1234 AB Amersfoort", items.last().subValue)
        assertEquals("Bram Boer", user.name)
        // `getProfileItems` can be called on a null `User` and must then give an empty list rather
        // than throw.
        assertTrue(null.getProfileItems(context).isEmpty())
    }

    @Test
    fun editingStartsFromTheUsersPropertiesWithEmptyNamesForMissingOnes() {
        val properties = User(_id = "1", emailAddress = "a@example.org", about = "Choir").toUpdateUserProperties()

        // The user has no first name, and the edit properties must hold "" instead of null.
        assertEquals("", properties.firstName)
        assertEquals("Choir", properties.about)
    }

    @Test
    fun memberPageNeedsAUserIdAndLoadsTheMemberItWasGiven() {
        // Parameters with only a name and no `minimalUser` give no view model, because there is no
        // user id to load.
        assertNull(UserDetailParameters(name = "Bram").toUserDetailViewModel())

        val viewModel = UserDetailParameters(minimalUser = MinimalUser(id = "2", firstName = "Bram", lastName = "Boer"))
            .toUserDetailViewModel()!!

        assertEquals("2", viewModel.userId)
        assertEquals("Bram Boer", viewModel.name)
        // A view model made from a `minimalUser` is expected to start in the loading state.
        assertTrue(viewModel.isLoading)
    }
}
