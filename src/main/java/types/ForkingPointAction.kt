package types

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

/**
 * Runs against the incoming tracker.result and never resets it, so if it is already true no type
 * is checked.
 */
class ForkingPointAction(val types: ArrayList<SimpleTypeMarker>, val owner: TypeCheckState, val typeSystemContext: TypeSystemContext, val type: SimpleTypeMarker) : Function1<ForkingPointContext, Unit> {

    override fun invoke(tracker: ForkingPointContext) {
        // Once one of the types has passed the check, the remaining ones are skipped.
        types.forEach { other ->
            if (!tracker.result) {
                tracker.result = androidx.fragment.app.SameConstructorSubtypeCheck(owner, typeSystemContext, other, type, 1).invoke() as Boolean
            }
        }
    }
}
