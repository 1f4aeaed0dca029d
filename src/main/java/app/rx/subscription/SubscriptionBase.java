/*
 * Makes sure the shared reference holds a v0 whose e() is false, creating one from source.d when
 * needed, then passes that v0 to source.b.d at most once.
 */
package app.rx.subscription;

import fg.f_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import qg.v0;
import qg.w0_2;

public abstract class SubscriptionBase
        extends f_2 {
    public final void dispatchLatest() {
        v0 latest;
        final w0_2 source = (w0_2) this;
        final AtomicReference reference = source.c;

        v0 current;
        // A failed compareAndSet means another thread changed the slot, so the loop rereads it and
        // rechecks it instead of overwriting it.
        for (current = (v0) reference.get(); current == null || current.e(); current = latest) {
            final v0 replacement = new v0(reference, source.d);
            if (reference.compareAndSet(current, replacement)) {
                current = replacement;
                break;
            }
            latest = (v0) reference.get();
        }
        final AtomicBoolean subscribed = current.d;
        // The plain get skips the compareAndSet once the flag is set; only the thread that flips
        // it from false to true dispatches.
        if (!subscribed.get() && subscribed.compareAndSet(false, true)) {
            source.b.d(current);
        }
    }
}
