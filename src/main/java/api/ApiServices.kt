package api

import app.network.HttpClientFactory
import app.network.MoshiFactory
import com.galmebex.news.vip.channel.more.remote.api.MoreApiService
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The more-news service (AppFeedMaker/vipMoreNews and the sub category URLs), created on first use. */
object ApiServices {
    val moreApi: Lazy<MoreApiService> = lazy {
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(MoshiFactory.create()))
            .baseUrl("https://misc.news.example/")
            .client(HttpClientFactory.create(15L, 10L, 15L))
            .build()
            .create(MoreApiService::class.java)
    }
}
