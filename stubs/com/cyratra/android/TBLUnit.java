// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the base of the views that show recommendations.
package com.cyratra.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class TBLUnit extends FrameLayout {
    public TBLUnit(Context context) { super(context); }

    public TBLUnit(Context context, AttributeSet attrs) { super(context, attrs); }

    public TBLUnit(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
