/*
 * Builds the push-history Retrofit service once, on the first read of velleNoApi's value, with
 * Moshi JSON conversion, a fixed base URL and a client from HttpClientFactory.
 */
package app.velleno.remote

import app.network.HttpClientFactory
import app.network.MoshiFactory
import com.galmebex.news.sub_navigate.history_push.remote.VelleNoApiService
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The push-history service (history_push/push_data.json), created on first use. */
object ServiceRegistry {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build one service.
     */
    val velleNoApi: Lazy<VelleNoApiService> = lazy {
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(MoshiFactory.create()))
            .baseUrl("https://misc.news.example/")
            .client(HttpClientFactory.create(15L, 10L, 15L))
            .build()
            .create(VelleNoApiService::class.java)
    }
}
