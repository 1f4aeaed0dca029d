/*
 * Shared constants and mutable static state for the member login module. It holds site names, key
 * strings, login and alert type numbers, dialog status codes, and endpoint URLs, several of which
 * come in official and _test pairs. The mutable statics (isOfficial, the click-from list and the
 * login log) are process-wide, with no locking, and hold whatever the last writer stored.
 * memberUrl redirects member endpoint URLs to memberServerUrl when that system property is set.
 * facebook_logout delegates to the Facebook SDK's LoginManager.
 */
package com.galmebex.tools.snslogin;

import com.facebook.login.LoginManager;

import java.util.ArrayList;

public class PublicVariable {
    /**
     * The first two names match the site strings MemberNativeApiConnection compares against, so
     * they select its URL branches.
     */
    public static final String UDNNEWS_SITE_NAME = "app_udnnews";
    public static final String EDN_SITE_NAME = "app_money_edn";
    public static final String READING_SITE_NAME = "app_reading";
    public static final String CCSTORE_SITE_NAME = "app_ccstore";
    public static final String JINFM_SITE_NAME = "app_jinfm";

    /**
     * These are plain key strings; whatever code stores and reads values must use these exact
     * texts to find the same entry.
     */
    public static final String SITE_NAME_KEY = "siteName";
    public static final String ARTICLE_ID_KEY = "articleid";
    public static final String SUB_CATEGORY_ID_KEY = "subcategoryid";
    public static final String PAGE_VIEW_KEY = "pageView";
    public static final String GA_TRACKER_ID_KEY = "GA_TrackerID";
    public static final String IS_OFFICIAL_KEY = "isOfficial";
    public static final String BROWSER_COLOR = "browser_color";
    public static final String MEMBER_CAS_ID = "cas_id";

    public static final String CHK_EMAIL_JSON_DATA = "chkEmailjsonData";
    public static final String MEMBER_LOGIN_URL_VALUE = "memberLoginUrlValue";
    /**
     * Mutable, defaulting to false. MemberNativeApiConnection takes isOfficial as a parameter
     * rather than reading this field.
     */
    public static boolean isOfficial = false;


    public static final String ALERT_DEBUG_TEST = "alertDebugTest";
    public static final String FB_CANCEL = "fb_login_cancel";

    public static final String IS_NATVIE_FB_ENABLE = "isNativeFBEnable";
    public static final String IS_NATVIE_LINE_ENABLE = "isNativeLineEnable";
    public static final String IS_NATVIE_GOOGLE_ENABLE = "isNativeGoogleEnable";


    public static final String UDN_ACCOUNT_DATA = "udnAccountData";
    public static final String MEMBER_EMAIL = "email";
    public static final String MEMBER_UM2 = "um2";
    public static final String MEMBER_PHONE = "phone";
    public static final String MEMBER_SITE = "site";


    // 原生 Google Login
    public static String requestIdToken = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    public static int RC_SIGN_IN = 9991;


    // 原生 Line Login
    public static final String LINE_CHANNEL_ID = "channelId";


    public static final String IS_ADD_SECRET = "isAddSecret";

    /**
     * Declared to hold Object, yet addMemberLoginLogArray only ever adds Strings.
     */
    public static ArrayList<Object> memberLoginLogArray = new ArrayList<>();
    public static String memberLoginLogString = "";


    public static final String CURRENT_ACCOUNT_KEY = "currentWebAccount";
    public static final String CURRENT_COOKIESET_KEY = "currentWebCookieSet";
    public static final String CURRENT_COOKIES_KEY = "currentWebCookies";


    final public static int sp_c03_ActivityForResult = 2025070203;

    final public static String sp_c03_udn_login_type_key = "sp_c03_udn_login_type_key";


    // 身份證
    final public static String sp_c03_cas_id = "sp_c03_cas_id";
    // 會員狀態
    final public static String sp_c03_status = "sp_c03_status";


    // 最新會員的資訊
    final public static String sp_c03_udn_login_get_profile = "sp_c03_udn_login_get_profile";


    //登入
    public static int login_type_udn = 1;
    /**
     * Login types run 1 to 3 and alert types 0 to 6. Each value within a group must stay distinct
     * because the numbers act as codes.
     */
    public static int login_type_google = 2;
    public static int login_type_facebook = 3;
    public static int alert_type_email_is_empty = 0;
    public static int alert_type_password_is_empty = 1;
    public static int alert_type_phone_is_empty = 2;
    public static int alert_type_email_format_error = 3;
    public static int alert_type_password_less_six = 4;
    public static int alert_type_password_more_twenty = 5;
    public static int alert_type_phone_format_error = 6;

    /**
     * Dialog states 0 to 11 are consecutive and unique; adding a state means taking the next free
     * number.
     */
    public final static int STATUS_DIALOG_SUCCESS = 0;
    public final static int STATUS_DIALOG_FAILED = 1;
    public final static int STATUS_DIALOG_ERROR = 2;
    public final static int STATUS_DIALOG_LOADING = 3;
    public final static int STATUS_DIALOG_PURCHASE_LOADING = 4;
    public final static int STATUS_DIALOG_PURCHASE_SUCCESS = 5;
    public final static int STATUS_DIALOG_PURCHASE_FAILED = 6;
    public final static int STATUS_DIALOG_PURCHASE_COUPON_SUCCESS = 7;
    public final static int STATUS_DIALOG_CUSTOM = 8;
    public final static int STATUS_DIALOG_CREDENTIAL_SUCCESS = 9;
    public final static int STATUS_DIALOG_CREDENTIAL_FAILED = 10;
    public final static int STATUS_DIALOG_CREDENTIAL_LOADING = 11;

