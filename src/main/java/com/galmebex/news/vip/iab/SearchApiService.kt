/*
 * Search endpoint whose relative path is chosen per call.
 */
package com.galmebex.news.vip.iab

import com.galmebex.news.vip.search.model.Search
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchApiService {

    /**
     * The path value is URL-encoded, so slashes in it are escaped; key, page and scope go into the
     * query string.
     */
    @GET("{path}")
    suspend fun getSearchData(
        @Path("path") path: String,
        @Query("key") key: String,
        @Query("page") page: Int,
        @Query("scope") scope: String
    ): Search
}
