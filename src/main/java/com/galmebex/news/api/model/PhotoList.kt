/*
 * Describes one photo by id, file name, description and producer.
 */
package com.galmebex.news.api.model

data class PhotoList(
    val photoId: Int,
    val fileName: String,
    val description: String,
    val producer: String
)
