/*
 * A bound function reference whose invoke() switches on kind. Kinds 0 and 1 read a Boolean flag
 * from a qr0 receiver. Kinds 2 and 3 call e() on the receiver, and kinds 4 to 6 call w on the
 * receiver's c with true or false. Any other kind shuts down a RoomDatabase receiver. Every branch
 * except 0 and 1 returns Unit.
 */
package app.ads

import ads_mobile_sdk.FlagValueKind
import ads_mobile_sdk.FlagSource
import ads_mobile_sdk.qr0
import java.io.Closeable
import kotlin.jvm.internal.FunctionReferenceImpl
import ok.CoroutineScopes

/** Bound function reference; [kind] selects the function invoked on the receiver. */
class ReceiverInvoker(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
  override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        // The lookup passes false as the default and casts the result to Boolean, so a non-Boolean
        // value throws.
        val receiver: FlagSource = this.receiver as qr0
        receiver.a("gads:attribution_reporting:enabled", false, FlagValueKind.BOOLEAN) as Boolean
      }
      1 -> {
        val receiver: FlagSource = this.receiver as qr0
        receiver.a("gads:topics_signal:enabled", false, FlagValueKind.BOOLEAN) as Boolean
      }
      2 -> {
        (this.receiver as c.a0_2).e()
        Unit
      }
      3 -> {
        (this.receiver as c.a0_2).e()
        Unit
      }
      4 -> {
        (this.receiver as f2.n1_2).c.w(true)
        Unit
      }
      5 -> {
        (this.receiver as f2.n1_2).c.w(false)
        Unit
      }
      6 -> {
        (this.receiver as f2.n1_2).c.w(false)
        Unit
      }
      else -> {
        // Cancels the receiver's coroutine scope, then closes its connection manager.
        val receiver = this.receiver as o2.RoomDatabase
        CoroutineScopes.cancel(receiver.coroutineScope, null)
        receiver.stopInvalidationTracking()
        val connectionManager = receiver.connectionManager
        (connectionManager.connectionPool as q2.ConnectionPool).close()
        // The support open helper may be null, and then only the connection pool is closed.
        val openHelper: Closeable? = connectionManager.supportOpenHelper as androidx.sqlite.db.SupportSQLiteOpenHelper?
        openHelper?.close()
        Unit
      }
    }
  }
}
