/*
 * Runs one paged search for the controller: it sets the searching flag, refreshes the view,
 * fetches the requested page, stores the results and the page count, then refreshes again. Any
 * failure other than cancellation clears the searching flag, refreshes the view and reports a
 * DonkeyError.
 */
package app.quanonex.church.search

import app.quanonex.church.model.DonkeyError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class SearchControllerSearchClosure2(
    private val controller: SearchController,
    private val query: String,
    private val requestedPage: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(controller) {
            try {
                isSearching = true

                viewModels = mapViewModels(query)
                view.notifyDataChanged()

                val searchResponse = searchRepository.search(
                    query.trimEnd(),
                    requestedPage,
                    view::pdfUri
                )

                // Page 1 starts a fresh result list, while later pages append to it; for example,
                // page 3 adds its posts to those already loaded from pages 1 and 2.
                postsAndComments = if (requestedPage == 1) {
                    searchResponse.results.postsAndComments
                } else {
                    postsAndComments + searchResponse.results.postsAndComments
                }

                totalNumberOfPages = searchResponse.numberOfPages
                isSearching = false
                viewModels = mapViewModels(query)
                view.notifyDataChanged()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                isSearching = false
                view.notifyDataChanged()
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }
}
