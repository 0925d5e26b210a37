/*
 * Deep link for a posts-placed-in-group notification, naming the group by id.
 */
package app.quanonex.church.deeplink

class PostsPlacedInGroupNotification(val groupId: String): DeepLink()
