/*
 * Holds an analytics tracking id in a static field shared by all callers and set through
 * setTrackingId. Also exposes screen and event tracking calls that take a Context and a page name,
 * and for events a category, an action, a label and an optional numeric value.
 */
package com.galmebex.tools.snslogin.analytic;

import android.content.Context;

public class GATools {

  public static final String TAG = "GATools";
  public static String  trackingId = "";

  public static void setTrackingId(String id) {
    trackingId = id;
  }

  public static void sendScreenTracker(Context context, String pageName) {
  }

  public static void sendEventTracker(Context context,
                                      String eventCategory,
                                      String eventAction,
                                      String eventLabel,
                                      long eventValue,
                                      String pageName) {
  }

  public static void sendEventTracker(Context context,
                                      String eventCategory,
                                      String eventAction,
                                      String eventLabel,
                                      String pageName) {
  }
}
