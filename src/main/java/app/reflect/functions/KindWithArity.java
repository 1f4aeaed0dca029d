/*
 * Value pair of a function class kind and an arity, with equality and hashing over both fields so
 * it works as a hash key.
 */
package app.reflect.functions;

public final class KindWithArity {
    public final FunctionClassKind kind;
    public final int arity;

    public KindWithArity(FunctionClassKind functionClassKind, int number) {
        this.kind = functionClassKind;
        this.arity = number;
    }

    public final boolean equals(Object res) {
        KindWithArity other;
        if (this == res) {
            return true;
        }
        if (res instanceof KindWithArity) {
            other = (KindWithArity) res;
            // Kinds are enum constants, so a reference comparison is enough.
            if (this.kind != other.kind) {
                return false;
            }
            return this.arity == other.arity;
        }
        return false;
    }

    public final int hashCode() {
        // The hash is the kind's hash times 31 plus the arity itself, since Integer.hashCode(n)
        // returns n.
        return this.kind.hashCode() * 31 + Integer.hashCode(this.arity);
    }

    public final String toString() {
        return "KindWithArity(kind=" + this.kind + ", arity=" + this.arity + ')';
    }
}
