/*
 * Turns posts and events group views into tab models via Group.mapToGroupTabViewModel, which
 * copies id, name and image and sets the badge to the unread count or zero.
 */
@file:JvmName("GroupTabViewModelKt")

package app.quanonex.church.main.grouptabslayout

import app.quanonex.church.main.calendar.GroupWithEventsViewModel
import app.quanonex.church.main.mychurch.GroupWithPostsViewModel
import app.quanonex.church.model.Group
import app.quanonex.church.model.isMyChurch

fun List<GroupWithPostsViewModel>.mapToGroupTabViewModels(hideBadge: Boolean) = map {
    it.mapToGroupTabViewModel(hideBadge)
}

fun List<GroupWithEventsViewModel>.toGroupTabViewModels() = map {
    it.mapToGroupTabViewModel()
}

fun Group.mapToGroupTabViewModel(
    isSelected: Boolean,
    hasBadge: Boolean
) = GroupTabViewModel(
    id = id,
    name = name,
    image = image,
    badge = if (hasBadge) numberOfUnreadPosts else 0,
    isSelected = isSelected
)

/**
 * The badge is dropped only for the my-church group when hideBadge is true; other groups keep
 * their unread count.
 */
fun GroupWithPostsViewModel.mapToGroupTabViewModel(hideBadge: Boolean): GroupTabViewModel {
    return group.mapToGroupTabViewModel(
        isSelected,
        hasBadge = !group.isMyChurch || !hideBadge
    )
}

/**
 * Event tabs always get badge 0.
 */
fun GroupWithEventsViewModel.mapToGroupTabViewModel() = group.mapToGroupTabViewModel(isSelected, false)
