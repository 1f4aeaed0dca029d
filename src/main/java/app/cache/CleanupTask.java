/*
 * Coroutine body that runs cache maintenance while holding the DiskLruCache's monitor. It trims
 * the cache to its size limit, then calls rebuild once the operation count reaches 2000. An
 * IOException from either step is not passed on: it sets trimFailed or rebuildFailed. Any other
 * exception is rethrown.
 */
package app.cache;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CleanupTask extends SuspendLambda implements Function2<Object, Object, Object> {
  public final DiskLruCache cache;

  public CleanupTask(DiskLruCache cache, Continuation completion) {
    super(2, completion);
    this.cache = cache;
  }

  @Override
  public final Continuation create(Object object, Continuation completion) {
    return new CleanupTask(cache, completion);
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    // Each invoke builds a fresh task bound to the same cache through create, then runs its body
    // with Unit as the resumed value.
    return ((CleanupTask) create((CoroutineScope) object, (Continuation) object2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed result handed in on resumption is thrown here, before any cache work starts.
    ResultKt.throwOnFailure(object);
    DiskLruCache diskLruCache = this.cache;
    synchronized (diskLruCache) {
      // No maintenance is done until the cache is initialized, and none once it is closed.
      if (!diskLruCache.initialized || diskLruCache.closed) {
        return Unit.INSTANCE;
      }
      try {
        diskLruCache.trimToSize();
      } catch (Exception e) {
        if (!(e instanceof IOException)) {
          throw e;
        }
        diskLruCache.trimFailed = true;
      }
      try {
        // The threshold is inclusive. At 1999 operations nothing is rebuilt, and at 2000 rebuild
        // runs.
        if (diskLruCache.operationCount >= 2000) {
          diskLruCache.rebuild();
        }
      } catch (Exception e) {
        if (!(e instanceof IOException)) {
          throw e;
        }
        diskLruCache.rebuildFailed = true;
        // After a failed rebuild, the writer becomes a buffered blackhole sink, so later writes to
        // it are discarded instead of failing.
        diskLruCache.writer = okio.Okio.buffer(okio.Okio.blackhole());
      }
      return Unit.INSTANCE;
    }
  }
}
