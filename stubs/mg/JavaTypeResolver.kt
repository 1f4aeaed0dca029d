// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): here the resolver of Java types of one
// resolution context (kotlin-reflect's own needs its final context class, so this one keeps what it is given).
package mg

import xi.TypeParameterResolver

class JavaTypeResolver(val context: Any, val typeParameterResolver: TypeParameterResolver)
