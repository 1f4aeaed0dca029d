package aisearchapi

import app.network.HttpClientFactory
import app.network.MoshiFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The two Retrofit clients of the AI search: one for keyword extraction and the answer
 * ("aisearch"), one for the news lists found for a keyword.
 */
object AiSearchRetrofit {
    const val SEARCH_BASE_URL = "https://aisearch.news.example/"
    const val NEWS_BASE_URL = "https://aisearch.news.example/news/"

    @JvmField
    val searchRetrofit: Retrofit = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(MoshiFactory.create()))
        .baseUrl(SEARCH_BASE_URL)
        .client(HttpClientFactory.create(15L, 30L, 15L))
        .build()

    @JvmField
    val newsRetrofit: Retrofit = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(MoshiFactory.create()))
        .baseUrl(NEWS_BASE_URL)
        .client(HttpClientFactory.create(15L, 10L, 15L))
        .build()
}
