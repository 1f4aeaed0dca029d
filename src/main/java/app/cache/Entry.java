/*
 * Per-key cache record. It holds two clean file paths, two matching ".tmp" dirty paths, two
 * lengths, readable and writable flags, the current editor and a count of open snapshots.
 * snapshot() returns a Snapshot only when the entry is readable, has no editor and is not
 * writable, and all clean files exist. Each Snapshot it returns raises lockingSourceCount, and
 * Snapshot.close lowers it again.
 */
package app.cache;

import c9.Editor;
import java.io.IOException;
import java.util.ArrayList;
import okio.FileSystem;
import okio.Path;

public final class Entry {
  public final ArrayList cleanFiles;

  public final DiskLruCache cache;

  public Editor currentEditor;

  public final ArrayList dirtyFiles;

  public boolean readable;
  public final String key;

  public Entry(DiskLruCache cache, String key) {
    this.cache = cache;
    this.key = key;
    lengths = new long[2];
    cleanFiles = new ArrayList<>(2);
    dirtyFiles = new ArrayList<>(2);
    // For key "abc" the loop produces clean paths "abc.0" and "abc.1" and dirty paths "abc.0.tmp"
    // and "abc.1.tmp", all in the cache directory. setLength cuts the builder back to "abc." after
    // each index.
    StringBuilder builder = new StringBuilder(key);
    builder.append('.');
    int length = builder.length();
    for (int i = 0; i < 2; i++) {
      builder.append(i);
      cleanFiles.add(this.cache.directory.resolve(builder.toString()));
      builder.append(".tmp");
      dirtyFiles.add(this.cache.directory.resolve(builder.toString()));
      builder.setLength(length);
    }
  }

  public final long[] lengths;

  public int lockingSourceCount;

  public boolean writable;

  public final Snapshot snapshot() {
    DiskLruCache diskLruCache = cache;
    // A null result means no snapshot can be read now: the entry is not readable, is being edited
    // or is marked writable.
    if (!readable || currentEditor != null || writable) {
      return null;
    }
    ArrayList arrayList = cleanFiles;
    int size = arrayList.size();
    int i = 0;
    while (i < size) {
      Path file = (Path) arrayList.get(i);
      try {
        FileSystem fileSystem = diskLruCache.fileSystem;
        // If any clean file is missing, the entry is removed from the cache and null is returned.
        // An IOException during that removal is swallowed, and other exceptions propagate.
        if (!fileSystem.exists(file)) {
          try {
            diskLruCache.removeEntry(this);
          } catch (Exception e) {
            // Only I/O failures are ignored here.
            if (!(e instanceof IOException)) {
              throw e;
            }
          }
          return null;
        }
        i++;
      } catch (IOException e) {
        throw sneakyThrow(e);
      }
    }
    // The count is raised only after every clean file has been checked, so a null return leaves it
    // unchanged.
    lockingSourceCount++;
    return new Snapshot(diskLruCache, this);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
