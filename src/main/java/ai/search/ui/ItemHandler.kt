/*
 * Function object that hands every AiSearchNewsItem it receives to the fragment's openArticle.
 */
package ai.search.ui

import com.galmebex.news.vip.search.ai.model.AiSearchNewsItem

internal class ItemHandler(
    private val fragment: AiSearchFragment,
) : (AiSearchNewsItem) -> Unit {
    override fun invoke(it: AiSearchNewsItem) { fragment.openArticle(it) }
}
