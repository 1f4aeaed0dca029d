/*
 * Orders values in one of four ways chosen by type. Type 0 compares map entries by their
 * TokenBucket key's key, type 1 compares TokenBucket values by key, and type 2 compares map
 * entries by lowercased string key. Any other type compares pairs by their string first.
 * compareValues ranks a null key first.
 */
package app.dispatch3

import app.netcore.TokenBucket
import java.util.Comparator

class SortComparator(@JvmField val type: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (type) {
        0 -> compareValues(
            ((a as Map.Entry<*, *>).key as TokenBucket).key,
            ((b as Map.Entry<*, *>).key as TokenBucket).key
        )
        1 -> compareValues((a as TokenBucket).key, (b as TokenBucket).key)
        2 -> compareValues(
            ((a as Map.Entry<*, *>).key as String).lowercase(),
            ((b as Map.Entry<*, *>).key as String).lowercase()
        )
        else -> compareValues((a as Pair<*, *>).first as String, (b as Pair<*, *>).first as String)
    }
}
