// Stand-in for coil's disk LRU cache under the program's renamed package, as the program's copies of its entry
// (app.cache.Entry) and snapshot (app.cache.Snapshot) use it: the cache's directory and file system, the key
// pattern, and the removal of an entry with its files; for app.cache.CacheOpener and CleanupTask its size limit, the trim
// to that limit and the rewrite of its journal. Only UiDelegate.openSnapshot, which nothing calls, reaches it.
package app.cache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.text.Regex;

import okio.BufferedSink;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

public final class DiskLruCache {
  public static final Regex KEY_PATTERN = new Regex("[a-z0-9_-]{1,120}");

  public final Path directory;
  public final FileSystem fileSystem;
  public final Map<String, Entry> entries = new LinkedHashMap<>();
  public final long maxSize;
  public final CoroutineDispatcher dispatcher;
  public boolean initialized;
  public boolean closed;
  public boolean trimFailed;
  public boolean rebuildFailed;
  public int operationCount;
  public BufferedSink writer;

  public DiskLruCache(long maxSize, CoroutineDispatcher dispatcher, FileSystem fileSystem, Path directory) {
    this.maxSize = maxSize;
    this.dispatcher = dispatcher;
    this.fileSystem = fileSystem;
    this.directory = directory;
  }

  /** Removes the oldest entries that no editor holds until the values' lengths fit in maxSize. */
  public void trimToSize() {
    long size = 0;
    for (Entry entry : entries.values()) {
      for (long length : entry.lengths) {
        size += length;
      }
    }
    for (Entry entry : new ArrayList<>(entries.values())) {
      if (size <= maxSize) {
        break;
      }
      if (entry.currentEditor == null) {
        size -= entry.lengths[0] + entry.lengths[1];
        removeEntry(entry);
      }
    }
    trimFailed = size > maxSize;
  }

  /** Writes a fresh journal of the entries (DIRTY while edited, else CLEAN with both lengths) and appends to it from then on. */
  public void rebuild() {
    try {
      writeJournal();
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  private void writeJournal() throws IOException {
    if (writer != null) {
      writer.close();
    }
    Path journal = directory.resolve("journal");
    Path journalTmp = directory.resolve("journal.tmp");
    try (BufferedSink sink = Okio.buffer(fileSystem.sink(journalTmp, false))) {
      for (Entry entry : entries.values()) {
        if (entry.currentEditor != null) {
          sink.writeUtf8("DIRTY " + entry.key + "\n");
        } else {
          sink.writeUtf8("CLEAN " + entry.key + " " + entry.lengths[0] + " " + entry.lengths[1] + "\n");
        }
      }
    }
    fileSystem.atomicMove(journalTmp, journal);
    writer = Okio.buffer(fileSystem.appendingSink(journal, false));
    operationCount = 0;
    rebuildFailed = false;
  }

  // Rethrows the journal's I/O failure unchanged without declaring it, as the cache's callers check for IOException.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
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
