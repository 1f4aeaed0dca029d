/*
 * Creates a DiskLruCache from the given size limit, dispatcher, file system and directory, and
 * keeps that same file system in a public field.
 */
package app.cache;

import kotlinx.coroutines.CoroutineDispatcher;

import okio.FileSystem;
import okio.Path;

public final class CacheOpener {
  public final FileSystem fileSystem;
  public final DiskLruCache cache;

  public CacheOpener(long maxSize, CoroutineDispatcher dispatcher, FileSystem fileSystem, Path directory) {
    this.fileSystem = fileSystem;
    cache = new DiskLruCache(maxSize, dispatcher, fileSystem, directory);
  }
}
