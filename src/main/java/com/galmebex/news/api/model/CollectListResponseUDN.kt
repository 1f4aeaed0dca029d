/*
 * Holds one page of a collected list, with paging flags and nullable items.
 */
package com.galmebex.news.api.model

data class CollectListResponseUDN(
    val state: Boolean,
    val page: Int,
    val totalpage: Int,
    val end: Boolean,
    val me: Me,
    val lists: List<ListItem>?
)
