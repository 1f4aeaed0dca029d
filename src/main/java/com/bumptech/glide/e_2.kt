package com.bumptech.glide

/**
 * The sub-type of an analytics event, which gives the category path below the section
 * (AnalyticsTracker.getCat2 to getCat4); each event sub-type of app.analytics extends it.
 */
abstract class e_2
