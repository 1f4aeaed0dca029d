package app.cache;

import ql.f0_2;
import ql.n0_2;
import ql.s_2;
import ql.t_2;

public final class DirectoryCreatingFileSystem extends t_2 {
  public DirectoryCreatingFileSystem(s_2 delegate) {
    super(delegate);
  }

  @Override
  public final n0_2 sink(f0_2 file, boolean mustCreate) {
    try {
      f0_2 parent = file.b();
      // Parent directories are created before opening the sink; a null parent skips this.
      if (parent != null) {
        createDirectories(parent);
      }
      return super.sink(file, mustCreate);
    } catch (Throwable thrown) {
      // Rethrows any failure unchanged, including checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
