// Stand-in for a renamed internal of kotlinx.serialization's JSON (the limits of its shared char-array pool: a the most
// chars it keeps) (used by kinds of app.news.list.VersatileHolder that the program does not construct).
package ml;

public final class a_2 {
    public static final int a = 2 * 1024 * 1024;

    private a_2() {
    }
}
