/*
 * Sealed root for the group detail list row types, so `when` over rows can be exhaustive.
 */
package app.quanonex.church.group.detail

sealed class GroupDetailListViewModel
