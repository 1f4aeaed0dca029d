// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names of package erasure join the served kotlin-reflect classes.
package erasure

typealias ErasureAttributes = kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
typealias UpperBoundEraser = kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
