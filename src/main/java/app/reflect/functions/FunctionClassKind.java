/*
 * Lists four function class families, each pairing a package name with a class name prefix.
 * nameWithArity turns a prefix plus an arity into a class name. The declaration order fixes the
 * ordinals, Function 0 through KSuspendFunction 3, so reordering the constants changes any
 * ordinal-based logic.
 */
package app.reflect.functions;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public enum FunctionClassKind {
    Function(StandardNames.BUILT_INS_PACKAGE_FQ_NAME, "Function"),
    SuspendFunction(StandardNames.COROUTINES_PACKAGE_FQ_NAME, "SuspendFunction"),
    KFunction(StandardNames.KOTLIN_REFLECT_FQ_NAME, "KFunction"),
    KSuspendFunction(StandardNames.KOTLIN_REFLECT_FQ_NAME, "KSuspendFunction"),;
    public final FqName packageFqName;
    public final String classNamePrefix;
    public static final eg.c_2 classIdCache = new eg.c_2(28);

    private FunctionClassKind(FqName packageFqName, String classNamePrefix) {
        this.packageFqName = packageFqName;
        this.classNamePrefix = classNamePrefix;
    }

    /**
     * Appends the arity in decimal to the prefix, so KFunction with 2 gives KFunction2; no range
     * check on the number happens here.
     */
    public final Name nameWithArity(int number) {
        return Name.identifier(this.classNamePrefix + number);
    }
}
