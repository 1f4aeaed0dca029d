/*
 * Guards a named resource in two layers: a ReentrantLock shared by every guard with the same name
 * in this process, and optionally an OS file lock on name plus ".lck" in a given directory. lock()
 * and unlock() must be paired on the same thread, because the reentrant lock belongs to the thread
 * that locked it.
 */
package app.lock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class FileLockGuard {
    /**
     * Keyed by name and never pruned, so every guard built with the same name shares one lock.
     */
    public static final HashMap THREAD_LOCKS = new HashMap();
    public FileChannel channel;
    public final File lockFile;
    public final Lock threadLock;
    public final boolean exclusive;

    public FileLockGuard(String str, File file, boolean exclusive) {
        Lock reentrantLock;
        this.exclusive = exclusive;
        // A null directory leaves lockFile null, so lock(true) then holds only the in-process
        // lock.
        this.lockFile = file == null ? null : new File(file, str.concat(".lck"));
        HashMap hashMap = THREAD_LOCKS;
        synchronized (hashMap) {
            reentrantLock = (Lock) hashMap.get(str);
            if (reentrantLock == null) {
                reentrantLock = new ReentrantLock();
                hashMap.put(str, reentrantLock);
            }
        }
        this.threadLock = reentrantLock;
    }

    // Takes the in-process lock, then optionally the file lock; if the file lock fails only the in-process lock is held.
    public final void lock(boolean acquireFileLock) {
        this.threadLock.lock();
        if (acquireFileLock) {
            File file = this.lockFile;
            try {
                if (file == null) {
                    throw new IOException("No lock directory was provided.");
                }
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // Opening the stream creates or truncates the file, and the channel is closed when
                // locking fails so its descriptor is not leaked.
                FileChannel channel = new FileOutputStream(file).getChannel();
                try {
                    // Blocks until the OS grants an exclusive lock on the whole file.
                    channel.lock();
                } catch (IOException e) {
                    channel.close();
                    throw e;
                }
                this.channel = channel;
            } catch (IOException unused) {
                this.channel = null;
            }
        }
    }

    public final void unlock() {
        try {
            FileChannel fileChannel = this.channel;
            // The file lock is released by closing its channel before the thread lock is released,
            // so the next thread in this process finds the file free.
            if (fileChannel != null) {
                fileChannel.close();
            }
        } catch (IOException unused) {
        }
        this.threadLock.unlock();
    }
}
