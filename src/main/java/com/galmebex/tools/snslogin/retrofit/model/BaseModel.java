package com.galmebex.tools.snslogin.retrofit.model;

/**
 * A model of a member API request; onDestory cancels its pending work when the owner goes away.
 */
public interface BaseModel {
    void onDestory();
}
