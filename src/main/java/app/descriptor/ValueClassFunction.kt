/*
 * A function over a TypeRefiner with a chosen arity; invoke always returns null, whatever refiner
 * it gets.
 */
package app.descriptor

import kotlin.jvm.internal.Lambda
import types.TypeRefiner

private class ValueClassFunction(arity: Int) : Lambda<Any?>(arity), (TypeRefiner) -> Any? {
    override fun invoke(refiner: TypeRefiner): Any? {
        return null
    }
}
