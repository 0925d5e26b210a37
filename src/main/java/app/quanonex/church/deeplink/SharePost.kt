/*
 * Deep link for sharing a post, identified by its group and post id.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.model.Group

class SharePost(val group: Group, val postId: String): DeepLink()
