package com.galmebex.tools.snslogin;

import app.ads.StringUtils;

public class MemberNativeApiConnection {
    private static final String TAG = "MemberNativeApiConnect";
    /**
     * These values equal PublicVariable.UDNNEWS_SITE_NAME and EDN_SITE_NAME, so callers can pass
     * those constants as site.
     */
    private static final String UDN_NEWS_SITE_NAME = "app_udnnews";
    private static final String EDN_SITE_NAME = "app_money_edn";


    /**
     * Only the first site has this endpoint; the other site and any unknown site return "". A null
     * site throws NullPointerException from equals.
     */
    public static String APPLE_LOGIN(String site, boolean isOfficial) {
        String url = "";


        if (site.equals(UDN_NEWS_SITE_NAME)) {
            String domain = getDomain(UDN_NEWS_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            // Official gives host api.newsportal.example and test gives
            // member-test.newsportal.example, each with path /member/wbs/AppleLogin. How the
            // pieces are joined is up to StringUtils.buildUrl.
            url = StringUtils.buildUrl(domain, "/member/wbs/AppleLogin", builder);
        } else if (site.equals(EDN_SITE_NAME)) {

            // EDN 不提供 Apple Login 的 url

        }
        return url;
    }


    /**
     * Both sites are supported. Paths differ by site: /member/wbs/FBLogin on the first and
     * /api/v1/app/FBLogin on the second.
     */
    public static String FB_LOGIN(String site, boolean isOfficial) {
        String url = "";

        if (site.equals(UDN_NEWS_SITE_NAME)) {
            String domain = getDomain(UDN_NEWS_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/member/wbs/FBLogin", builder);
        } else if (site.equals(EDN_SITE_NAME)) {


            String domain = getDomain(EDN_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/api/v1/app/FBLogin", builder);
        }
        return url;
    }

    /**
     * Guest login exists only on the first site; every other site name yields "".
     */
    public static String GUEST_LOGIN(String site, boolean isOfficial) {
        String url = "";
        if (site.equals(UDN_NEWS_SITE_NAME)) {
            String domain = getDomain(UDN_NEWS_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/member/wbs/GuestLogin", builder);
        } else if (site.equals(EDN_SITE_NAME)) {

            //EDN 不提供訪客登入的 url

        }
        return url;
    }


    /**
     * Both sites are supported, with the same /member/wbs/ versus /api/v1/app/ split as the login
     * methods.
     */
    public static String MEMBER_CHK_EMAIL(String site, boolean isOfficial) {
        String url = "";
        if (site.equals(UDN_NEWS_SITE_NAME)) {
            String domain = getDomain(UDN_NEWS_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/member/wbs/MemberChkEmail", builder);
        } else if (site.equals(EDN_SITE_NAME)) {


            String domain = getDomain(EDN_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/api/v1/app/MemberChkEmail", builder);
        }
        return url;
    }


    /**
     * For the first site the path is a JSP page, not a /wbs/ service.
     */
    public static String MEMBER_PASSWORD(String site, boolean isOfficial) {
        String url = "";


        if (site.equals(UDN_NEWS_SITE_NAME)) {
            String domain = getDomain(UDN_NEWS_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/member/memberPassword.jsp", builder);
        } else if (site.equals(EDN_SITE_NAME)) {

            // The second site's password URL is a fixed string with the query app=y. Its hosts
            // match what getDomain returns for that site, but buildUrl is not used.
            if (isOfficial) {
                url = "https://finance.newsportal.example/member/member_getpassword?app=y";
            } else {
                url = "https://lab-finance.newsportal.example/member/member_getpassword?app=y";
            }

        }

        return url;
    }


    /**
     * Both sites are supported; the path segment MemberBind is the same on each.
     */
    public static String MEMBER_BIND(String site, boolean isOfficial) {
        String url = "";

        if (site.equals(UDN_NEWS_SITE_NAME)) {
            String domain = getDomain(UDN_NEWS_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/member/wbs/MemberBind", builder);
        } else if (site.equals(EDN_SITE_NAME)) {


            String domain = getDomain(EDN_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/api/v1/app/MemberBind", builder);
        }
        return url;
    }


    /**
     * Both sites are supported; a site name other than the two constants returns "".
     */
    public static String MEMBER_REG_BIND(String site, boolean isOfficial) {

        String url = "";
        if (site.equals(UDN_NEWS_SITE_NAME)) {
            String domain = getDomain(UDN_NEWS_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/member/wbs/MemberRegBind", builder);
        } else if (site.equals(EDN_SITE_NAME)) {


            String domain = getDomain(EDN_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/api/v1/app/MemberRegBind", builder);
        }
        return url;
    }


    /**
     * Unbinding exists only on the first site; the second site and unknown sites return "".
     */
    public static String MEMBER_CANCEL_BIND(String site, boolean isOfficial) {
        String url = "";

        if (site.equals(UDN_NEWS_SITE_NAME)) {
            String domain = getDomain(UDN_NEWS_SITE_NAME, isOfficial);
            StringBuilder builder = new StringBuilder("https://");
            url = StringUtils.buildUrl(domain, "/member/wbs/MemberCancelBind", builder);
        } else if (site.equals(EDN_SITE_NAME)) {

            // EDN 不提供這個 api

        }
        return url;
    }


    /**
     * Any other site gives "". The public methods call this only with one of the two constants, so
     * they never pass that empty host to buildUrl.
     */
    private static String getDomain(String site, boolean isOfficial) {
        String domain = "";
        if (site.equals(UDN_NEWS_SITE_NAME)) {
            if (isOfficial) {
                domain = "api.newsportal.example";
            } else {
                domain = "member-test.newsportal.example";
            }
        } else if (site.equals(EDN_SITE_NAME)) {
            if (isOfficial) {
                domain = "finance.newsportal.example";
            } else {
                domain = "lab-finance.newsportal.example";
            }

        }
        return domain;
    }
}
