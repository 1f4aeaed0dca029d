package app.reflect.functions;

import ii.o_2;

public enum FunctionClassKind {
    Function(o_2.k, "Function"),
    SuspendFunction(o_2.e, "SuspendFunction"),
    KFunction(o_2.h, "KFunction"),
    /**
     * KFunction and KSuspendFunction take the same package value.
     */
    KSuspendFunction(o_2.h, "KSuspendFunction"),;
    public final kj.c_2 packageFqName;
    public final String classNamePrefix;
    public static final eg.c_2 classIdCache = new eg.c_2(28);

    private FunctionClassKind(kj.c_2 packageFqName, String classNamePrefix) {
        this.packageFqName = packageFqName;
        this.classNamePrefix = classNamePrefix;
    }

    /**
     * The arity is appended to the prefix; for example, SuspendFunction with 2 gives
     * SuspendFunction2.
     */
    public final kj.f_2 nameWithArity(int number) {
        return kj.f_2.e(this.classNamePrefix + number);
    }
}
