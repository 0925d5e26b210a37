/*
 * Bundles the inputs for opening a group detail page. Every field has a default, so callers set
 * only the group, identifiers, image, transition or origin flags they have.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image

data class GroupDetailParameters(
    val group: Group? = null,
    val groupId: String? = null,
    val postId: String? = null,
    val image: Image? = null,
    val closePageTransitionType: TransitionType? = null,
    val canGoToGroupOnTimeline: Boolean = false,
    val isFromPushNotification: Boolean = false,
)
