/*
 * Builds layout params that fill the parent's width and wrap content in height. It uses the params
 * class of the parent container so that a view added to it gets params of the matching type.
 */
package com.cyratra.android.utils

import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

internal object LayoutParamsUtil {

    @JvmStatic
    fun createWrapContentLayoutParamsBasedOnParentView(parentView: ViewParent): ViewGroup.LayoutParams {
        val layoutParams: ViewGroup.LayoutParams
        // Subclasses take their base's branch; for example, a ScrollView is a FrameLayout and so
        // gets FrameLayout.LayoutParams.
        when (parentView) {
            is LinearLayout -> {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            is FrameLayout -> {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            is RelativeLayout -> {
                layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            else -> {
                // Any other parent, including a ViewParent that is not a ViewGroup, gets plain
                // ViewGroup.LayoutParams.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        return layoutParams
    }

}
