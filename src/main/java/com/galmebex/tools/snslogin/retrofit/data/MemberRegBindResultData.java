package com.galmebex.tools.snslogin.retrofit.data;

/**
 * The MemberRegBind API's reply (isComplete: whether the member's data is complete), with the
 * cookie header of the reply.
 */
public class MemberRegBindResultData {
    private String status;
    private String message;
    private String isComplete;
    private String cookie;

    public String getStatus() {
        return status;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
