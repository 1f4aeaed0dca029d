package com.galmebex.lib.inappbrowser.ericlib2.androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.w0_2

/**
 * Declares only the two-argument constructor, which layout inflation uses.
 */
class SpinnerX : w0_2 {
    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)
}
