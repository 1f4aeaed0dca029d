package f2

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The latest viewport hint sent for one load direction ([value]) and the flow that carries hints to
 * the loader ([flow]).
 */
class HintFlow {
    @JvmField
    var value: ViewportHint? = null

    @JvmField
    val flow = MutableSharedFlow<ViewportHint>(replay = 1, extraBufferCapacity = 1)
}
