// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: a stories strip, built on a classic unit.
package com.cyratra.android.stories;

import android.content.Context;
import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.TBLUnit;
import com.cyratra.android.listeners.TBLStoriesListener;

public class TBLStoriesUnit extends TBLUnit {
    private TBLStoriesListener listener;
    private TBLClassicUnit classicUnit;

    public TBLStoriesUnit(Context context, TBLStoriesListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setTBLStoriesListener(TBLStoriesListener listener) { this.listener = listener; }

    /** Shows the classic unit that supplies the stories. */
    public void setupClassicUnit(TBLClassicUnit unit) {
        if (classicUnit != null) removeView(classicUnit);
        classicUnit = unit;
        addView(unit);
    }
}
