package com.galmebex.tools.snslogin.retrofit.data;

import java.util.HashSet;

/**
 * The MemberRegBind API's reply (isComplete: whether the member's data is complete), with the
 * cookie header of the reply and its set.
 */
public class MemberRegBindResultData {
    private String status;
    private String message;
    private String isComplete;
    private String cookie;
    private HashSet<String> cookieSet;

    public String getStatus() {
        return status;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setCookieSet(HashSet<String> cookieSet) {
        this.cookieSet = cookieSet;
    }
}
