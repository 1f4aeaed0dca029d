package app.ads

import ads_mobile_sdk.ao
import ads_mobile_sdk.ov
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
    // Kinds 2 and 3 run the same call, as do 5 and 6; only kind 4 passes true to w.
    return when (kind) {
      0 -> {
        val receiver: ov = this.receiver as qr0
        // Both flag lookups pass false and cast the result to Boolean, so the lookup must yield a
        // Boolean.
        receiver.a("gads:attribution_reporting:enabled", false, ao.`a$7`) as Boolean
      }
      1 -> {
        val receiver: ov = this.receiver as qr0
        receiver.a("gads:topics_signal:enabled", false, ao.`a$7`) as Boolean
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
        val receiver = this.receiver as o2.y_2
        CoroutineScopes.cancel(receiver.a, null)
        receiver.g()
        val connectionManager = receiver.e
        (connectionManager.f as q2.b_2).close()
        // The open helper may be null; only a present one is closed.
        val openHelper: Closeable? = connectionManager.g as x2.c_2?
        openHelper?.close()
        Unit
      }
    }
  }
}
