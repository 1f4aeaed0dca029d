package ai.search.ui

/**
 * 綁定 [AiSearchViewModel.loadingState]：記錄狀態後依 hasQuery 更新畫面。
 */
internal suspend fun AiSearchFragment.LoadingCollectJob() {
    // Each Boolean sets showQaProgress, then redraws either the results or the idle view.
    viewModel.loadingState.collect(UiStateCollector(this))
}
