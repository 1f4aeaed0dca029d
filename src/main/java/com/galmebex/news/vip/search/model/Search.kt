package com.galmebex.news.vip.search.model

/**
 * One page of search results from SearchApiService.getSearchData.
 */
data class Search(val item: List<Item>?)
