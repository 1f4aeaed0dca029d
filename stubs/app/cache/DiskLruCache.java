// Stand-in for coil's disk LRU cache under the program's renamed package, as the program's copies of its entry
// (app.cache.Entry) and snapshot (app.cache.Snapshot) use it: the cache's directory and file system, the key
// pattern, and the removal of an entry with its files. Only UiDelegate.openSnapshot, which nothing calls, reaches it.
package app.cache;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.Regex;

import okio.FileSystem;
import okio.Path;

public final class DiskLruCache {
  public static final Regex KEY_PATTERN = new Regex("[a-z0-9_-]{1,120}");

  public final Path directory;
  public final FileSystem fileSystem;
  public final Map<String, Entry> entries = new LinkedHashMap<>();

  public DiskLruCache(FileSystem fileSystem, Path directory) {
    this.fileSystem = fileSystem;
    this.directory = directory;
  }

  /** Forgets the entry and deletes its clean and dirty files; a file that can't be deleted stays. */
  public boolean removeEntry(Entry entry) {
    for (int i = 0; i < entry.cleanFiles.size(); i++) {
      try {
        fileSystem.delete((Path) entry.cleanFiles.get(i), false);
        fileSystem.delete((Path) entry.dirtyFiles.get(i), false);
      } catch (IOException ignored) {
        // left for the next removal
      }
    }
    entries.remove(entry.key);
    return true;
  }
}
