/*
 * Holds an id and an IP address string as plain immutable values, with no parcel support.
 */
package com.galmebex.news.api.model

data class Me(
    val udn_id: String,
    val user_ip: String
)
