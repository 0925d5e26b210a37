/*
 * Derives display facts from a SharedGroup and builds one from a Group.
 */
package app.quanonex.church.post

import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupType

val SharedGroup.hasDescription: Boolean
    get() = description.isNotNullOrBlank()

fun SharedGroup.isStart(): Boolean = type == GroupType.START

/**
 * Copies the approved-member count only; membership state and loading keep their defaults, NONE
 * and false.
 */
fun Group.toSharedGroup(): SharedGroup {
    return SharedGroup(
        id = id,
        name = name,
        type = type,
        description = description,
        image = image,
        numberOfMembers = numberOfApprovedMembers,
    )
}
