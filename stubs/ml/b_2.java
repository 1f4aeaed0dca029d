// Stand-in for a renamed internal of kotlinx.serialization's JSON (its shared char-array pool: c the pool, a the chars it
// holds, b_3 the arrays kept for reuse; callers lock the pool) (used by kinds of app.news.list.VersatileHolder that the
// program does not construct).
package ml;

import kotlin.collections.ArrayDeque;

public final class b_2 {
    public static final b_2 c = new b_2();

    public int a;
    public final ArrayDeque<char[]> b_3 = new ArrayDeque<>();
}
