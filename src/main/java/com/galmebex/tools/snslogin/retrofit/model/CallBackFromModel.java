package com.galmebex.tools.snslogin.retrofit.model;

/**
 * The result of a model's request chain: its reply as JSON, or the error message.
 */
public interface CallBackFromModel {
    void onResponse(String json);

    void onFailure(String message);
}
