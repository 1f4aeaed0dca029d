/*
 * Bundles a boolean state, a Me value, a list of success strings and a list of FailItem failures
 * into one immutable value.
 */
package com.galmebex.news.api.model

data class BatchCollectDataUDN (
    val state: Boolean,
    val me: Me,
    val succ: List<String>,
    val fail: List<FailItem>
)
