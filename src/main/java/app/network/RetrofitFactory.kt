/*
 * Builds Retrofit clients whose OkHttp client has 20-second timeouts and a CookieInterceptor. The
 * interceptor takes the member cookies from NewsGlobals and, for a comment request, appends cookie
 * pairs for the article and icon.
 */
package app.network

import com.galmebex.news.api.model.DiscussAddCommentRequest
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.news.util.NewsGlobals
import java.util.concurrent.TimeUnit

object RetrofitFactory {
	@JvmStatic
	fun createRetrofit(baseUrl : String, addComment: DiscussAddCommentRequest?): Retrofit {
		try {
			// Ensures the base URL ends in a slash; for example, "api" becomes "api/".
			val c = if (baseUrl.endsWith('/')) baseUrl else baseUrl + '/'

			HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

			val interceptor = buildCookieInterceptor(addComment)

			// OkHttpClient.Builder開始
			val okHttpClient = OkHttpClient.Builder()
				.connectTimeout(20, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS)
				.addInterceptor(interceptor)
				.build()

			// Retrofit.Builder開始
			val retrofit = Retrofit.Builder()
				.baseUrl(c)
				.addConverterFactory(GsonConverterFactory.create())
				.client(okHttpClient)
				.build()

			if (retrofit != null) {
				return retrofit
			} else {
				throw IllegalStateException("Retrofit instance is null")
			}
		} catch (e: Exception) {
			// Any failure during building, such as a malformed base URL, is printed and then
			// rethrown as an IllegalStateException with no cause attached.
			e.printStackTrace()
			throw IllegalStateException("Retrofit instance is null")
		}
	}

	@JvmStatic
	fun buildCookieInterceptor(addComment: DiscussAddCommentRequest?): CookieInterceptor {
		val interceptor = CookieInterceptor()

		try {
			var cookies = NewsGlobals.memberCookies

			if (addComment != null) {
				// If memberCookies is null, the !! throws; the catch below handles it and returns
				// the interceptor without a cookie.
				if (!cookies!!.endsWith(";")) {
					cookies += ";"
				}

				cookies += " disArtId=${addComment.articleId};"

				if (!addComment.image.isNullOrEmpty()) {
					if (!cookies.endsWith(";")) {
						cookies += ";"
					}

					cookies += " pickedIconOrg=${addComment.image}; pickedIcon=${addComment.image};"
				}
			}

			// The cookie, including any appended pairs, is set only when the member is logged in
			// and the stored memberCookies are non-empty.
			if (NewsGlobals.isLoggedIn) {
				if (!NewsGlobals.memberCookies.isNullOrEmpty()) {
					interceptor.cookie = cookies
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return interceptor
	}
}
