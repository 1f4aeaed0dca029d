package app.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that adds [cookie], when it is set, as a Cookie header
 * to each request.
 */
class CookieInterceptor : Interceptor {
	var cookie: String? = null

	@Throws(IOException::class)
	override fun intercept(chain: Interceptor.Chain): Response {
		val requestBuilder = chain.request().newBuilder()

		// Copied into a local so a concurrent reset to null between the check and addHeader is
		// harmless.
		val cookie = cookie
		if (cookie != null) {
			// addHeader appends; a Cookie header already on the request is kept.
			requestBuilder.addHeader("Cookie", cookie)
		}

		val request = requestBuilder.build()

		return chain.proceed(request)
	}
}
