package androidx.fragment.app

import kotlin.reflect.jvm.internal.impl.types.AbstractTypeChecker
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

/**
 * A check whose job is picked by kind:
 * 1 - one fork of types.ForkingPointAction: whether [subType]'s arguments fit [superType] of the same constructor.
 */
class SameConstructorSubtypeCheck(
    @JvmField val state: TypeCheckerState,
    @JvmField val typeSystemContext: TypeSystemContext,
    @JvmField val subType: SimpleTypeMarker,
    @JvmField val superType: SimpleTypeMarker,
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            1 -> AbstractTypeChecker.INSTANCE.isSubtypeForSameConstructor(state, typeSystemContext.asArgumentList(subType), superType)
            else -> throw NoMatchingBranchException()
        }
}
