/*
 * Holds nineteen string attributes of one member, fixed at construction, and turns them into a
 * JSONObject whose keys match the field names one to one. Nothing checks the values. Only
 * member_id and email have getters; the rest are reachable only through getJSONObjectData.
 */
package com.galmebex.tools.snslogin.member;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One member as the login server and the member record API know it. getJSONObjectData gives the
 * record that LoginAppForMember receives.
 */
public class MemberData {

    /**
     * All fields are final and set only by the constructor, so an instance never changes after it
     * is built.
     */
    private final String cookie;
    private final String member_id;
    private final String device;
    private final String big_udn_id;
    private final String login_type;
    private final String account;
    private final String token_for_business;
    private final String sns_account;
    private final String name;
    private final String link;
    private final String profile_picture;
    private final String email;
    private final String mobile_number;
    private final String birthday;
    private final String gender;
    private final String location;
    private final String last_app;
    private final String old_member_id;
    private final String device_type;

    /**
     * Every parameter is a String taken by position, in the same order as the fields and the JSON
     * keys. Swapping two neighbouring arguments still compiles and stores each value under the
     * wrong key.
     */
    public MemberData(String cookie, String member_id, String device, String big_udn_id, String login_type,
                      String account, String token_for_business, String sns_account, String name, String link,
                      String profile_picture, String email, String mobile_number, String birthday, String gender,
                      String location, String last_app, String old_member_id, String device_type) {
        this.cookie = cookie;
        this.member_id = member_id;
        this.device = device;
        this.big_udn_id = big_udn_id;
        this.login_type = login_type;
        this.account = account;
        this.token_for_business = token_for_business;
        this.sns_account = sns_account;
        this.name = name;
        this.link = link;
        this.profile_picture = profile_picture;
        this.email = email;
        this.mobile_number = mobile_number;
        this.birthday = birthday;
        this.gender = gender;
        this.location = location;
        this.last_app = last_app;
        this.old_member_id = old_member_id;
        this.device_type = device_type;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Builds a fresh object on each call. Android's JSONObject.put removes the key when the value
     * is null. So a member built with a null birthday gives JSON with no "birthday" key at all,
     * not a null entry.
     */
    public JSONObject getJSONObjectData() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("cookie", cookie);
        object.put("member_id", member_id);
        object.put("device", device);
        object.put("big_udn_id", big_udn_id);
        object.put("login_type", login_type);
        object.put("account", account);
        object.put("token_for_business", token_for_business);
        object.put("sns_account", sns_account);
        object.put("name", name);
        object.put("link", link);
        object.put("profile_picture", profile_picture);
        object.put("email", email);
        object.put("mobile_number", mobile_number);
        object.put("birthday", birthday);
        object.put("gender", gender);
        object.put("location", location);
        object.put("last_app", last_app);
        object.put("old_member_id", old_member_id);
        object.put("device_type", device_type);
        return object;
    }
}
