package com.galmebex.tools.snslogin.retrofit.data;

import com.galmebex.tools.snslogin.member.WebMemberData;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FBLogin API's reply (also used for the Google and LINE logins) and the member module's login result
 * (WebMemberData's JSON): the member, its cookies as one string, and the cookie header of the reply with its set
 * (cookie, cookieSet).
 */
public class FBLoginResultData {
    private String status;
    private String message;
    private String account;
    private String um2;
    private String udnMember;
    private String cookies;
    private String email;
    private String bindingMember;
    private String activeService;
    private String tokenBusiness;
    private String avatar;
    private String name;
    private String uid;
    private String accessToken;
    private String cookie;
    private HashSet<String> cookieSet;

    public String getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public HashSet<String> getCookieSet() {
        return cookieSet;
    }

    public void setCookieSet(HashSet<String> cookieSet) {
        this.cookieSet = cookieSet;
    }

    /**
     * The member of this reply; its cookies are the reply's cookie pairs as one string, and um2
     * falls back to the "um2" cookie.
     */
    public static WebMemberData parseForWebMemberData(FBLoginResultData data) {
        try {
            WebMemberData member = newParseForWebMemberData(new JSONObject(new Gson().toJson(data)));
            if (data.cookieSet != null) {
                member.setCookieSet(new HashSet<>(data.cookieSet));
            }
            return member;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The member of an FBLogin reply in JSON form, whose "cookies" is a string or an object of cookie pairs.
     */
    public static WebMemberData newParseForWebMemberData(JSONObject json) {
        JSONObject cookieJson = json.optJSONObject("cookies");
        String cookies = cookieJson != null ? getCookies(cookieJson) : json.optString("cookies", json.optString("cookie"));
        String um2 = json.optString("um2");
        if (um2.isEmpty() && cookieJson != null) {
            um2 = cookieJson.optString("um2");
        }
        WebMemberData member = new WebMemberData(json.optString("status"), json.optString("message"),
                json.optString("account"), um2, json.optString("udnMember"), cookies, json.optString("email"),
                json.optString("bindingMember"), json.optString("activeService"),
                json.has("tokenBusiness") ? json.optString("tokenBusiness") : null,
                json.optString("avatar"), json.optString("name"));
        HashSet<String> set = new HashSet<>();
        if (cookieJson != null) {
            for (Iterator<String> keys = cookieJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                set.add(key + "=" + cookieJson.optString(key));
            }
        }
        member.setCookieSet(set);
        return member;
    }

    /**
     * Cookie pairs as "name=value; name=value", skipping empty values.
     */
    public static String getCookies(JSONObject cookies) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> keys = cookies.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String value = cookies.optString(key).trim();
            if (!value.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(key).append("=").append(value);
            }
        }
        return sb.toString();
    }
}