    public final static String PREF_KEY_IV = "keyIV";
    public final static String PREF_KEY_AES = "keyAES";

    public final static String STATUS_DIALOG_STYLE = "dialog_style";
    public final static String STATUS_DIALOG_IMAGE = "dialog_image";
    public final static String STATUS_DIALOG_TEXT = "dialog_text";
    public final static String STATUS_DIALOG_AUTO_CLOSE = "dialog_auto_close";
    public final static String STATUS_DIALOG_PROGRESS = "dialog_progress";

    /**
     * Result codes are kept as strings, so comparisons need equals with the exact text, such as
     * "200" or "002", not integer values.
     */
    public static String udn_login_status_timeout_code = "002";
    public static String udn_loginStatus_Success = "200";
    public static boolean udn_mobile_official_api = true;
    public static String udn_login_url = "https://auth.newsportal.example/Member/MobileAuth";
    public static String udn_facebook_auth_url = "https://auth.newsportal.example/Member/FBAuth";
    public static String udn_google_auth_url = "https://auth.newsportal.example/Member/GoogleAuth";
    public static String udn_register_account_api = "https://mobile.newsportal.example/official/Member/v2/MemberRegister.php";
    public static String udn_check_email_api = "https://mobile.newsportal.example/official/Member/v2/MemberCheckEmail.php";
    public static String udn_forgot_password_api = "https://mobile.newsportal.example/official/Member/v2/MemberForgotPwd.php";

    /**
     * Each _test URL differs from its partner only in the host; choosing one of the pair is left
     * to the caller.
     */
    public static String udn_get_member_data_api = "https://service.memberapi.example/member/api/GetMemberData.php";
    public static String udn_get_member_data_api_test = "https://test.memberapi.example/member/api/GetMemberData.php";

    public static String udn_member_login_record_api = "https://service.memberapi.example/member/api/LoginAppForMember.php";
    public static String udn_member_login_record_api_test = "https://test.memberapi.example/member/api/LoginAppForMember.php";

    public static String udn_member_profile_url = "https://auth.newsportal.example/Member/GetMemberProfile";


    public static String udn_start_app_record_api = "https://service.memberapi.example/member/api/StartAppForMember.php";
    public static String udn_start_app_record_api_test = "https://test.memberapi.example/member/api/StartAppForMember.php";

    /**
     * Also string codes: "000" for an email that was not found and "E01" for one already
     * registered.
     */
    public static String udn_check_email_not_found = "000";
    public static String udn_check_email_already_have = "E01";
    /**
     * These two type numbers distinguish the reasons for an email check, registration (1) or
     * password recovery (2).
     */
    public static int udn_check_email_register_type = 1;
    public static int udn_check_email_forgot_password_type = 2;


    public static String blog_url = "https://blog.newsportal.example/v1/blog/CDataInJson.jsp";

    /**
     * When set (e.g. "http://127.0.0.1:8089"), requests to the member servers go to this base URL
     * instead of their own hosts: the local stand-in server when the program runs or is tested on
     * this machine. Taken from the system property memberServerUrl; unset, the real hosts are used.
     */
    public static String memberServerUrl = System.getProperty("memberServerUrl");

    /**
     * The member server URL to call: url itself, or with its scheme and host replaced by
     * memberServerUrl when that is set.
     */
    public static String memberUrl(String url) {
        // url comes back unchanged when the property is null or empty, when url is null, or when
        // url has no "://" scheme separator.
        if (memberServerUrl == null || memberServerUrl.isEmpty() || url == null || !url.contains("://")) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return memberServerUrl + (path < 0 ? "" : url.substring(path));
    }

    /**
     * 加入紀錄點選來源
     */
    public static ArrayList<String> clickFromList = new ArrayList<>();

    /**
     * Entries are appended in call order and duplicates are kept; the list grows until
     * clearClickFromList is called.
     */
    public static void setClickFrom(String value) {
        clickFromList.add(value);
    }

    /**
     * Returns the live static list, not a copy, so any change a caller makes affects every other
     * reader.
     */
    public static ArrayList<String> getClickFrom() {
        return clickFromList;
    }

    public static void clearClickFromList() {
        clickFromList.clear();
    }

    public static void addMemberLoginLogArray(String value) {
        memberLoginLogArray.add(value);
    }

    public static void clearLogArray() {
        memberLoginLogArray.clear();
    }

    /**
     * Like getClickFrom, this hands out the shared list itself.
     */
    public static ArrayList<Object> getMemberLoginLogArray() {
        return memberLoginLogArray;
    }


    public static void facebook_logout() {
        // This only ends the Facebook SDK's session; no field of this class is reset.
        LoginManager.getInstance().logOut();
    }


}
