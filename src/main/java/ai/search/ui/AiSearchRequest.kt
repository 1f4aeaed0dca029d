/*
 * Pairs a user's query with the keyword fetched for it, for the tab loaders.
 */
package ai.search.ui

data class AiSearchRequest(
    val query: String,
    val keyword: String
)
