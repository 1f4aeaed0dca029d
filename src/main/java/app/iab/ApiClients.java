/*
 * Builds two Retrofit clients once, at class initialization. Both decode JSON through the shared
 * Moshi factory and send requests through clients from HttpClientFactory, and each is bound to its
 * own feed base URL.
 */
package app.iab;

import app.network.HttpClientFactory;
import app.network.MoshiFactory;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public abstract class ApiClients {
   public static final Retrofit vipProductsRetrofit;
   public static final Retrofit dpmpRetrofit;

   static {
      // Built and discarded; the Retrofit instances below use the shared factories.
      new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
      interceptor.level(HttpLoggingInterceptor.Level.NONE);
      OkHttpClient.Builder loggingBuilder = builder.addInterceptor(interceptor);
      TimeUnit unit = TimeUnit.SECONDS;
      loggingBuilder.connectTimeout(15L, unit).writeTimeout(15L, unit).readTimeout(10L, unit).build();
      // Endpoint paths declared on services created from this instance resolve against the
      // vipProductsV2 Android base URL. Retrofit rejects a base URL that lacks a trailing slash.
      vipProductsRetrofit = (new Retrofit.Builder()).addConverterFactory(MoshiConverterFactory.create(MoshiFactory.create())).baseUrl("https://misc.feeds.example/AppFeedMaker/vipProductsV2/Android/").client(HttpClientFactory.create(15L, 10L, 15L)).build();
      // Uses the same converter and client settings as the instance above, but is rooted at the
      // dpmp API.
      dpmpRetrofit = (new Retrofit.Builder()).addConverterFactory(MoshiConverterFactory.create(MoshiFactory.create())).baseUrl("https://r2api.feeds.example/dpmp/api/").client(HttpClientFactory.create(15L, 10L, 15L)).build();
   }

}
