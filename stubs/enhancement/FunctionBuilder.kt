// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): here the builder of one function's
// predefined type enhancement (kotlin-reflect keeps its own builder private to its outer builder).
package enhancement

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo

class FunctionBuilder(val owner: Any, val functionName: String) {
    /** Each parameter's JVM type with its enhancement. */
    val parameters: MutableList<Pair<String, TypeEnhancementInfo?>> = ArrayList()
    /** The JVM return type with its enhancement; "V" (void) until set. */
    var returnType: Pair<String, TypeEnhancementInfo?> = Pair("V", null)
}
