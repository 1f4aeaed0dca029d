/*
 * AI search states: idle, a successful answer text, or an error message.
 */
package com.galmebex.news.vip.search.ai.model

sealed class AiSearchUiState {
    object Idle : AiSearchUiState()
    data class Success(val answer: String) : AiSearchUiState()
    data class Error(val message: String) : AiSearchUiState()
}
