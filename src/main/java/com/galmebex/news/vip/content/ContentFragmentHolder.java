/*
 * Holds one VipContentFragment reference, set once in the constructor and never changed.
 */
package com.galmebex.news.vip.content;

public final class ContentFragmentHolder {
    public final VipContentFragment fragment;

    public ContentFragmentHolder(VipContentFragment fragment) {
        this.fragment = fragment;
    }
}
