/*
 * RelativeLayout ad view that creates its ad cache and size helper once in the constructor and
 * exposes them as final fields, with setAdSize branching on the requested size's ordinal against
 * that helper.
 */
package com.galmebex.lib.hybridad.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import adsupport.AdSizeHelper;

import adloader.AdLoader;

import adcache.AdCache;

import adtypes.AdListener;
import adtypes.AdSize;

import admeta.AdMetaData;

public class UdnHybridAdView extends RelativeLayout {

    public final AdSizeHelper adSizeHelper;
    public final AdCache adCache;

    public UdnHybridAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both fields are final, so each view gets exactly one cache and one size helper, fixed at
        // construction; the AdLoader created next is not stored.
        adCache = new AdCache(5);
        adSizeHelper = new AdSizeHelper(28);
        new AdLoader();
    }

    public AdMetaData getUdnAdMetaData() {
        throw null;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setDeviceId(String deviceId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void setAdSize(AdSize adSize) {
        // Branches on the enum's position, not its identity, so reordering the AdSize constants
        // changes which case runs; ordinals above 2 match no case, and a null adSize throws
        // NullPointerException at ordinal().
        switch (adSize.ordinal()) {
            case 0:
                this.adSizeHelper.getClass();
                break;
            case 1:
                this.adSizeHelper.getClass();
                break;
            case 2:
                this.adSizeHelper.getClass();
                break;
        }
    }
}
