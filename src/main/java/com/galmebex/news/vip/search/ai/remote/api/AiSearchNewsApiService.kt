/*
 * Retrofit interface that fetches one page of news search results with a suspend GET.
 */
package com.galmebex.news.vip.search.ai.remote.api

import com.galmebex.news.vip.search.ai.model.AiSearchNewsResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AiSearchNewsApiService {

    @GET("{keywords}")
    suspend fun getAiSearchNewsResult(
        @Path(value = "keywords") keywords: String,
        @Query(value = "page") page: Int,
        @Query(value = "sort") sort: String,
    ): AiSearchNewsResponse
}
