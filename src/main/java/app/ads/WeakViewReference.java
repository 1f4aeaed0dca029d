package app.ads;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A weak reference to a view, so that holding an ad session does not keep its WebView alive.
 */
public final class WeakViewReference extends WeakReference<View> {

    public WeakViewReference(View view) {
        super(view);
    }
}
