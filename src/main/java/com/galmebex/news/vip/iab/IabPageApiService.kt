/*
 * Retrofit declarations for subscription data: a form POST for server purchase data, a
 * sales-record query authorised through a header, and String-returning variants declared without
 * suspend.
 */
package com.galmebex.news.vip.iab

import com.galmebex.news.vip.iab.model.SalesRecordData
import com.galmebex.news.vip.iab.model.ServerIABData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface IabPageApiService {

    /**
     * The daoid argument is sent in the form body under the field name um2.
     */
    @POST("Android")
    @FormUrlEncoded
    suspend fun getServerIabData(
        @Field("um2") daoid: String,
    ): ServerIABData

    /**
     * Authorization is passed as given, so the caller supplies any scheme prefix.
     */
    @GET("query_sales_record_v2.jsp")
    suspend fun getSalesRecord(
        @Header("Authorization") authorization: String,
        @Query("account") account: String,
        @Query("product") product: String
    ): SalesRecordData
    @GET("query_sales_record_v2.jsp")
    fun getSalesRecord_String(
        @Header("Authorization") token: String,
        @Query("account") account: String,
        @Query("product") product: String
    ): String

    @GET("Android")
    fun getServerIabData_string(): String
}
