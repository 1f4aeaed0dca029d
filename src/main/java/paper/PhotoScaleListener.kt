/*
 * Reacts to zoom changes on the newspaper page photo. Without a session token, onScaleChange may
 * show an access alert and call restartIfZoomed instead of animating. Otherwise it shows or hides
 * the fragment's bars as the scale crosses 1. With a session token, it shows the verification
 * prompt when the session is expired, or once on first zoom, guarded by a stored flag.
 * onMatrixChanged separately decides whether the parent may intercept edge swipes.
 */
package paper

import android.content.Context
import android.graphics.RectF
import com.github.chrisbanes.photoview.OnMatrixChangedListener
import com.github.chrisbanes.photoview.OnScaleChangedListener
import com.galmebex.news.R
import app.news.util.NewsGlobals

class PhotoScaleListener(private val fragment: PaperFragment) : OnScaleChangedListener, OnMatrixChangedListener {
    override fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float) {

        //未登入
        if (NewsGlobals.sessionToken == "") {
            // The three status checks below run only when free access is off or checkAccessLevel
            // returns non-zero. A status that matches none of the three falls through to the zoom
            // animation.
            if (!NewsGlobals.freeAccessEnabled || NewsGlobals.checkAccessLevel(NewsGlobals.retryCount, fragment.activity, "paper", "", "") != 0) {
                //有試看權限
                if (NewsGlobals.checkAccessLevel(NewsGlobals.retryCount, fragment.activity, "paper", "", "") == NewsGlobals.STATUS_ALLOWED) {
                    // The !! throws if the fragment is detached, because the string lookup then
                    // gives null.
                    fragment.showAlert(fragment.activity?.getString(R.string.alert_text1)!!)
                    fragment.restartIfZoomed()
                    return
                }
                //登入已失效
                if (NewsGlobals.checkAccessLevel(NewsGlobals.retryCount, fragment.activity, "paper", "", "") == NewsGlobals.STATUS_MEMBER_LOGIN) {
                    fragment.showAlert(fragment.activity?.getString(R.string.alert_text2)!!)
                    fragment.restartIfZoomed()
                    return
                }
                //無試看權限 = 需登入
                if (NewsGlobals.checkAccessLevel(NewsGlobals.retryCount, fragment.activity, "paper", "", "") == NewsGlobals.STATUS_SUBSCRIBE) {
                    fragment.showAlert(fragment.activity?.getString(R.string.alert_text3)!!)
                    fragment.restartIfZoomed()
                    return
                }
            }

            //Do zoom animation
            if (fragment.photoViewAttacher.scale > 1) {
                if (!fragment.zoomHandled) {
                    fragment.zoomListener?.animateBars(true)
                    fragment.zoomed = true
                    fragment.zoomHandled = true
                }
            } else {
                if (fragment.zoomHandled) {
                    fragment.zoomListener?.animateBars(false)
                    fragment.zoomed = false
                    fragment.zoomHandled = false
                }
            }
        } else {
            //已登入
            if (NewsGlobals.isExpired) {
                //已過期
                if (NewsGlobals.getOrientationMode(fragment.activity) == 1) {
                    NewsGlobals.showVerificationPortrait(
                        fragment.activity,
                        "paper"
                    )
                } else {
                    NewsGlobals.showVerificationLandscape(
                        fragment.activity,
                        "paper"
                    )
                }
            } else {
                //是否已點過登入驗證
                val sharedPref = fragment.activity?.getSharedPreferences(fragment.activity?.getString(R.string.sp_data), Context.MODE_PRIVATE)
                // The flag is stored before the prompt is shown, so later zooms skip the prompt
                // while the flag stays true. A null sharedPref skips the whole check.
                if (sharedPref != null && !sharedPref.getBoolean(fragment.activity?.getString(R.string.in_time_click), false)) {
                    //未點過登入驗證 = 即時驗證
                    sharedPref
                        .edit()
                        .putBoolean(fragment.activity?.getString(R.string.in_time_click), true)
                        .apply()
                    if (NewsGlobals.getOrientationMode(fragment.activity) == 1) {
                        NewsGlobals.showVerificationPortrait(
                            fragment.activity,
                            "paper"
                        )
                    } else {
                        NewsGlobals.showVerificationLandscape(
                            fragment.activity,
                            "paper"
                        )
                    }
                }
            }
        }

    }

    /**
     * Uses exact float equality, so only a scale of exactly 1f lets the parent take edge swipes.
     */
    override fun onMatrixChanged(rect: RectF?) {
        //Let the parent intercept edge swipes only while the page is not zoomed
        fragment.photoViewAttacher.setAllowParentInterceptOnEdge(fragment.photoViewAttacher.scale == 1f)
    }
}
