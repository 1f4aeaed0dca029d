/*
 * Starts asynchronous Retrofit downloads of TTS audio and passes each result to an optional
 * CallBack. Every overload splits its URL at the last slash into a base URL and a final path
 * segment, builds a client through ApiHelper with a timeout, and enqueues the call. Each overload
 * overwrites the shared call field, so onDestory cancels only the download started last; earlier
 * calls keep running. Responses reach callback.onResponse and failures reach callback.onFailure as
 * text.
 */
package com.galmebex.tts.ttsplayermodel.mvc.model

import app.tts.player.TtsPlayerHolder
import com.galmebex.tts.ttsplayermodel.retrofit.ApiHelper
import app.network.CookieInterceptor
import okhttp3.Interceptor
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TTSDownloadFileModel : BaseModel {

    private val TAG = "TTSDownloadFileModel"
    private lateinit var call: Call<ResponseBody>

    companion object {
        // Keys looked up in the header map of the third overload; Map lookups are exact, so a key
        // spelled with different case is not found.
        val COOKIE_KEY = "Cookie"
        val AUTHORIZATION_KEY = "Authorization"
    }

    /**
     * generate TTS mp3 file
     * app_id: app id
     * category_id: news category id
     * news_id: news id
     */
    fun downloadTTSMp3File(
        app_id: String, category_id: String, news_id: String, callback: CallBack? = null
    ) {
        // TtsPlayerHolder.isActive is read at the moment of the call to pick one of the two fixed
        // endpoints.
        val ttsApiUrl = if (TtsPlayerHolder.isActive) {
            "https://speech.example/tts/TTS"
        } else {
            "https://staging-speech.example/tts/TTS"
        }

        println("ttsApiUrl: $ttsApiUrl")

        // With a URL whose last segment is TTS, baseUrl keeps everything up to and including the
        // slash before it and path is TTS; Retrofit needs that trailing slash on a base URL.
        val baseUrl = ttsApiUrl.substring(0, ttsApiUrl.lastIndexOf("/") + 1)
        val path = ttsApiUrl.substring(ttsApiUrl.lastIndexOf("/") + 1, ttsApiUrl.length)
        val retrofit = ApiHelper().ApiClientBuilder().apply {
            // This request gets 120 seconds, while the URL-only overloads allow 600.
            setTimeoutSeconds(120)
            this.setBaseUrl(baseUrl)
        }

        call = retrofit.downloadNewsFile(
            path, app_id, category_id, news_id
        )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                // response!! throws if Retrofit passes null; the response is forwarded without a
                // status check, so HTTP error codes also arrive through onResponse.
                callback?.onResponse(response!!)
            }

            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                // t.toString() gives the exception class and message, or the text null when t is
                // null.
                callback?.onFailure(t.toString())
            }
        })
    }

    //cancel retrofit2 asynchronous call
    override fun onDestory() {
        // Does nothing if no download was ever started, because call is lateinit.
        if (::call.isInitialized) call.cancel()
    }

    /**
     * tts_api_url
     * get mp3
     * download mp3
     */
    fun downloadTTSMp3File(url: String, callback: CallBack? = null) {
        // If the URL has no slash, lastIndexOf returns -1, so baseUrl is empty and path is the
        // whole URL.
        val baseUrl = url.substring(0, url.lastIndexOf("/") + 1)
        val path = url.substring(url.lastIndexOf("/") + 1, url.length)
        val retrofit = ApiHelper().ApiClientBuilder().apply {
            setTimeoutSeconds(600)
            this.setBaseUrl(baseUrl)
        }
        call = retrofit.downloadFile(path)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                callback?.onResponse(response!!)
            }

            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                callback?.onFailure(t.toString())
            }
        })
    }

    fun downloadTTSMp3File(url: String, header: Map<String, String>, callback: CallBack? = null) {
        val baseUrl = url.substring(0, url.lastIndexOf("/") + 1)
        val path = url.substring(url.lastIndexOf("/") + 1, url.length)
        // A missing key becomes an empty string, so the interceptor gets both values either way.
        val cookie = if (header.containsKey(COOKIE_KEY)) header[COOKIE_KEY] else ""
        val authorization = if (header.containsKey(AUTHORIZATION_KEY)) header[AUTHORIZATION_KEY] else ""
        val retrofit = ApiHelper().ApiClientBuilder().apply {
            // The interceptor belongs to the client built for this one call only.
            addInterceptors(CookieInterceptor().apply {
                this.cookie = cookie
                this.authorization = authorization
            })
            setTimeoutSeconds(600)
            this.setBaseUrl(baseUrl)
        }
        call = retrofit.downloadFile(path)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                callback?.onResponse(response!!)
            }

            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                callback?.onFailure(t.toString())
            }
        })
    }

    /**
     * Exactly one of these methods runs for each enqueued call.
     */
    interface CallBack {
        fun onResponse(response: Response<ResponseBody>)
        fun onFailure(error: String)
    }
}
