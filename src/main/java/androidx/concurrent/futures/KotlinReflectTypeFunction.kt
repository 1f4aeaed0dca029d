package androidx.concurrent.futures

import app.dispatch3.GenericWorker
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import types.ErasureKey
import types.Supertypes
import types.TypeSubstitutor

/**
 * A one-argument function whose job is picked by kind (target is the object it works for):
 * 12 - the supertypes of a type constructor met again while they are being computed (a cycle):
 *      a single CYCLIC_SUPERTYPES error type (ClassifierDescriptorBase's supertypes cache);
 * 15 - the erased upper bound of a type parameter (the key's), memoized by GenericWorker kind 20;
 * 22 - the next id of a type name (GenericWorker kind 19: its counter in secondary).
 * Other kinds: the continuation that a mediated native ad load resumes (NativeAdBridge), which no
 * caller constructs.
 */
class KotlinReflectTypeFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            12 -> Supertypes(listOf(ErrorUtils.createErrorType(ErrorTypeKind.CYCLIC_SUPERTYPES)))
            15 -> {
                val eraser = target as GenericWorker
                val key = value as ErasureKey
                val visited = key.typeAttr.visitedTypeParameters
                if (visited != null && key.typeParameter.original in visited) {
                    eraser.getDefaultType(key.typeAttr)
                } else {
                    eraser.collectUpperBounds(TypeSubstitutor.EMPTY, key.typeParameter.upperBounds, key.typeAttr).firstOrNull()
                        ?: eraser.getDefaultType(key.typeAttr)
                }
            }
            22 -> ((target as GenericWorker).secondary as AtomicInteger).getAndIncrement()
            else -> throw androidx.fragment.app.NoMatchingBranchException()
        }
}
