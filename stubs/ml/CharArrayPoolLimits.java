// Stand-in for a renamed internal of kotlinx.serialization's JSON (the limits of its shared char-array pool:
// MAX_CHARS_IN_POOL the most chars it keeps) (used by kinds of app.news.list.VersatileHolder that the program does not construct).
package ml;

public final class CharArrayPoolLimits {
    public static final int MAX_CHARS_IN_POOL = 2 * 1024 * 1024;

    private CharArrayPoolLimits() {
    }
}
