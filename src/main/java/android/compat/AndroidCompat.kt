package android.compat

import android.app.AppOpsManager
import android.content.Context
import android.graphics.PorterDuff
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.lifecycle.ViewModel
import aws.smithy.kotlin.runtime.collections.toMutableAttributes
import androidx.transition.i_2
import androidx.viewpager2.widget.k_2
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl

object AndroidCompat {
  @JvmField
  var pagerWidget: k_2? = null

  @JvmStatic
  fun Bundle?.hasSamePageAndPageSizeValues(other: Bundle?): Boolean {
    if (this === other) {
      return true
    } else if (this == null) {
      // Both null was already handled above, so other is non-null here. A null bundle equals one
      // where PAGE and PAGE_SIZE are both absent or -1.
      return other!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
        other.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
    } else if (other == null) {
      return this.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
        this.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
    }
    return this.getInt("android.media.browse.extra.PAGE", -1) ==
      other.getInt("android.media.browse.extra.PAGE", -1) &&
      this.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
      other.getInt("android.media.browse.extra.PAGE_SIZE", -1)
  }

  /** Create an instance for a given class from an invocationHandler (null if the handler is null) */
  @JvmStatic
  fun <T> createProxy(
    clazz: Class<T>,
    invocationHandler: InvocationHandler?
  ): T? {
    // The proxy is defined in AndroidCompat's class loader, so clazz must be visible from that
    // loader.
    return if (invocationHandler == null) null else
      clazz.cast(
        Proxy.newProxyInstance(
          AndroidCompat::class.java.classLoader,
          arrayOf(clazz),
          invocationHandler
        )
      )
  }

  /**
   * Checks [permission] for this process and, if the permission maps to an app op, the mode of that op.
   *
   * @param context Context for accessing resources.
   * @param permission The permission to be checked.
   * @return 0 if granted, -1 if the permission is denied, -2 if the app op is not allowed.
   */
  @JvmStatic
  fun checkAppPermission(context: Context, permission: String): Int {
    val pid: Int = Process.myPid()
    val uid: Int = Process.myUid()
    var packageName: String? = context.packageName

    // Check the permission with android.content.Context#checkPermission.
    if (context.checkPermission(permission, pid, uid) == -1) {
      // A denied permission returns -1 before any app op is checked.
      return -1
    }

    // Check with an appropriate op if an app op is associated with the permission.
    val op: String? = AppOpsManager.permissionToOp(permission)
    if (op != null) {
      // With no package name, the first package listed for this uid is used; if none is listed,
      // the result is -1.
      if (packageName == null) {
        val packagesForUid: Array<out String>? = context.packageManager
          .getPackagesForUid(uid)
        if (packagesForUid == null || packagesForUid.size <= 0) {
          return -1
        }
        packageName = packagesForUid[0]
      }
      val mode: Int
      if (Process.myUid() == uid && context.packageName == packageName) {
        if (Build.VERSION.SDK_INT >= 29) {
          val appOpsManager = context.getSystemService(AppOpsManager::class.java)
          val callingUid = Binder.getCallingUid()
          // A missing AppOpsManager counts as mode 1, which becomes -2 below.
          var result = if (appOpsManager == null) 1 else appOpsManager.checkOpNoThrow(op, callingUid, packageName)
          // The own uid and op package are checked only after the calling uid passes.
          if (result == 0) {
            val opPackageName = n0.f_2.a(context)
            result = if (appOpsManager != null) appOpsManager.checkOpNoThrow(op, uid, opPackageName) else 1
          }
          mode = result
        } else {
          @Suppress("DEPRECATION")
          mode = context.getSystemService(AppOpsManager::class.java)!!
            .noteProxyOpNoThrow(op, packageName)
        }
      } else {
        // Proxy operations to other packages and UIDs.
        @Suppress("DEPRECATION")
        mode = context.getSystemService(AppOpsManager::class.java)!!
          .noteProxyOpNoThrow(op, packageName)
      }
      // Every non-zero mode maps to -2, not just one specific mode.
      if (mode != 0) {
        return -2
      }
    }
    return 0
  }

  /**
   * Throws IllegalArgumentException unless `n >= 0`. The error message is `name`.
   */
  @JvmStatic
  fun checkNonNegative(n: Long, name: String) {
    if (n < 0) throw IllegalArgumentException(name)
  }

  /** Creates a proxy implementing [annotationClass] that is backed by [values]. */
  @JvmStatic
  fun createAnnotationInstance(
    annotationClass: Class<*>,
    values: Map<*, *>?,
    methods: List<*>
  ): Any {
    // The hash code and string are computed at most once per proxy, on first use.
    val lazyHashCode = lazy(gd.e_2(values, 2))
    val lazyToString = lazy(bk.b0_2(15, annotationClass, values))
    return Proxy.newProxyInstance(
      annotationClass.classLoader,
      arrayOf(annotationClass),
      gi.b_2(annotationClass, values, lazyToString, lazyHashCode, methods)
    )
  }

