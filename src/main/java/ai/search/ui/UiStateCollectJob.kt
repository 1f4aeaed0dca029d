/*
 * Renders the question-answer state. Every emission first hides both the answer and the error
 * text. Success then shows the answer, and Error shows a fixed message. The first Success types
 * the answer out through a cancellable qaJob, and later ones show it whole; viewModel.qaTyped
 * records which case applies.
 */
package ai.search.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galmebex.news.R
import com.galmebex.news.vip.search.ai.model.AiSearchUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// ── Flow collection ───────────────────────────────────────────────────────────

internal suspend fun AiSearchFragment.UiStateCollectJob() {
    /**
     * 綁定 [AiSearchViewModel.uiState]：切換 Success / Error 可見性。
     * Success 時首次收到答案以打字機方式逐字顯示。
     */
    viewModel.uiState.collect { state ->
        binding!!.answerText.visibility = View.GONE
        // Hiding both views first means Idle leaves nothing visible, and a state change never
        // leaves stale text on screen.
        binding!!.errorText.visibility  = View.GONE

        when (state) {
            is AiSearchUiState.Idle -> { }

            is AiSearchUiState.Success -> {
                binding!!.answerText.visibility = View.VISIBLE
                if (viewModel.qaTyped) {
                    // 已顯示過：直接顯示完整答案，跳過打字機
                    qaJob?.cancel()
                    binding!!.answerText.text = state.answer
                } else {
                    // 首次收到答案：標記後啟動打字機
                    viewModel.qaTyped = true
                    val answer = state.answer
                    qaJob?.cancel()
                    // The coroutine runs in the view lifecycle scope, so typing stops when the
                    // view is destroyed; the null-safe binding calls tolerate the binding going
                    // away mid-loop.
                    qaJob = viewLifecycleOwner.lifecycleScope.launch {
                        binding?.answerText?.text = ""
                        val typed = StringBuilder()
                        for (ch in answer) {
                            typed.append(ch)
                            binding?.answerText?.text = typed.toString()
                            // At 20 ms per character, a 100-character answer takes about two
                            // seconds to appear.
                            delay(20L)
                        }
                    }
                }
            }

            is AiSearchUiState.Error -> {
                qaJob?.cancel()  // 停止打字機
                binding!!.errorText.visibility = View.VISIBLE
                binding!!.errorText.setText(R.string.ai_search_qa_error)
            }
        }
    }
}
