/*
 * Holds a reference to a VipContentActivity.
 */
package com.galmebex.news.vip.content;

public final class VipActivityHolder {

    public final VipContentActivity activity;

    public VipActivityHolder(VipContentActivity activity) {

        this.activity = activity;
    }
}
