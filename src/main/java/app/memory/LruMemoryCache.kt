/*
 * Serves as an LRU cache in one of two modes fixed by the constructor. Bitmap mode sizes each
 * entry by its own size field. Statement mode prepares a SQL statement on a miss. On removal,
 * bitmap entries are handed to the owner's primary holder and statements are closed.
 */
package app.memory

import app.news.list.VersatileHolder
import app.util2.SharedHelper
import cache.BaseLruCache
import coil.memory.MemoryCache
import db.CachingConnection
import sqlite.SqlStatement

class LruMemoryCache : BaseLruCache<Any, Any> {

    // 0: bitmap entries owned by a SharedHelper, 1: prepared statements owned by a CachingConnection
    val mode: Int
    val owner: Any

    constructor(maxSize: Int, helper: SharedHelper) : super(maxSize) {
        mode = 0
        owner = helper
    }

    /**
     * Statement mode always uses a maximum size of 25.
     */
    constructor(cache: CachingConnection) : super(25) {
        mode = 1
        owner = cache
    }

    /**
     * In statement mode the key is the SQL text, prepared on the owner's connection; bitmap mode
     * defers to the base class.
     */
    override fun create(key: Any): Any? {
        return when (mode) {
            1 -> {
                val sql = key as String
                (owner as CachingConnection).connection.prepare(sql)
            }
            else -> super.create(key)
        }
    }

    override fun sizeOf(key: Any, value: Any): Int {
        return when (mode) {
            0 -> (value as WaitClickListener).size
            else -> super.sizeOf(key, value)
        }
    }

    /**
     * The evicted flag is not checked, so this runs for both eviction and replacement.
     */
    override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?) {
        when (mode) {
            0 -> {
                val oldEntry = oldValue as WaitClickListener
                ((owner as SharedHelper).primary as VersatileHolder).putBitmap(
                        key as MemoryCache.Key, oldEntry.bitmap, oldEntry.extras, oldEntry.size)
            }
            else -> {
                val statement: AutoCloseable = oldValue as SqlStatement
                statement.close()
                super.entryRemoved(evicted, key as String, statement, newValue as SqlStatement?)
            }
        }
    }
}