  /**
   * Creates a new instance of [modelClass] through its public parameterless constructor.
   */
  @JvmStatic
  fun createViewModel(modelClass: Class<out ViewModel?>): ViewModel {
    val viewModelClass: Class<out ViewModel?> = modelClass
    val constructor: Constructor<*>
    try {
      constructor = viewModelClass.getDeclaredConstructor()
    } catch (e: NoSuchMethodException) {
      throw RuntimeException("Cannot create an instance of $viewModelClass", e)
    }
    // getDeclaredConstructor also finds non-public constructors, so they are rejected here.
    if (!Modifier.isPublic(constructor.modifiers)) {
      throw RuntimeException("Cannot create an instance of $viewModelClass")
    }
    val instance: ViewModel?
    try {
      instance = constructor.newInstance() as ViewModel
    } catch (e: InstantiationException) {
      throw RuntimeException("Cannot create an instance of $viewModelClass", e)
    } catch (e: IllegalAccessException) {
      throw RuntimeException("Cannot create an instance of $viewModelClass", e)
    }
    return instance
  }

  @JvmStatic
  fun KClassifier.jvmErasure(): KClass<*> {
    if (this is KClass<*>) {
      return this
    }
    if (this !is KTypeParameter) {
      throw kotlin.reflect.jvm.internal.n1_2("Cannot calculate JVM erasure for type: $this")
    }
    val bounds = upperBounds
    // Prefer the first bound whose class kind is neither 2 nor 5, then any bound, then Any.
    val bound = bounds.firstOrNull {
      val classDescriptor = (it as KTypeImpl).a.P().g() as? li.e_2
      classDescriptor != null && classDescriptor.m0() != 2 && classDescriptor.m0() != 5
    } ?: bounds.lastOrNull() as KType?
    return bound?.jvmErasure() ?: Any::class
  }

  @JvmStatic
  fun KType.jvmErasure(): KClass<*> {
    val classifier = classifier
      ?: throw kotlin.reflect.jvm.internal.n1_2("Cannot calculate JVM erasure for type: $this")
    return classifier.jvmErasure()
  }

  @JvmStatic
  fun gl.a_2<*>.wrapIfNullable(): gl.a_2<*> {
    if (descriptor.b()) {
      return this
    }
    return kl.g0_2(this)
  }

  @JvmStatic
  fun al.v_2.finishQuietly() {
    l()
  }

  @JvmStatic
  fun writeIntBigEndian(
    v: Int,
    offset: Int,
    buffer: ByteArray
  ) {
    // Writes the most significant byte first, so 0x01020304 is stored as 01 02 03 04. Needs offset
    // + 3 < buffer.size.
    buffer[offset] = (v ushr 24).toByte()
    buffer[offset + 1] = (v ushr 16).toByte()
    buffer[offset + 2] = (v ushr 8).toByte()
    buffer[offset + 3] = v.toByte()
  }

  @JvmStatic
  fun isInRange(fromInclusive: Int, toExclusive: Int, value: Double): Boolean {
    // The range is half-open: value == toExclusive gives false.
    return value >= fromInclusive && value < toExclusive
  }

  /** Checks only the first nine entries. */
  @JvmStatic
  fun isAllZero(values: LongArray): Boolean {
    // Throws if values has fewer than nine entries. Entries after index 8 are ignored.
    for (i in 0 until 9) {
      if (values[i] != 0L) return false
    }
    return true
  }

  @JvmStatic
  fun kotlin.coroutines.CoroutineContext.toListenableFuture(block: (Any?, Any?) -> Any?): com.google.common.util.concurrent.ListenableFuture<Any?> {
    return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(i_2(this, kotlinx.coroutines.CoroutineStart.DEFAULT, block))
  }

  @JvmStatic
  fun writeLongBigEndian(
    buffer: ByteArray,
    offset: Int,
    v: Long
  ) {
    // Writes the high 32 bits first, so the eight bytes from offset to offset + 7 hold v
    // big-endian.
    writeIntBigEndian((v ushr 32).toInt(), offset, buffer)
    writeIntBigEndian(v.toInt(), offset + 4, buffer)
  }

  @JvmStatic
  fun al.v_2.flushQuietly() {
    j()
  }

