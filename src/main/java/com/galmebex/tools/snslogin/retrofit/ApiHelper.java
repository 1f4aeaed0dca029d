package com.galmebex.tools.snslogin.retrofit;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.galmebex.tools.snslogin.retrofit.data.FBLoginResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberBindResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberChkEmailResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberRegBindResultData;

/**
 * The member API's requests, the HTTP client they go through, and helpers for their cookies and
 * for hashing ids.
 */
public class ApiHelper {

    /**
     * Each request posts a form to path, the last segment of the API's URL.
     */
    public interface ApiService {
        @FormUrlEncoded
        @POST("{path}")
        Call<FBLoginResultData> getFBLoginResult(@Path("path") String path, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("{path}")
        Call<MemberChkEmailResultData> getMemberChkEmailResult(@Path("path") String path, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("{path}")
        Call<MemberBindResultData> getMemberBindResult(@Path("path") String path, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("{path}")
        Call<MemberRegBindResultData> getMemberRegBindResult(@Path("path") String path, @FieldMap Map<String, String> fields);
    }

    /**
     * Builds the OkHttp client of a request with the given interceptors, in their order.
     */
    public static class ClinetBuild {
        private Interceptor[] interceptors = new Interceptor[0];

        public ClinetBuild() {
        }

        public ClinetBuild(Context context) {
        }

        public ClinetBuild setInterceptors(Interceptor... interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public OkHttpClient builder() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
            return builder.build();
        }
    }

    /**
     * The cookies the reply sets, as one "name=value; name=value" string.
     */
    public static String getCookies(Response<?> response) {
        StringBuilder sb = new StringBuilder();
        for (String cookie : getCookieSet(response)) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie);
        }
        return sb.toString();
    }

    /**
     * The "name=value" part of each cookie the reply sets.
     */
    public static HashSet<String> getCookieSet(Response<?> response) {
        HashSet<String> set = new HashSet<>();
        if (response == null) {
            return set;
        }
        List<String> headers = response.headers().values("Set-Cookie");
        for (String header : headers) {
            set.add(header.split(";", 2)[0].trim());
        }
        return set;
    }

    /**
     * Splits a "name=value; name=value" cookie string into its cookies.
     */
    public static HashSet<String> getCookieSet(String cookie) {
        HashSet<String> set = new HashSet<>();
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                if (!part.trim().isEmpty()) {
                    set.add(part.trim());
                }
            }
        }
        return set;
    }

    /**
     * The 32-digit lower-case hex MD5 of text.
     */
    public static String MD5_32bit2(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /**
     * The same hash as MD5_32bit2, for callers that cannot take its exception; "" when MD5 is
     * missing.
     */
    public static String getMD5String(String text) {
        try {
            return MD5_32bit2(text);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
