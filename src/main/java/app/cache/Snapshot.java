/*
 * Closeable read handle on an Entry, created by Entry.snapshot. Its first close lowers the entry's
 * lockingSourceCount while holding the cache's monitor. When the count reaches zero on an entry
 * marked writable, the entry is removed from the cache.
 */
package app.cache;

import java.io.Closeable;

import kotlin.text.Regex;

public final class Snapshot implements Closeable {
  public final DiskLruCache cache;

  public final Entry entry;

  public boolean closed;

  public Snapshot(DiskLruCache cache, Entry entry) {
    this.cache = cache;
    this.entry = entry;
  }

  @Override
  public final void close() {
    // The closed flag turns repeated closes into no-ops, so each Snapshot lowers the count only
    // once.
    if (!closed) {
      closed = true;
      synchronized (cache) {
        Entry entry = this.entry;
        int i = entry.lockingSourceCount - 1;
        entry.lockingSourceCount = i;
        if (i == 0 && entry.writable) {
          Regex keyPattern = DiskLruCache.KEY_PATTERN;
          cache.removeEntry(entry);
        }
      }
    }
  }
}
