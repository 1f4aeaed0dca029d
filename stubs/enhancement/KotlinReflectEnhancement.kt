// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names of package enhancement join the served kotlin-reflect classes.
package enhancement

typealias FunctionInfo = kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedFunctionEnhancementInfo
