/*
 * Contract between the share activity and its controller: the view exposes the link's query values
 * and navigation calls, and the controller assigns itself to dataSource and delegate. Neither
 * nested interface declares members.
 */
package app.quanonex.church.share

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.user.detail.UserDetailParameters

interface ShareView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    val groupId: String?
    val postId: String?
    val userId: String?
    val discover: String?

    fun closeSharePage()
    fun navigateBack()
    fun navigateToPostDetailPage(parameters: PostDetailParameters)
    fun navigateToUserDetailPage(parameters: UserDetailParameters)

    interface DataSource
    interface Delegate
}
