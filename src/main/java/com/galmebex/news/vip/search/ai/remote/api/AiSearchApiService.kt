/*
 * Retrofit interface whose two suspend calls both POST a JSON body to the same relative path,
 * aisearch.
 */
package com.galmebex.news.vip.search.ai.remote.api

import com.galmebex.news.vip.search.ai.model.ExtractKeywordsRequest
import com.galmebex.news.vip.search.ai.model.ExtractKeywordsResponse
import com.galmebex.news.vip.search.ai.model.NewsQARequest
import com.galmebex.news.vip.search.ai.model.NewsQAResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface AiSearchApiService {

    @POST("aisearch")
    suspend fun extractKeywords(
        @Body keywordsRequest: ExtractKeywordsRequest
    ): ExtractKeywordsResponse

    /**
     * Shares its path with extractKeywords, so only the request body differs, and the reply parses
     * into NewsQAResponse.
     */
    @POST("aisearch")
    suspend fun getNewsQA(
        @Body newsQARequest: NewsQARequest,
    ): NewsQAResponse

}
