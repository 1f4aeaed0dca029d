package com.galmebex.tools.snslogin;

/**
 * The member web pages that Fragment_WebMember loads and watches, by site and environment
 * (isOfficial true: the live host, false: the test host). The news-group sites (udnnews, reading,
 * ccstore, jinfm) share one member host; the EDN site has its own.
 */
public class MemberApiConnection {

    private static String news(boolean isOfficial, String path) {
        String host = isOfficial ? "api.portal.example" : "member.portal.example";
        return PublicVariable.memberUrl("https://" + host + path);
    }

    private static String edn(boolean isOfficial, String path) {
        String host = isOfficial ? "finance.portal.example" : "lab2-finance.portal.example";
        return PublicVariable.memberUrl("https://" + host + path);
    }

    /** The page whose body is the JSON result of a site account login. */
    public static String MEMBER_UDN_LOGIN_RESULT(boolean isOfficial) {
        return news(isOfficial, "/member/loginResult.jsp");
    }

    /** The page whose body is the JSON result of a Facebook login. */
    public static String FACEBOOK_LOGIN_RESULT(boolean isOfficial) {
        return news(isOfficial, "/member/fbLoginResult.jsp");
    }

    /** The Facebook account activation pages: by the site account, by another account, or new. */
    public static String FACEBOOK_ACTIVE_UDN_ACCOUNT(boolean isOfficial) {
        return news(isOfficial, "/member/fbActiveUdnAccount.jsp");
    }

    public static String FACEBOOK_ACTIVE_OTHERS_ACCOUNT(boolean isOfficial) {
        return news(isOfficial, "/member/fbActiveOthersAccount.jsp");
    }

    public static String FACEBOOK_ACTIVE_ACCOUNT(boolean isOfficial) {
        return news(isOfficial, "/member/fbActiveAccount.jsp");
    }

    /** Test page that removes the social login binding of the logged-in member. */
    public static String NEWS_REMOVE_BINDING_URL(boolean isOfficial) {
        return news(isOfficial, "/member/removeBinding.jsp");
    }

    /** The login pages of each news-group site. */
    public static String NEWS_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(boolean isOfficial) {
        return news(isOfficial, "/member/login.jsp?app=y&site=" + PublicVariable.UDNNEWS_SITE_NAME);
    }

    public static String BOOK_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(boolean isOfficial) {
        return news(isOfficial, "/member/login.jsp?app=y&site=" + PublicVariable.READING_SITE_NAME);
    }

    public static String CCSTORE_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(boolean isOfficial) {
        return news(isOfficial, "/member/login.jsp?app=y&site=" + PublicVariable.CCSTORE_SITE_NAME);
    }

    public static String JINFM_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(boolean isOfficial) {
        return news(isOfficial, "/member/login.jsp?app=y&site=" + PublicVariable.JINFM_SITE_NAME);
    }

    /** Facebook and Google login through the member site, and the page a login ends on. */
    public static String NEWS_NATIVE_MODE_FB_MEMBER_LOGIN_URL(boolean isOfficial) {
        return news(isOfficial, "/member/fbLogin.jsp?app=y");
    }

    public static String NEWS_NATIVE_MODE_GOOGLE_MEMBER_LOGIN_URL(boolean isOfficial) {
        return news(isOfficial, "/member/googleLogin.jsp?app=y");
    }

    public static String NEWS_NATIVE_MODE_FB_MEMBER_LOGIN_FINISH_URL(boolean isOfficial) {
        return news(isOfficial, "/member/loginFinish.jsp");
    }

    /** The EDN site's login pages: its own account, Facebook and Google. */
    public static String EDN_MEMBER_LOGIN_URL(boolean isOfficial) {
        return edn(isOfficial, "/member/login?app=y");
    }

    public static String EDN_NATIVE_MODE_FB_MEMBER_LOGIN_URL(boolean isOfficial) {
        return edn(isOfficial, "/member/fblogin?app=y");
    }

    public static String EDN_NATIVE_MODE_GOOGLE_MEMBER_LOGIN_URL(boolean isOfficial) {
        return edn(isOfficial, "/member/googlelogin?app=y");
    }
}
