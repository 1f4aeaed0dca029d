package androidx.fragment.app;

/**
 * Thrown where a `when`/`switch` over a closed set of cases meets a value that none of its branches
 * handles (a log level, a flexibility or transition kind outside the known ones).
 */
public class h0_2 extends RuntimeException {
    public h0_2() {
        super("no branch matches this value");
    }
}
