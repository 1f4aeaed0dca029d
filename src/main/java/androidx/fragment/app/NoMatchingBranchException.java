package androidx.fragment.app;

/**
 * Thrown where a `when`/`switch` over a closed set of cases meets a value that none of its branches
 * handles (a log level, a flexibility or transition kind outside the known ones).
 */
public class NoMatchingBranchException extends RuntimeException {
    public NoMatchingBranchException() {
        super("no branch matches this value");
    }
}
