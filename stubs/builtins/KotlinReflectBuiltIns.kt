// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names of this package join the served kotlin-reflect classes.
package builtins

typealias BuiltInTypes = kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
typealias BuiltinNames = kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames
typealias PrimitiveKind = kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
typealias BuiltIns = kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns

/** The built-in types a declaration sees, handed on to kotlin-reflect. */
object BuiltInsLookup {
    @JvmStatic
    fun forDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor): BuiltIns =
        kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt.getBuiltIns(descriptor)
}
