/*
 * Looks up a blog account over HTTP and returns its nickname, URL-encoded in Big5, or an empty
 * string when anything fails. The request runs on the IO dispatcher through one shared OkHttp
 * client, so callers suspend instead of blocking their own thread.
 */
package com.galmebex.tools.snslogin.task

import com.galmebex.tools.snslogin.PublicVariable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

object BlogApiService {

    /**
     * Shared by every lookup; with five-second connect and read timeouts, a stalled server gives
     * an empty result instead of hanging the caller.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()

    /**
     * 驗證 Blog 帳號並回傳暱稱
     */
    @JvmStatic
    suspend fun getBlogNickname(account: String?): String {
        return withContext(Dispatchers.IO) {
            // A null or empty account returns empty without any network request.
            if (account.isNullOrEmpty()) return@withContext ""

            try {
                // The account is URL-encoded in UTF-8 so spaces and non-ASCII characters survive
                // the query string.
                val url = PublicVariable.blog_url + "?account=" + URLEncoder.encode(account, "UTF-8")
                val request = Request.Builder().url(url).build()

                client.newCall(request).execute().use { response ->
                    if(!response.isSuccessful) return@withContext ""

                    val jsonStr = response.body?.string() ?: return@withContext ""
                    val rootJson = JSONObject(jsonStr)
                    val memberJson = rootJson.optJSONObject("member") ?: return@withContext ""

                    // Only a member object whose status is exactly success can yield a nickname; a
                    // missing communitydata object also gives empty.
                    if(memberJson.optString("status") != "success") return@withContext ""

                    val blogJson = memberJson.optJSONObject("communitydata")
                    val nickname = blogJson?.optString("nickname") ?: ""

                    return@withContext if(nickname.isNotEmpty()) {
                        // Percent-encoding with the Big5 charset turns a space into + and each
                        // Chinese character into its Big5 byte escapes.
                        URLEncoder.encode(nickname, "Big5")
                    } else ""
                }

            } catch (e: Exception) {
                // Network, JSON and encoding errors all end here and return empty, so callers
                // cannot tell a failure from a missing nickname.
                e.printStackTrace()
                return@withContext ""
            }
        }
    }

}
