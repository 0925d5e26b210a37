/*
 * Checks post rules without any screen: how `createConceptPost` places and marks a new post, which
 * row type a post maps to, and how `Post.updateSharedGroup` refreshes or clears a shared group.
 * Each test builds posts through the two helpers below and asserts on the returned copies.
 */
package app.quanonex.church.post

import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.GroupType
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.rows.PostRowType
import app.quanonex.church.post.rows.rowType
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of posts that the timelines, the post editor and the post detail rest on */
@RunWith(RobolectricTestRunner::class)
class PostRulesTest {

    /**
     * Only the id and `isRestricted` vary, and every group is invitation-only.
     */
    private fun group(id: String, isRestricted: Boolean = false) = Group(
        id = id, createdAt = DateTime.now(), type = GroupType.INVITATION_ONLY, name = "Group $id", description = null,
        image = null, isRestricted = isRestricted, canEdit = false,
    )

    /**
     * Passes the creator id "u1", normal content and four empty lists, so only the group, the
     * shared items and the message change between tests.
     */
    private fun concept(group: Group, sharedPost: Post? = null, sharedGroup: SharedGroup? = null, message: String? = "Hello") =
        createConceptPost(
            group, "u1", "Anna", null, null, sharedPost, sharedGroup, PostContentType.NORMAL, message,
            emptyList(), emptyList(), emptyList(), emptyList(),
        )

    @Test
    fun aConceptPostIsPlacedAsTheGroupInRestrictedGroupsAndAsTheUserElsewhere() {
        val post = concept(group("g1"))
        assertEquals(PostType.USER, post.type)
        assertTrue(post.isConcept)
        assertTrue(post.id.startsWith("concept_"))
        // Marking the group restricted is enough to place the concept as the group instead of the
        // user.
        assertEquals(PostType.GROUP, concept(group("g2", isRestricted = true)).type)
        // A concept is new, not an existing post being edited
        assertFalse(post.isExistingButEditingPost)
        // Flipping the two flags on a copy is what turns it into an existing post under edit.
        assertTrue(post.copy(isConcept = false, isEditing = true).isExistingButEditingPost)
    }

    @Test
    fun theRowOfAPostShowsItsFirstKindOfContent() {
        val post = concept(group("g1"))
        assertEquals(PostRowType.MESSAGE_ONLY, post.rowType)
        assertEquals(PostRowType.LOADING, createLoadingIndicatorPost().rowType)
        val giving = post.copy(contentType = PostContentType.GIVING)
        // Giving content without a fundraiser shows charities; once a fundraiser is set, that row
        // wins.
        assertEquals(PostRowType.CHARITIES, giving.rowType)
        assertEquals(PostRowType.FUNDRAISER, giving.copy(fundraiser = PostFundraiser("f1", "Roof", "A new roof")).rowType)
        val sharing = concept(group("g1"), sharedPost = post)
        assertEquals(PostRowType.SHARED_POST, sharing.rowType)
        // The shared post is kept as given, not copied into a new one.
        assertEquals(post, sharing.sharedPost)
    }

    @Test
    fun aSharedGroupFollowsItsGroupAndDisappearsWhenTheGroupIsDeleted() {
        val sharedGroup = SharedGroup("g9", "Choir", GroupType.INVITATION_ONLY, null, null, 3)
        val post = concept(group("g1"), sharedGroup = sharedGroup)
        assertEquals(PostRowType.SHARED_GROUP, post.rowType)

        // The shared group takes the group's current name and the given member state, and a new
        // post is returned.
        val joined = Post.updateSharedGroup(post, groupMemberState = GroupMemberState.APPROVED, group = group("g9").copy(name = "Big choir"))
        assertEquals("Big choir", joined.sharedGroup?.name)
        assertEquals(GroupMemberState.APPROVED, joined.sharedGroup?.groupMemberState)
        // Passing `isDeleted = true` removes the shared group entirely.
        assertNull(Post.updateSharedGroup(post, isDeleted = true).sharedGroup)
    }
}
