/*
 * Declares Retrofit endpoints as suspend functions for article comments, collected articles and
 * VIP authors. Each returns Response, so a non-2xx reply does not throw; callers check it and then
 * read body(). Paths have no leading slash, so they resolve against the base URL of the Retrofit
 * instance that builds this interface. The UDN variants pass their values as GET query parameters,
 * while the others send a request body.
 */
package com.galmebex.news.api.datascheme

import com.galmebex.news.api.model.AddCollectData
import com.galmebex.news.api.model.AddCollectDataUDN
import com.galmebex.news.api.model.Author
import com.galmebex.news.api.model.AuthorList
import com.galmebex.news.api.model.BatchCollectDataUDN
import com.galmebex.news.api.model.CollectListResponse
import com.galmebex.news.api.model.CollectListResponseUDN
import com.galmebex.news.api.model.DiscussAddCommentRequest
import com.galmebex.news.api.model.DiscussAddCommentResponse
import com.galmebex.news.api.model.DiscussListResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterfaces {

    @POST("funcap/discuss/disAddJson.jsp")
    suspend fun addComment(@Body request: DiscussAddCommentRequest): Response<DiscussAddCommentResponse>


    /**
     * Every argument becomes a query parameter, e.g. getCollect(5, 2, 20, d) requests
     * mynews?channel_id=5&page=2&limit=20&device=d.
     */
    @GET("mynews")
    suspend fun getCollect(
        @Query("channel_id") channelId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("device") device: String
    ): Response<CollectListResponse>


    @GET("vipauthorlist")
    suspend fun getAuthorsList(): Response<List<AuthorList>>

    /**
     * The id replaces {authorId}, e.g. getAuthor(42) requests vipauthor/42; the reply is a list
     * even for one author.
     */
    @GET("vipauthor/{authorId}")
    suspend fun getAuthor(@Path("authorId") id: Int): Response<List<Author>>

    /**
     * The RequestBody is sent as given, so the caller sets its media type and content.
     */
    @POST("batch")
    suspend fun addOrDeleteCollectResponse_batch(@Body items: okhttp3.RequestBody): Response<AddCollectData?>

    @POST("switch")
    suspend fun addOrDeleteCollectResponse_switch(@Body items: okhttp3.RequestBody): Response<AddCollectData?>

    @GET("funcap/discuss/disListJson.jsp")
    suspend fun getDiscussList(
        @Query("article_id") articleId: String,
        @Query("channel_id") channelId: String,
        @Query("page") page: Int
    ): Response<DiscussListResponse>

    @GET("mynews")
    suspend fun getCollectUDN(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("device") device: String

    ): Response<CollectListResponseUDN>

    @GET("switch")
    suspend fun addOrDeleteCollectResponse_switch_UDN(
        @Query("u") aid: String,
        @Query("value") value: Int
    ): Response<AddCollectDataUDN?>

    @GET("batch")
    suspend fun addOrDeleteCollectResponse_batchUDN(
        @Query("lists") aid: String,
    ): Response<BatchCollectDataUDN?>

}
