/*
 * A suspend function object whose result depends on the index: 0 and 1 return Unit, 2 builds and
 * returns a jq0 message, and any other index returns t70.p().
 */
package app.ads

import ads_mobile_sdk.iu0
import ads_mobile_sdk.jq0
import ads_mobile_sdk.t70

class SwitchChangeListener(
    @JvmField val index: Int
) : suspend (Any?) -> Any? {

    // Indexes 2 and 3 supply default messages; 0 and 1 only complete.
    override suspend fun invoke(arg: Any?): Any? {
        when (index) {
            0 -> {}
            1 -> {}
            2 -> {
                val builder: iu0 = jq0.v()
                builder.`b$1`()
                val message = builder.b_3 as jq0
                // ORs 4 into the value read by jq0.c, so its other bits stay as they were.
                jq0.g(message, 4 or jq0.c(message))
                jq0.h(message)
                return builder.a() as jq0
            }
            else -> {
                return t70.p()
            }
        }
        return Unit
    }
}
