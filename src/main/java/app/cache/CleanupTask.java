package app.cache;

import androidx.datastore.preferences.protobuf.r1_2;

import app.lazy.x;

import java.io.IOException;

import app.context.e_2;
import mh.i_2;
import ok.c0_2;
import uh.c_2;

public final class CleanupTask extends i_2 implements c_2 {
  public final DiskLruCache cache;

  public CleanupTask(DiskLruCache cache, e_2 completion) {
    super(2, completion);
    this.cache = cache;
  }

  @Override
  public final e_2 create(Object object, e_2 completion) {
    return new CleanupTask(cache, completion);
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    return ((CleanupTask) create((c0_2) object, (e_2) object2))
        .invokeSuspend(x.a);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    lh.a_2 coroutineSingletons = lh.a_2.COROUTINE_SUSPENDED;
    r1_2.W(object);
    DiskLruCache diskLruCache = this.cache;
    synchronized (diskLruCache) {
      // Does nothing before initialization or after close; holding the cache lock keeps this check
      // valid for the whole cleanup.
      if (!diskLruCache.initialized || diskLruCache.closed) {
        return x.a;
      }
      try {
        diskLruCache.trimToSize();
      } catch (Exception e) {
        if (!(e instanceof IOException)) {
          throw e;
        }
        // A trim I/O failure is recorded instead of ending the task, so the rebuild check still
        // runs.
        diskLruCache.trimFailed = true;
      }
      try {
        // Rebuilds only once 2000 or more operations have accumulated.
        if (diskLruCache.operationCount >= 2000) {
          diskLruCache.rebuild();
        }
      } catch (Exception e) {
        if (!(e instanceof IOException)) {
          throw e;
        }
        diskLruCache.rebuildFailed = true;
        // After a failed rebuild, the flag is set and the writer is replaced.
        diskLruCache.writer = ql.b_2.b(new ql.g_2());
      }
      return x.a;
    }
  }
}
