/*
 * Starts the six UI collectors while the view is at least STARTED; repeatOnLifecycle cancels them
 * on stop and relaunches them on each restart.
 */
package ai.search.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal suspend fun AiSearchFragment.ViewDestroyWaitJob() {
    // repeatOnLifecycle suspends until the view lifecycle is destroyed, so this function does not
    // return before then.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { UiStateCollectJob() }
        launch { RecentNewsCollectJob() }
        launch { RelatedNewsCollectJob() }
        launch { LoadingCollectJob() }
        launch { RecentNewsItemsJob() }
        launch { RelatedNewsItemsJob() }
    }
}
