/*
 * One suspend Retrofit GET of history_push/push_data.json, resolved against the base URL and
 * decoded into a list.
 */
package com.galmebex.news.sub_navigate.history_push.remote

import com.galmebex.news.sub_navigate.history_push.model.VelleNoItem
import retrofit2.http.GET

interface VelleNoApiService {
    @GET("history_push/push_data.json")
    suspend fun getVelleNoResult(): List<VelleNoItem>
}
