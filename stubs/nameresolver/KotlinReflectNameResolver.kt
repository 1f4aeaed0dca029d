// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names of this package join the served kotlin-reflect classes.
package nameresolver

typealias NameResolver = kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
