/*
 * Holds a web member's login fields and converts them to and from JSON text.
 * getWebMemberDataFromJson reads each string field with optString, maps "from" through
 * WebMemberFrom and collects cookieSet into a set. getWebMemberDataJsonString writes the same keys
 * back. The two are not exact inverses: a null from is written as "", which reads back as UDN, and
 * null string fields are left out of the output.
 */
package com.galmebex.tools.snslogin.member;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebMemberData {

    public enum WebMemberFrom {
        FB,
        UDN,
        GOOGLE,
        Line;

        /**
         * Exact, case-sensitive match on "FB", "GOOGLE" and "Line"; any other text, including
         * "UDN", "fb" or "", maps to UDN. from must not be null.
         */
        public static WebMemberFrom getFromForString(String from) {
            if (from.equals(FB.name())) {
                return FB;
            } else if (from.equals(GOOGLE.name())) {
                return GOOGLE;
            } else if (from.equals(Line.name())) {
                return Line;
            } else {
                return UDN;
            }
        }
    }

    String status;
    String message;
    String account;
    String um2;
    String udnMember;
    String cookies;
    String email;
    String bindingMember;
    String activeService;
    String tokenBusiness;
    String avatar;
    String name;
    WebMemberFrom from;
    /**
     * Filled only when the JSON has a cookieSet key; otherwise it stays null.
     */
    HashSet<String> cookieSet;
    String access_token;

    /**
     * Missing string keys become "" rather than null. Returns null when the text is not a valid
     * JSON object.
     */
    public static WebMemberData getWebMemberDataFromJson(String jsonString) {
        WebMemberData data = new WebMemberData();
        try {
            JSONObject object = new JSONObject(jsonString);
            data.setStatus(object.optString("status"));
            data.setMessage(object.optString("message"));
            data.setAccount(object.optString("account"));
            data.setUm2(object.optString("um2"));
            data.setUdnMember(object.optString("udnMember"));
            data.setCookies(object.optString("cookies"));
            data.setEmail(object.optString("email"));
            data.setBindingMember(object.optString("bindingMember"));
            data.setActiveService(object.optString("activeService"));
            data.setTokenBusiness(object.optString("tokenBusiness"));
            data.setAvatar(object.optString("avatar"));
            data.setName(object.optString("name"));
            // from stays null when the key is absent; a value that is present but not recognized
            // becomes UDN.
            if (object.has("from")) {
                data.setFrom(WebMemberFrom.getFromForString(object.optString("from")));
            }
            if (object.has("cookieSet")) {
                // Duplicate entries collapse into one, and a cookieSet value that is not an array
                // gives an empty set.
                HashSet<String> set = new HashSet<>();
                JSONArray array = object.optJSONArray("cookieSet");
                // cookieSet may be stored as a plain string rather than an array
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        set.add(array.getString(i));
                    }
                }
                data.setCookieSet(set);
            }
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android's JSONObject.put removes a key whose value is null, so null fields are omitted
     * rather than written as null. Returns "" if a JSONException occurs.
     */
    public static String getWebMemberDataJsonString(WebMemberData data) {
        JSONObject object = new JSONObject();

        try {
            object.put("status", data.getStatus());
            object.put("message", data.getMessage());
            object.put("account", data.getAccount());
            object.put("um2", data.getUm2());
            object.put("udnMember", data.getUdnMember());
            object.put("cookies", data.getCookies());
            object.put("email", data.getEmail());
            object.put("bindingMember", data.getBindingMember());
            object.put("activeService", data.getActiveService());
            object.put("tokenBusiness", data.getTokenBusiness());
            object.put("avatar", data.getAvatar());
            object.put("name", data.getName());
            if (data.getFrom() != null) {
                object.put("from", data.getFrom().name());
            } else {
                // Writes "" instead of omitting the key, so parsing the result gives UDN rather
                // than null.
                object.put("from", "");
            }
            if (data.getCookieSet() != null) {
                // A HashSet keeps no insertion order, so the array order need not match the order
                // the cookies were added in.
                object.put("cookieSet", new JSONArray(data.getCookieSet()));
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public WebMemberData() {
    }

    /**
     * Only status and message are set; every other field stays null.
     */
    public WebMemberData(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public WebMemberData(String status, String message, String account, String um2, String udnMember, String cookies, String email, String bindingMember, String activeService, String tokenBusiness, String avatar, String name) {
        this.status = status;
        this.message = message;
        this.account = account;
        this.um2 = um2;
        this.udnMember = udnMember;
        this.cookies = cookies;
        this.email = email;
        this.bindingMember = bindingMember;
        this.activeService = activeService;
        this.tokenBusiness = tokenBusiness;
        this.avatar = avatar;
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUm2() {
        return um2;
    }

    public void setUm2(String um2) {
        this.um2 = um2;
    }

    public String getUdnMember() {
        return udnMember;
    }

    public void setUdnMember(String udnMember) {
        this.udnMember = udnMember;
    }

    public String getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBindingMember() {
        return bindingMember;
    }

    public void setBindingMember(String bindingMember) {
        this.bindingMember = bindingMember;
    }

    public String getActiveService() {
        return activeService;
    }

    public void setActiveService(String activeService) {
        this.activeService = activeService;
    }

    public String getTokenBusiness() {
        return tokenBusiness;
    }

    public void setTokenBusiness(String tokenBusiness) {
        this.tokenBusiness = tokenBusiness;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WebMemberFrom getFrom() {
        return from;
    }

    public void setFrom(WebMemberFrom from) {
        this.from = from;
    }

    public HashSet<String> getCookieSet() {
        return cookieSet;
    }

    public void setCookieSet(HashSet<String> cookieSet) {
        this.cookieSet = cookieSet;
    }

    /**
     * Each field is printed on its own line. A null from or cookieSet prints as empty text, while
     * other null fields print as "null".
     */
    @Override
    public String toString() {
        return "status: " + getStatus() + ", " +
                "\nmessage: " + getMessage() + ", " +
                "\naccount: " + getAccount() + ", " +
                "\num2: " + getUm2() + ", " +
                "\nudnMember: " + getUdnMember() + ", " +
                "\ncookies: " + getCookies() + ", " +
                "\nemail: " + getEmail() + ", " +
                "\nbindingMember: " + getBindingMember() + ", " +
                "\nactiveService: " + getActiveService() + ", " +
                "\ntokenBusiness: " + getTokenBusiness() + ", " +
                "\navatar: " + getAvatar() + ", " +
                "\nname: " + getName() + ", " +
                "\nfrom: " + (getFrom() != null ? getFrom().name() : "") + ", " +
                "\ncookieSet: " + (getCookieSet() != null ? getCookieSet().toString() : "");
    }
}
