// Stand-in for the lock entry of Glide's package-private disk-cache write locker (not accessible in
// the served glide 4.16.0). Used by app.util2.SharedHelper (kind 24, releaseLock).
package diskcache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** The write lock of one cache key and how many threads currently want it. */
public final class WriteLock {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
