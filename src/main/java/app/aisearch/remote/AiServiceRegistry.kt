package app.aisearch.remote

import aisearchapi.AiSearchRetrofit
import app.network.MoshiFactory
import com.galmebex.news.vip.search.ai.model.ErrorResponse
import com.galmebex.news.vip.search.ai.remote.api.AiSearchApiService
import com.galmebex.news.vip.search.ai.remote.api.AiSearchNewsApiService
import com.squareup.moshi.JsonAdapter

/** The AI search services and the adapter of its error bodies, each created on first use. */
object AiServiceRegistry {
    val aiSearchApi: Lazy<AiSearchApiService> = lazy {
        AiSearchRetrofit.searchRetrofit.create(AiSearchApiService::class.java)
    }

    val aiSearchNewsApi: Lazy<AiSearchNewsApiService> = lazy {
        AiSearchRetrofit.newsRetrofit.create(AiSearchNewsApiService::class.java)
    }

    val jsonAdapter: Lazy<JsonAdapter<ErrorResponse>> = lazy {
        MoshiFactory.create().adapter(ErrorResponse::class.java)
    }
}
