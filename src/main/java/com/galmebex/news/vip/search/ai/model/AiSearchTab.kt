/*
 * AI search tabs, each holding its sort key; RECENT has none (null).
 */
package com.galmebex.news.vip.search.ai.model

enum class AiSearchTab(val sort: String?) {
    RECENT(null),
    RELATED("related")
}
