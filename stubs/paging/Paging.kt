// Stand-ins for androidx.paging internals (paging 3.3.6 keeps them internal). Used by
// app.util2.SharedHelper: kind 11 is a paged list's receiver of refresh/retry requests from the UI,
// and its refresh goes to the page fetcher's refresh event bus (a SharedHelper of kind 10, whose
// postValue posts to it).
package paging

import app.util2.SharedHelper

/** Takes the UI's requests to reload the paged list or to retry a failed load. */
interface UiReceiver {
    fun refresh()
    fun retry()
}

/** The loader of a paged list's pages; a refresh request is posted to [refreshEvents]. */
class PageFetcher(@JvmField val refreshEvents: SharedHelper)
