/*
 * Turns a member API URL into a Retrofit service and exposes each request as a cold Observable. A
 * caller splits the URL with getUrlDomain and getUrlPath. It then builds a Load with setHttpClient
 * and initRetrofit on the domain, and calls an ...Obe method with the path and the form values.
 */
package com.galmebex.tools.snslogin.retrofit;

import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.retrofit.data.FBLoginResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberBindResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberChkEmailResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberRegBindResultData;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs the member API's requests (ApiHelper.ApiService) as Observables. A URL is split into its
 * domain (up to and including the last '/') and its path (the rest); each request is made on
 * Schedulers.io() when the Observable is subscribed, and emits the Retrofit response.
 */
public class ApiManager {

    public static String getUrlDomain(String url) {
        url = PublicVariable.memberUrl(url);
        return url.substring(0, url.lastIndexOf("/") + 1);
    }

    public static String getUrlPath(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * setHttpClient only takes effect if it is called before initRetrofit. initRetrofit must run
     * before any request method, because service is null until then.
     */
    public static class Load {
        private OkHttpClient client;
        private ApiHelper.ApiService service;

        public Load setHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Load initRetrofit(String urlDomain) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(urlDomain)
                    .addConverterFactory(GsonConverterFactory.create());
            if (client != null) {
                builder.client(client);
            }
            service = builder.build().create(ApiHelper.ApiService.class);
            return this;
        }

        public Observable<Response<FBLoginResultData>> getFBLoginResultObe(String urlPath, String access_token, String site) {
            return observe(service.getFBLoginResult(urlPath, fields("access_token", access_token, "site", site)));
        }

        public Observable<Response<MemberChkEmailResultData>> getMemberChkEmailResultObe(String urlPath, String isApp, String email, String openid) {
            return observe(service.getMemberChkEmailResult(urlPath, fields("isApp", isApp, "email", email, "openid", openid)));
        }

        public Observable<Response<MemberBindResultData>> getMemberBindResultObe(String urlPath, String email, String password, String site, String source, String openid) {
            return observe(service.getMemberBindResult(urlPath,
                    fields("email", email, "password", password, "site", site, "source", source, "openid", openid)));
        }

        /**
         * pairs holds the form's names and values in turn.
         */
        public Observable<Response<MemberRegBindResultData>> getMemberRegBindResultObe(String urlPath, String... pairs) {
            return observe(service.getMemberRegBindResult(urlPath, fields(pairs)));
        }

        /**
         * A null value becomes "", and a trailing name with no value is dropped. A repeated name
         * keeps its first position but takes the last value. Example: ("a","1","b",null,"c") gives
         * {a=1, b=}.
         */
        private static Map<String, String> fields(String... pairs) {
            Map<String, String> map = new LinkedHashMap<>();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                map.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
            }
            return map;
        }

        /**
         * The request runs only on subscribe, and a Retrofit Call can execute once, so call the
         * request method again rather than resubscribe. Non-2xx replies arrive as a Response; IO
         * failures go to onError.
         */
        private static <T> Observable<Response<T>> observe(Call<T> call) {
            return Observable.fromCallable(call::execute).subscribeOn(Schedulers.io());
        }
    }
}
