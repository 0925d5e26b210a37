/*
 * Maps a Group to a SearchGroup, copying its id, name and image.
 */
package app.quanonex.church.search.models

import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState

/**
 * Only the APPROVED member state sets isMember, and any other state gives false.
 */
fun Group.toSearchGroup() = SearchGroup(
    id = id,
    name = name,
    image = image,
    isMember = groupMemberState == GroupMemberState.APPROVED,
)
