package androidx.customview.widget

/**
 * Stand-in for a renamed internal of androidx.customview (an interface that MixedAdsListener
 * implements; the program calls none of its members, so it carries none).
 */
interface c_2
