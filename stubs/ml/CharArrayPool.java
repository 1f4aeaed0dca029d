// Stand-in for a renamed internal of kotlinx.serialization's JSON (CharArrayPool, its shared char-array pool: INSTANCE the pool, charsTotal
// the chars it holds, arrays the arrays kept for reuse; callers lock the pool) (used by kinds of app.news.list.VersatileHolder that the
// program does not construct).
package ml;

import kotlin.collections.ArrayDeque;

public final class CharArrayPool {
    public static final CharArrayPool INSTANCE = new CharArrayPool();

    public int charsTotal;
    public final ArrayDeque<char[]> arrays = new ArrayDeque<>();
}
