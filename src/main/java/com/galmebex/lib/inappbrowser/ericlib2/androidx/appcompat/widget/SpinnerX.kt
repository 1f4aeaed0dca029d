/*
 * Subclasses AppCompatSpinner with only the context-and-attributes constructor, which layout
 * inflation calls.
 */
package com.galmebex.lib.inappbrowser.ericlib2.androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

class SpinnerX : AppCompatSpinner {
    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)
}
