/*
 * Declares Retrofit suspend calls that fetch the available paper dates, then the categories and
 * newspaper lists for a chosen date.
 */
package com.galmebex.news.vip.paper.network

import com.galmebex.news.vip.paper.model.Category
import com.galmebex.news.vip.paper.model.DateItem
import com.galmebex.news.vip.paper.model.NewsPaperData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface NewsPaperApiService {
    
    @GET("vippaper7date")
    suspend fun getPaperDates(): List<DateItem>
    
    @GET("vipPaper/{paperDate}")
    suspend fun getPaperCategories(@Path("paperDate") paperDate: String): List<Category>
    
    /**
     * The caller passes the full address, which is resolved against Retrofit's base URL, so no
     * path template applies.
     */
    @GET
    suspend fun getPaperCategoryItem(@Url url: String): Category
    
    @GET("{paperDate}")
    suspend fun getNewsPapers(@Path("paperDate") paperDate: String): List<NewsPaperData>
}
