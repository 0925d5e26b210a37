/*
 * Checks resources that the app refers to by raw number, together with the animations that
 * transitions use. Each number is checked through what it resolves to: formatted text, the text or
 * value of a named R constant, or a resource entry name. A change to the resource table that moves
 * a number makes these checks fail.
 */
package app.quanonex.church

import android.content.Context
import android.graphics.Color
import android.view.animation.AnimationUtils
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.toTransaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The code names some resources by number: those numbers must resolve to the resource each use means. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    /**
     * The Robolectric application gives access to the app's own resource table.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val resources = context.resources

    @Test
    fun transitionsUseTheirAnimations() {
        val push = TransitionType.PUSH.toTransaction()
        // Comparing entry names rather than ids makes a failure show which animation was used.
        assertEquals("slide_in_right", resources.getResourceEntryName(push.enterAnimationRes))
        assertEquals("slide_out_left", resources.getResourceEntryName(push.exitAnimationRes))
        val modalPop = TransitionType.MODAL_POP.toTransaction()
        assertEquals("slide_out_bottom", resources.getResourceEntryName(modalPop.exitAnimationRes))
        // Loading the exit animation also proves that the resource parses as an animation, not
        // only that it exists.
        assertNotNull(AnimationUtils.loadAnimation(context, modalPop.exitAnimationRes))
    }

    @Test
    fun numberedResourcesResolve() {
        // The format arguments check the placeholders as well: 1 and 3 must come out as "file 1 of
        // 3".
        assertEquals("Compressing file 1 of 3", context.getString(2131951809, 1, 3))
        assertEquals("Do you want to deny Ann Lee access?", context.getString(2131952728, "Ann", "Lee"))
        // Only the text is compared, so the number must give the same string as R.string.cancel.
        assertEquals(context.getString(R.string.cancel), context.getString(2131951748))
        assertEquals("2 comments", resources.getQuantityString(R.plurals.post_comments, 2, 2))
        assertEquals(Color.WHITE, context.getColor(2131100872))
        // A delta of 0f requires the two dimensions to be exactly equal.
        assertEquals(resources.getDimension(R.dimen.elevation_toolbar), resources.getDimension(2131166094), 0f)
        assertEquals("divider_line", resources.getResourceEntryName(2131231319))
        assertEquals("AlertDialogTheme", resources.getResourceEntryName(2132017154))
        assertEquals("menu_info", resources.getResourceEntryName(2131689491))
    }
}
