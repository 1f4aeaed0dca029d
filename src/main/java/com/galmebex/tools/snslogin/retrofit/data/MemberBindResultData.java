package com.galmebex.tools.snslogin.retrofit.data;

/**
 * The MemberBind API's reply, with the cookie header of the reply.
 */
public class MemberBindResultData {
    private String status;
    private String message;
    private String cookie;

    public String getStatus() {
        return status;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
