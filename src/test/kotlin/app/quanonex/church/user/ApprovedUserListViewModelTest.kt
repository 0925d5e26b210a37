/*
 * Checks that ApprovedUserListViewModel.build turns members grouped under letter keys into one
 * flat list of section and member view models. Each member's flags come from the signed-in id and
 * the two predicates.
 */
package app.quanonex.church.user

import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.approvedusers.ApprovedUserSectionViewModel
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class ApprovedUserListViewModelTest {

    private val anna = MinimalUser(id = "1", firstName = "Anna", lastName = "Bakker")
    private val bram = MinimalUser(id = "2", firstName = "Bram", lastName = "de Boer")
    private val carla = MinimalUser(id = "3", firstName = "Carla", lastName = "Visser")

    @Test
    fun eachLetterIsASectionWithItsFirstAndLastMemberMarked() {
        // Map order gives section order. Anna and Bram share section b, while Carla is alone in v,
        // so she is both first and last.
        val viewModels = ApprovedUserListViewModel.build(
            mapOf("b" to listOf(anna, bram), "v" to listOf(carla)),
            signedInUserId = "2",
            isCheckable = true,
            isChecked = { it == carla },
            isGroupAdmin = { it == anna },
        )

        // Section titles are the map keys in upper case.
        assertEquals(listOf("B", "V"), viewModels.filterIsInstance<ApprovedUserSectionViewModel>().map { it.title })
        // Members come out in list order: a is Anna, b is Bram and c is Carla.
        val (a, b, c) = viewModels.filterIsInstance<ApprovedUserViewModel>()
        assertEquals(listOf(true, false, true), listOf(a.isFirstInSection, b.isFirstInSection, c.isFirstInSection))
        assertEquals(listOf(false, true, true), listOf(a.isLastInSection, b.isLastInSection, c.isLastInSection))
        // Only Bram has id "2", so only he is the signed-in user.
        assertEquals(listOf(false, true, false), listOf(a.isSignedInUser, b.isSignedInUser, c.isSignedInUser))
        assertEquals(listOf(false, false, true), listOf(a.isChecked, b.isChecked, c.isChecked))
        assertEquals(listOf(true, false, false), listOf(a.isGroupAdmin, b.isGroupAdmin, c.isGroupAdmin))
    }
}
