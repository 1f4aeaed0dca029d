// Stand-in for the lock pool of Glide's package-private disk-cache write locker (not accessible in
// the served glide 4.16.0). Used by app.util2.SharedHelper (kind 24, releaseLock).
package diskcache;

import java.util.ArrayDeque;
import java.util.Queue;

/** Idle write locks kept for reuse (the caller keeps at most ten). */
public final class WriteLockPool {
    public final int kind;
    public final Queue<WriteLock> queue = new ArrayDeque<>();

    public WriteLockPool(int kind) {
        this.kind = kind;
    }
}
