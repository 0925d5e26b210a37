/*
 * Runs a search screen that lists the user's groups, split into those where the user is an
 * approved member and the rest, and adds paged post and comment results. The controller registers
 * itself as the view's data source and delegate. Each time the groups, the query or the results
 * change, it rebuilds `viewModels` through `mapViewModels` and then calls
 * `view.notifyDataChanged`. A query change goes through `searchIfNeeded`, and `search` cancels and
 * joins any running job before it launches the next one. Between `onViewCreate` and
 * `onViewDestroy` the controller observes `PdfRepository` and patches PDF entries in the list it
 * has already built.
 */
package app.quanonex.church.search

import android.content.res.Resources
import android.text.SpannableString

import app.quanonex.church.api.search.PostOrCommentType
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.core.toSpannableString
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.hasMatch
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.search.models.PostOrComment
import app.quanonex.church.search.models.SearchGroup
import app.quanonex.church.search.models.creatorName
import app.quanonex.church.search.models.imagesAndVideos
import app.quanonex.church.search.models.toSearchGroup

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

import kotlinx.coroutines.Dispatchers

class SearchController(
    @Suppress("MemberVisibilityCanBePrivate") internal val view: SearchView,
    private val resources: Resources,
    private val church: Church,
    private val groupRepository: GroupRepository,
    internal val searchRepository: SearchRepository,
    private val deepLinkRepository: DeepLinkRepository,
    internal val pdfRepository: PdfRepository,
    private val searchResultsHighlighter: SearchResultsHighlighter,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), SearchView.DataSource, SearchView.Delegate, PdfRepository.Observer {

    /**
     * When true, `mapViewModels` appends a loading row even if no further page exists, and
     * `onLoadMore` does nothing.
     */
    internal var isSearching = false
    /**
     * Holds the running search coroutine so that a new query or a cleared query can cancel it and
     * wait for it to end first.
     */
    private var searchJob: Job? = null
    /**
     * Holds one less than the view's column count, and a group list whose size falls in
     * 1..numberOfColumns fits in one compact row. For example, a view with 4 columns gives 3.
     */
    private val numberOfColumns = view.numberOfColumns() - 1
    internal var viewModels: List<SearchViewModel> = listOf()
    internal var postsAndComments: List<PostOrComment> = listOf()
    /**
     * Page numbers start at 1, so the pair (1, 1) means there is nothing more to load.
     */
    internal var totalNumberOfPages = 1
    private var page = 1
    /**
     * Stores the last query given to `searchIfNeeded`, which `onLoadMore` reuses to fetch the next
     * page.
     */
    private var query = ""

    /**
     * Wires the view to this controller at construction, before any view callback can ask for
     * data.
     */
    init {
        view.apply {
            dataSource = this@SearchController
            delegate = this@SearchController
        }
    }

    private val hasMorePages get() = page < totalNumberOfPages

    /**
     * Any failure is swallowed, so the list built earlier stays on screen. On success the list is
     * rebuilt with an empty query, which means no group filtering.
     */
    private fun loadAllGroups() {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                groupRepository.loadAllGroupsIfAllowed()
                viewModels = mapViewModels("")
                view.notifyDataChanged()
            } catch (exception: Exception) {
                // ignore all errors
            }
        }
    }

    /**
     * Runs synchronously and resumes the continuation once at the end. It reads
     * `groupRepository.allGroups` and `postsAndComments` as they are at call time, so callers must
     * update that state before calling it.
     */
    internal suspend fun mapViewModels(query: String): List<SearchViewModel> = suspendCoroutine { continuation ->
        val myGroups = groupRepository.allGroups.filter(Group::isApprovedMember).let {
            if (query.isBlank()) {
                it
            } else {
                it.filter { group ->
                    group.hasMatch(query)
                }
            }
        }.map(Group::toSearchGroup)
        // Holds the groups where the user is not an approved member, and a blank query keeps all
        // of them.
        val discoverGroups = groupRepository.allGroups.filter { group -> !group.isApprovedMember }.let {
            if (query.isBlank()) {
                it
            } else {
                it.filter { group ->
                    group.hasMatch(query)
                }
            }
        }.map(Group::toSearchGroup)
        val viewModels = mutableListOf<SearchViewModel>()
        // If both lists together hold 1..numberOfColumns groups, they share one row. Otherwise
        // each list is placed on its own: a small list gets a compact row with no header, a larger
        // one gets a section header plus a full list, and an empty one adds nothing. With n=3, 2
        // of my groups plus 5 discover groups make 7, so my groups get a compact row and discover
        // groups get a header and a full list. With both lists empty, 0 is outside the range and
        // neither branch adds anything.
        if ((1..numberOfColumns).contains(myGroups.size + discoverGroups.size)) {
            viewModels += SearchMyAndDiscoverGroupsViewModel(myGroups, discoverGroups)
        } else {
            when {
                ((1..numberOfColumns).contains(myGroups.size)) -> {
                    viewModels += SearchMyAndDiscoverGroupsViewModel(myGroups, listOf())
                }
                myGroups.isNotEmpty() -> {
                    viewModels += SearchSectionViewModel(SearchSectionType.MY_GROUPS)
                    viewModels += SearchMyGroupsViewModel(myGroups)
                }
            }
            when {
                (1..numberOfColumns).contains(discoverGroups.size) -> {
                    viewModels += SearchMyAndDiscoverGroupsViewModel(listOf(), discoverGroups)
                }
                discoverGroups.isNotEmpty() -> {
                    viewModels += SearchSectionViewModel(SearchSectionType.DISCOVER_GROUPS)
                    viewModels += SearchDiscoverGroupsViewModel(discoverGroups)
                }
            }
        }
        if (postsAndComments.isNotEmpty()) {
            viewModels += SearchSectionViewModel(SearchSectionType.POSTS_AND_COMMENTS)
            viewModels += postsAndComments.map {
                SearchPostOrCommentViewModel(
                    postOrComment = it,
                    spannableCreatorName = if (it.creatorName == null) {
                        it.creatorName(resources).toSpannableString()
                    } else {
                        searchResultsHighlighter.getSpannableWithHighlights(
                            text = it.creatorName,
                            query = query,
                            numberOfCharactersBeforeTruncation = 25
                        )
                    },
                    spannableMessage = searchResultsHighlighter.getSpannableWithHighlights(
                        text = it.message,
                        query = query,
                        numberOfCharactersBeforeTruncation = 75
                    ),
                    spannablePdfName = searchResultsHighlighter.getSpannableWithHighlights(
                        text = it.pdfs.firstOrNull()?.name,
                        query = query,
                        numberOfCharactersBeforeTruncation = 10
                    ),
                    spannableLinkPreviewTitle = searchResultsHighlighter.getSpannableWithHighlights(
                        text = it.linkPreviews.firstOrNull()?.title,
                        query = query,
                        numberOfCharactersBeforeTruncation = 10
                    ),
                    spannableLinkPreviewDescription = searchResultsHighlighter.getSpannableWithHighlights(
                        text = it.linkPreviews.firstOrNull()?.description,
                        query = query,
                        numberOfCharactersBeforeTruncation = 10
                    )
                )
            }
        }
        // The loading row carries `totalNumberOfPages`, and it appears while a search is running
        // or while `page` is still below the total.
        if (hasMorePages || isSearching) viewModels += SearchLoadingViewModel(totalNumberOfPages)
        continuation.resume(viewModels)
    }

    /**
     * Query and page are stored before the branch, so a later `onLoadMore` uses them. A blank
     * query resets the paging state and the results and shows groups only. `isSearching` is
     * cleared first so that the rebuilt list gets no loading row.
     */
    private fun searchIfNeeded(query: String, page: Int) {
        launchWithSupervisorScope(Dispatchers.IO) {
            this@SearchController.query = query
            this@SearchController.page = page
            if (query.isNotBlank()) {
                search(query, page)
            } else {
                isSearching = false
                searchJob?.cancelAndJoin()
                this@SearchController.page = 1
                totalNumberOfPages = 1
                postsAndComments = listOf()
                viewModels = mapViewModels(query)
                view.notifyDataChanged()
            }
        }
    }

    /**
     * Joining the old job before launching keeps this controller from running two searches at the
     * same time. The new block receives this controller, the query and the page.
     */
    private suspend fun search(query: String, page: Int) {
        searchJob?.cancelAndJoin()
        searchJob = launchWithSupervisorScopeAndReturnJob(
            Dispatchers.IO,
            block = SearchControllerSearchClosure2(this, query, page)
        )
    }

    /**
     * Returns a new list in which each post or comment holding a PDF with the same key as
     * `remotePdf` gets that entry swapped through `copy`. Every other view model passes through
     * unchanged.
     */
    private fun List<SearchViewModel>.updateWith(
        remotePdf: RemotePdf
    ) = map { viewModel ->
        when (viewModel) {
            is SearchPostOrCommentViewModel -> {
                val pdf = viewModel.postOrComment.pdfs.find { pdf -> pdf.key == remotePdf.key }
                when {
                    pdf != null -> viewModel.copy(postOrComment = viewModel.postOrComment.copy(pdfs = viewModel.postOrComment.pdfs.replaceElement(pdf, remotePdf)))
                    else -> viewModel
                }
            }
            else -> viewModel
        }
    }

    override fun canCreateGroups() = church.canCreateGroups

    override fun onBackButtonClicked() = view.navigateBack()

    override fun onCreateGroupButtonClicked() {
        view.navigateToCreateGroupPage()
    }

    /**
     * For a group where the user is a member, the screen selects that group on the My Church tab
     * and goes back. For any other group it opens the group's detail page as a modal push.
     */
    override fun onGroupSelected(group: SearchGroup) {
        if (group.isMember) {
            groupRepository.selectedMyChurchGroupId = group.id
            deepLinkRepository.activeTab = MainView.Tab.MY_CHURCH
            view.navigateBack()
        } else {
            view.navigateToGroupDetailPage(
                parameters = GroupDetailParameters(
                    groupId = group.id,
                    image = group.image,
                ),
                transitionType = TransitionType.MODAL_PUSH,
            )
        }
    }

    override fun onImageOrVideoSelected(
        viewModel: SearchPostOrCommentViewModel,
        imageOrVideo: ImageOrVideo
    ) {
        // `indexOf` gives the position of the tapped item in this post's media list, or -1 if the
        // item is not in it.
        val imagesAndVideos = viewModel.postOrComment.imagesAndVideos
        view.navigateToFullscreenMediaGalleryPage(
            parameters = FullScreenMediaGalleryParameters(
                mediaList = imagesAndVideos.toFullscreenMediaItems(),
                selectedMediaItemIndex = imagesAndVideos.indexOf(imageOrVideo)
            )
        )
    }

    override fun onLinkPreviewSelected(linkPreviewResponse: LinkPreviewResponse) {
        view.openUrl(linkPreviewResponse.url)
    }

    /**
     * Asks for page + 1 only when no search is running and more pages remain, which keeps a scroll
     * from firing duplicate requests.
     */
    override fun onLoadMore() {
        if (!isSearching && hasMorePages) searchIfNeeded(query, page + 1)
    }

    override fun onPdfSelected(pdf: Pdf) {
        launchWithSupervisorScope(block = SearchControllerOnPdfSelectedClosure(pdf, this))
    }

    /**
     * The view models are patched and redrawn even when an exception arrives, and the error is
     * reported after that.
     */
    override fun onPdfUpdated(remotePdf: RemotePdf, exception: Exception?) {
        viewModels = viewModels.updateWith(remotePdf)
        view.notifyDataChanged()
        exception?.let {
            onErrorOccurred(DonkeyError(it))
        }
    }

    /**
     * A comment opens its parent post, passing the comment id so that comments are shown. A post
     * opens itself with no comment id and with `showComments` set to false.
     */
    override fun onPostOrCommentSelected(viewModel: SearchPostOrCommentViewModel) {
        val postOrComment = viewModel.postOrComment
        val postId = if (postOrComment.type == PostOrCommentType.COMMENT) {
            postOrComment.postId
        } else {
            postOrComment.id
        }
        val commentId = if (postOrComment.type == PostOrCommentType.COMMENT) {
            postOrComment.id
        } else {
            null
        }
        view.navigateToPostDetailPage(
            PostDetailParameters(
                groupId = postOrComment.groupId,
                postId = postId,
                postType = postOrComment.postType,
                commentId = commentId,
                showComments = commentId != null
            )
        )
    }

    /**
     * Every new query starts again at page 1.
     */
    override fun onSearchQueryChanged(query: String) = searchIfNeeded(query, 1)

    /**
     * The first list is built at once from the groups already cached. `loadAllGroups` then
     * rebuilds it after fetching. The observer added here is removed in `onViewDestroy`.
     */
    override fun onViewCreate() {
        super.onViewCreate()
        launchWithSupervisorScope(Dispatchers.IO) {
            viewModels = mapViewModels("")
            view.notifyDataChanged()
        }
        loadAllGroups()
        pdfRepository.addObserver(this)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        pdfRepository.removeObserver(this)
    }

    /**
     * Returns the list from the latest rebuild without building a new one.
     */
    override fun viewModels() = viewModels
}
