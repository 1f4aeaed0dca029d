/*
 * Forwarding file system that creates every missing parent directory of a file before opening a
 * sink to it. All other operations pass straight to the delegate.
 */
package app.cache;

import okio.FileSystem;
import okio.ForwardingFileSystem;
import okio.Path;
import okio.Sink;

public final class DirectoryCreatingFileSystem extends ForwardingFileSystem {
  public DirectoryCreatingFileSystem(FileSystem delegate) {
    super(delegate);
  }

  @Override
  public final Sink sink(Path file, boolean mustCreate) {
    try {
      Path parent = file.parent();
      // A path with no parent, such as a root, is opened without creating anything.
      if (parent != null) {
        createDirectories(parent);
      }
      return super.sink(file, mustCreate);
    } catch (Throwable thrown) {
      // Any throwable from directory creation or from the delegate's sink, checked ones included,
      // leaves this method unchanged.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
