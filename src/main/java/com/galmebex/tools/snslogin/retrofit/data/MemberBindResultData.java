package com.galmebex.tools.snslogin.retrofit.data;

import java.util.HashSet;

/**
 * The MemberBind API's reply, with the cookie header of the reply and its set.
 */
public class MemberBindResultData {
    private String status;
    private String message;
    private String cookie;
    private HashSet<String> cookieSet;

    public String getStatus() {
        return status;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setCookieSet(HashSet<String> cookieSet) {
        this.cookieSet = cookieSet;
    }
}
