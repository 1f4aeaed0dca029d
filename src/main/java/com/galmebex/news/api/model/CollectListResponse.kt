package com.galmebex.news.api.model

/**
 * One page of the VIP (channel 8799) collection list, shaped like CollectListResponseUDN; lists may
 * be null for a page without items.
 */
data class CollectListResponse(
    val state: Boolean,
    val page: Int,
    val totalpage: Int,
    val end: Boolean,
    val me: Me,
    val lists: List<ListItem>?
)
