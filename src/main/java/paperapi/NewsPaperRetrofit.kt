/*
 * One Retrofit instance, built on first use of the object. Service paths resolve against its base
 * URL, and response bodies are parsed through Moshi.
 */
package paperapi

import app.network.HttpClientFactory
import app.network.MoshiFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The Retrofit client of the paper edition's feeds (vippaper7date, vipPaper/{date}). */
object NewsPaperRetrofit {
    /**
     * Java callers see this as a static field, with no getter.
     */
    @JvmField
    val retrofit: Retrofit = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(MoshiFactory.create()))
        .baseUrl("https://misc.news.example/AppFeedMaker/")
        .client(HttpClientFactory.create(15L, 10L, 15L))
        .build()
}
