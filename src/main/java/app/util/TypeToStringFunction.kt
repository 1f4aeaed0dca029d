/*
 * A function object from Type to String that delegates to AppHelpers.typeToString;
 * ParameterizedTypeImpl uses the shared TYPE_TO_STRING instance as the transform when it joins its
 * type arguments into a name.
 */
package app.util

import java.lang.reflect.Type
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
class TypeToStringFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Type) -> String {
    override operator fun invoke(type: Type): String {
        return AppHelpers.typeToString(type)
    }

    companion object {
        val TYPE_TO_STRING = TypeToStringFunction(
            1,
            AppHelpers::class.java,
            "typeToString",
            "typeToString(Ljava/lang/reflect/Type;)Ljava/lang/String;",
            1
        )
    }
}
