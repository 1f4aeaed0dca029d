package com.galmebex.tools.snslogin.retrofit;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies of an earlier member API reply with a request: the cookie set when there is
 * one, else the raw cookie string.
 */
public class AddCookiesInterceptor implements Interceptor {
    private HashSet<String> cookies;
    private String cookieString;

    public AddCookiesInterceptor(Context context) {
    }

    public void setCookies(HashSet<String> cookies) {
        this.cookies = cookies;
    }

    public void setCookieString(String cookieString) {
        this.cookieString = cookieString;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String cookie = cookieString;
        if (cookies != null && !cookies.isEmpty()) {
            cookie = String.join("; ", cookies);
        }
        Request.Builder builder = chain.request().newBuilder();
        if (cookie != null && !cookie.isEmpty()) {
            builder.header("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
