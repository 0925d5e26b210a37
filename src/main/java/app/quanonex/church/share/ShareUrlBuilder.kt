/*
 * Builds share links whose query keys (discover, groupId, postId) match those ShareViewImpl reads
 * back from the intent.
 */
package app.quanonex.church.share

class ShareUrlBuilder(private val baseUrl: String) {

    // Properties

    private val shareUrl: String = "$baseUrl/share/app.quanonex.examplechurch"

    // Methods

    fun discoverGroupsUrl() = "$shareUrl?discover=groups"

    fun groupUrl(groupId: String) = "$shareUrl?groupId=$groupId"

    fun postUrl(groupId: String, postId: String) = "$shareUrl?groupId=$groupId&postId=$postId"
}
