package app.cache;

import ok.y_2;

import ql.f0_2;
import ql.s_2;

public final class CacheOpener {
  public final s_2 fileSystem;
  public final DiskLruCache cache;

  public CacheOpener(long maxSize, y_2 dispatcher, s_2 fileSystem, f0_2 directory) {
    this.fileSystem = fileSystem;
    // The cache gets the same fileSystem kept here, plus the size limit and dispatcher.
    cache = new DiskLruCache(maxSize, dispatcher, fileSystem, directory);
  }
}
