package app.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that adds [cookie] and [authorization], each when it is set, as the Cookie
 * and Authorization headers of each request.
 */
class CookieInterceptor : Interceptor {
	var cookie: String? = null
	var authorization: String? = null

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
		val authorization = authorization
		if (authorization != null) {
			requestBuilder.addHeader("Authorization", authorization)
		}

		val request = requestBuilder.build()

		return chain.proceed(request)
	}
}
