/*
 * Retrofit calls that return a MoreNewsResponse, fetched either by page number or by a
 * caller-supplied URL.
 */
package com.galmebex.news.vip.channel.more.remote.api

import com.galmebex.news.vip.channel.more.model.MoreNewsResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface MoreApiService {

    /**
     * The path is resolved against the base URL, and page is sent as the page query parameter.
     */
    @GET("AppFeedMaker/vipMoreNews")
    suspend fun getMoreNewsResult(
        @Query("page") page: Int
    ): MoreNewsResponse

    @GET
    suspend fun getMoreNYTNewsResult(
        @Url url: String
    ): MoreNewsResponse

}
