package f2

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The latest viewport hint sent for one load direction ([a]) and the flow that carries hints to
 * the loader ([b]).
 */
class o0_2 {
    @JvmField
    var a: f4_2? = null

    @JvmField
    val b = MutableSharedFlow<f4_2>(replay = 1, extraBufferCapacity = 1)
}
