/*
 * Builds one Retrofit instance for the service feed at class initialization. It decodes JSON with
 * the shared Moshi factory and sends calls through a client from HttpClientFactory.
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

public abstract class ServiceClient {
   public static final Retrofit serviceRetrofit;

   static {
      // Built and discarded; the Retrofit instance below uses the shared factories.
      new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
      interceptor.level(HttpLoggingInterceptor.Level.NONE);
      OkHttpClient.Builder loggingBuilder = builder.addInterceptor(interceptor);
      TimeUnit unit = TimeUnit.SECONDS;
      loggingBuilder.connectTimeout(15L, unit).writeTimeout(15L, unit).readTimeout(10L, unit).build();
      // Relative endpoint paths resolve under /service/, and Retrofit requires the trailing slash
      // on the base URL. The instance is created once and shared by every caller of
      // serviceRetrofit.
      serviceRetrofit = (new Retrofit.Builder()).addConverterFactory(MoshiConverterFactory.create(MoshiFactory.create())).baseUrl("https://misc.feeds.example/service/").client(HttpClientFactory.create(15L, 10L, 15L)).build();
   }

}
