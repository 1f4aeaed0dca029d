package androidx.lifecycle

import closeables.CloseableHolder
import java.io.Closeable

public abstract class ViewModel {
    private val impl: CloseableHolder? = CloseableHolder()

    /**
     * Adds a new key-value pair as a closeable dependency.
     *
     * If this ViewModel is already cleared, [closeable] is closed immediately.
     * A closeable previously set with the same [key] is replaced and closed.
     *
     * @param key The key matching this dependency.
     * @param closeable A closeable object, its purpose is to release resources.
     */
    public fun addCloseable(key: String, closeable: AutoCloseable) {
        val impl = this.impl
        if (impl != null) {
            // After clear, a new closeable is closed at once and never stored. The check runs
            // outside the lock.
            if (impl.isCleared) {
                CloseableHolder.close(closeable)
                return
            }
            // put returns the closeable this one replaces. It is closed after the lock is
            // released, so a slow close does not block other callers.
            val previous = synchronized(impl.lock) {
                impl.keyedCloseables.put(key, closeable)
            }
            CloseableHolder.close(previous)
        }
    }

    /** Called when this ViewModel is cleared, after its closeables are closed. */
    public open fun onCleared() { }

    /** Closes all closeable objects and marks this ViewModel as cleared. */
    internal fun clear() {
        val impl = this.impl
        // Closing happens only on the first clear. Later calls skip straight to onCleared.
        if (impl != null && !impl.isCleared) {
            // The flag is set before the lock is taken, so adds that arrive during closing are
            // closed right away.
            impl.isCleared = true
            synchronized(impl.lock) {
                // The keyed map is closed but not emptied, so getCloseable still returns these
                // entries after clear.
                for (closeable in impl.keyedCloseables.values) {
                    CloseableHolder.close(closeable)
                }
                for (closeable in impl.closeables) {
                    CloseableHolder.close(closeable)
                }
                impl.closeables.clear()
            }
        }
        // onCleared runs on every call to clear, including repeated ones.
        onCleared()
    }

    /**
     * Returns the closeable dependency previously set by [addCloseable].
     *
     * @param key The key the closeable was added with.
     * @return The closeable, or `null` if no such value was set.
     */
    public fun <T : AutoCloseable> getCloseable(key: String): T? {
        impl?.let {
            return synchronized(it.lock) {
                it.keyedCloseables[key]
            } as T?
        }
        return null
    }

    /**
     * Adds [closeable] without a key.
     *
     * @param closeable A closeable object, its purpose is to release resources.
     */
    public open fun addCloseable(closeable: AutoCloseable) {
        impl?.add(closeable)
    }

    /**
     * Adds [closeable] without a key.
     *
     * @param closeable A closeable object, its purpose is to release resources.
     */
    public open fun addCloseable(closeable: Closeable) {
        impl?.add(closeable)
    }
}
