/*
 * Builds a Retrofit client that downloads a raw response body from a URL split into a base and a
 * last path segment, optionally with three query parameters. The inner ApiClientBuilder, created
 * from an ApiHelper instance, stores interceptors and a timeout. setBaseUrl reads both to build
 * the OkHttpClient and Retrofit objects, so addInterceptors and setTimeoutSeconds only take effect
 * if called before it. setBaseUrl must also run before either download method. The companion
 * functions split a full URL at its last '/' into these two parts.
 */
package com.galmebex.tts.ttsplayermodel.retrofit

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class ApiHelper {

    /**
     * Both methods put the whole path string after the base URL; the second also adds app_id,
     * category_id and news_id as query parameters.
     */
    interface ApiService {
        @GET("{path}")
        fun downloadTTsMp3FileResult(@Path(value = "path") path: String): Call<ResponseBody>


        @GET("{path}")
        fun downloadTTsMp3FileResult(@Path(value = "path") path: String, @Query("app_id") app_id:String, @Query("category_id")category_id:String, @Query("news_id")news_id:String): Call<ResponseBody>

    }

    inner class ApiClientBuilder {
        private var retrofit: Retrofit? = null
        private var interceptors: ArrayList<Interceptor>? = null
        /**
         * The same value is used for the connect, write and read timeouts.
         */
        private var timeoutSeconds: Int = 7

        fun downloadFile(path: String): Call<ResponseBody> {
            // Throws if setBaseUrl has not run yet; a new service proxy is created on each call.
            val apiService = retrofit!!.create(ApiService::class.java)
            return apiService.downloadTTsMp3FileResult(path)
        }

        fun downloadNewsFile(path: String,app_id: String, category_id: String,news_id: String): Call<ResponseBody> {
            val apiService = retrofit!!.create(ApiService::class.java)
            return apiService.downloadTTsMp3FileResult(path,app_id,category_id,news_id)
        }

        fun setBaseUrl(baseUrl: String): ApiClientBuilder {
            val okHttpClient: OkHttpClient

            // Both branches set the same timeouts; the second also adds each stored interceptor in
            // order.
            if (null == interceptors || interceptors!!.size==0) {
                okHttpClient = OkHttpClient.Builder()
                        .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                        .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                        .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                        .build()
            }else{

                val okhttpBuilder =  OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)

                for (interceptor in interceptors!!) {
                    okhttpBuilder.addInterceptor(interceptor)
                }

                okHttpClient = okhttpBuilder.build()
            }


            retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
            return this
        }

        fun addInterceptors(vararg interceptors: Interceptor?): ApiClientBuilder {
            if (null == this.interceptors) {
                this.interceptors = ArrayList()
            } else {
                // Each call replaces earlier interceptors rather than adding to them, and null
                // arguments are skipped.
                this.interceptors!!.clear()
            }

            for (interceptor in interceptors) {
                if (null != interceptor) {
                    this.interceptors?.add(interceptor)
                }
            }

            return this
        }

        fun setTimeoutSeconds(timeoutSeconds: Int): ApiClientBuilder {
            this.timeoutSeconds = timeoutSeconds
            return this
        }
    }

    companion object {

        // Part of the URL up to and including the last '/'
        fun extractHost(url: String): String{
            val host = url.substring(0,url.lastIndexOf("/")+1)
            return host
        }

        // Part of the URL after the last '/'
        fun extractPath(url: String): String{
            // The same example gives "y.mp3"; with no '/', the whole string is returned.
            val path = url.substring(url.lastIndexOf("/")+1,url.length)
            return path
        }
    }
}
