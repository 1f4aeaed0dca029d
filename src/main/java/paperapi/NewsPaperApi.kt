package paperapi

import com.galmebex.news.vip.paper.network.NewsPaperApiService

/** State of a paper API call as the paper view models publish it. */
enum class ApiStatus { LOADING, ERROR, DONE }

/** The paper edition's API service, created on first use. */
object NewsPaperApi {
    val retrofitService: NewsPaperApiService by lazy {
        NewsPaperRetrofit.retrofit.create(NewsPaperApiService::class.java)
    }
}
