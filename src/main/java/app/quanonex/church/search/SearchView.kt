/*
 * Contract for the search screen. The view pulls what to show from its dataSource, which says
 * whether group creation is offered and which view models to list. It reports user actions,
 * including query edits and requests for the next page, to its delegate. Callers can also read
 * numberOfColumns and ask it to navigateBack.
 */
package app.quanonex.church.search

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.search.models.SearchGroup

interface SearchView : DonkeyView {
    var delegate: Delegate
    var dataSource: DataSource

    fun numberOfColumns(): Int

    interface DataSource {
        fun canCreateGroups(): Boolean
        fun viewModels(): List<SearchViewModel>
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onCreateGroupButtonClicked()
        fun onGroupSelected(group: SearchGroup)
        fun onPostOrCommentSelected(viewModel: SearchPostOrCommentViewModel)
        fun onImageOrVideoSelected(viewModel: SearchPostOrCommentViewModel, imageOrVideo: ImageOrVideo)
        fun onPdfSelected(pdf: Pdf)
        fun onLinkPreviewSelected(linkPreviewResponse: LinkPreviewResponse)
        fun onLoadMore()
        fun onSearchQueryChanged(query: String)
    }

    fun navigateBack()
}
