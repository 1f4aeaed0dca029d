package androidx.core.view

/**
 * Stand-in for a renamed internal of androidx.core (newer than the served core 1.13.1): the scroll
 * feedback callbacks that AdSdkBridge implements (no program caller uses them).
 */
interface ScrollFeedbackCallbacks {
    fun onScrollProgress(inputDeviceId: Int, source: Int, axis: Int, deltaInPixels: Int)

    fun onScrollLimit(inputDeviceId: Int, source: Int, axis: Int, isStart: Boolean)
}
