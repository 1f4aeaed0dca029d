// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names of this package join the served kotlin-reflect classes;
// Identifier makes a name from an identifier.
package names

typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId
typealias ClassIdentifier = kotlin.reflect.jvm.internal.impl.name.ClassId
typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
typealias FqName = kotlin.reflect.jvm.internal.impl.name.FqName
typealias QualifiedName = kotlin.reflect.jvm.internal.impl.name.FqName

object Identifier {
    @JvmStatic
    fun of(name: String): Name = Name.identifier(name)
}