  @JvmStatic
  fun r0.b_2?.toPorterDuffMode(): PorterDuff.Mode? {
    if (this == null) {
      return null
    }
    // Maps by ordinal, so reordering r0.b_2 changes the result. Ordinals above 17 give null.
    return when (ordinal) {
      0 -> PorterDuff.Mode.CLEAR
      1 -> PorterDuff.Mode.SRC
      2 -> PorterDuff.Mode.DST
      3 -> PorterDuff.Mode.SRC_OVER
      4 -> PorterDuff.Mode.DST_OVER
      5 -> PorterDuff.Mode.SRC_IN
      6 -> PorterDuff.Mode.DST_IN
      7 -> PorterDuff.Mode.SRC_OUT
      8 -> PorterDuff.Mode.DST_OUT
      9 -> PorterDuff.Mode.SRC_ATOP
      10 -> PorterDuff.Mode.DST_ATOP
      11 -> PorterDuff.Mode.XOR
      12 -> PorterDuff.Mode.ADD
      13 -> PorterDuff.Mode.MULTIPLY
      14 -> PorterDuff.Mode.SCREEN
      15 -> PorterDuff.Mode.OVERLAY
      16 -> PorterDuff.Mode.DARKEN
      17 -> PorterDuff.Mode.LIGHTEN
      else -> null
    }
  }

  /**
   * If no emission is in progress, sends the terminal event to [actual]: the collected error if
   * there is one, otherwise completion.
   *
   * @param actual the actual observer
   * @param wip the atomic counter used as the guardian
   * @param error the container of errors
   */
  @JvmStatic
  fun drainTerminate(
    actual: fg.v_2<*>,
    wip: AtomicInteger,
    error: zg.c_2
  ) {
    // Only the call that finds wip at 0 emits. The increment is kept, so an onNext in progress
    // sees it when it decrements and emits the terminal event itself.
    if (wip.getAndIncrement() == 0) {
      val ex = zg.g_2.b(error)
      if (ex != null) {
        actual.onError(ex)
      } else {
        actual.onComplete()
      }
    }
  }

  /**
   * Adds the given error to the error container and, if no emission is in progress, sends the
   * collected error. An error that cannot be added is passed on instead.
   *
   * @param observer the observer receiving the error
   * @param error the exception to send as an error
   * @param wip the atomic integer counting the entries
   * @param errors the container of errors
   */
  @JvmStatic
  fun handleError(
    observer: fg.v_2<*>,
    error: Throwable,
    wip: AtomicInteger,
    errors: zg.c_2
  ) {
    if (zg.g_2.a(errors, error)) {
      if (wip.getAndIncrement() == 0) {
        observer.onError(zg.g_2.b(errors))
      }
    } else {
      // An error that cannot be added never reaches observer.
      l3.v_2.C(error)
    }
  }

  @JvmStatic
  fun drainOnNext(
    observer: fg.v_2<Any?>,
    value: Any?,
    wip: AtomicInteger,
    error: zg.c_2
  ) {
    // Reading wip before the CAS skips the CAS when it is busy. If wip is non-zero, this value is
    // not emitted.
    if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
      observer.onNext(value)
      // A non-zero count here means a terminal call arrived during onNext; that event is delivered
      // now.
      if (wip.decrementAndGet() != 0) {
        val ex = zg.g_2.b(error)
        if (ex != null) {
          observer.onError(ex)
        } else {
          observer.onComplete()
        }
      }
    }
  }

  @JvmStatic
  fun MutableList<Any?>.appendElement(element: o7.o_2) {
    hh.n_2.w0(this)
    add(element)
  }

  @JvmStatic
  fun al.v_2.finishDefault() {
    k()
  }

  @JvmStatic
  fun List<Any?>.lastElement(): Any? {
    // Throws on an empty list.
    return this[size - 1]
  }

  @JvmStatic
  fun unwrapResponseResult(src: c9.j_2, methodName: String): c9.j_2 {
    // For methodName "Get", the root must be "GetResponse" and its child "GetResult".
    val responseElementName = methodName + "Response"
    val resultElementName = methodName + "Result"

    if (src.h() != responseElementName) {
      throw m7.a_2("invalid root, expected $responseElementName; found `${src.b_3}`")
    }

    val responseElement = src.i()

    if (responseElement == null || responseElement.h() != resultElementName) {
      throw m7.a_2("invalid result, expected $resultElementName; found `${responseElement?.b_3}`")
    }

    return responseElement
  }

  @JvmStatic
  fun b6.e_2.withMetric(metric: aws.smithy.kotlin.runtime.businessmetrics.BusinessMetric): b6.e_2 {
    val state = (this as b6.f_2).e
    // A state that is already m6.k_2 gets the metric and this is returned. Any other state is
    // converted first and passed on to bm.l_2.f.
    if (state is m6.k_2) {
      h6.b_2.c(state, metric)
      return this
    }
    val converted = (state as aws.smithy.kotlin.runtime.collections.Attributes).toMutableAttributes()
    h6.b_2.c(converted, metric)
    return bm.l_2.f(this, null, converted, 31)
  }
}
