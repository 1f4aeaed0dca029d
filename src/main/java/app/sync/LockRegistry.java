/*
 * Hands out one ReentrantLock per name, kept in a static map so that every instance built with the
 * same name shares the same lock, and optionally an AdapterHolder for that name.
 */
package app.sync;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

import app.netcore.AwsServiceAdapter;

import holder.AdapterHolder;

public final class LockRegistry {

    public static final AwsServiceAdapter monitor = new AwsServiceAdapter(11);

    public final AdapterHolder holder;

    // One lock per name, shared by every instance created with that name.
    public static final LinkedHashMap locks = new LinkedHashMap();

    public final ReentrantLock lock;

    public LockRegistry(String name, boolean withHolder) {
        // Lookup and insert happen together under the shared monitor, so two constructors racing
        // on a new name both end up with the same lock.
        synchronized (monitor) {
            LinkedHashMap map = locks;
            Object reentrantLock = map.get(name);
            if (reentrantLock == null) {
                reentrantLock = new ReentrantLock();
                map.put(name, reentrantLock);
            }
            this.lock = (ReentrantLock) reentrantLock;
        }
        // Built outside the monitor; holder is null when withHolder is false.
        this.holder = withHolder ? new AdapterHolder(name) : null;
    }
}
