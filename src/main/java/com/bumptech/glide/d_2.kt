package com.bumptech.glide

/**
 * The page that an analytics event is sent from (AnalyticsTracker turns it into the page URL and
 * screen name); each page type of app.analytics extends it.
 */
abstract class d_2
