/*
 * One holder class serves many unrelated roles, and the constructor picks the role by setting
 * kind, payload and index. Payload can be an st3 stack with index as its fill level, or a char
 * buffer with index as its used length. It can also be a key-to-weak-bitmap cache with index
 * counting inserts, or a Bitmap compress format with index as the quality. In callback roles it is
 * a fragment, billing client or statement source, with index carrying an extra argument. Each
 * method casts payload to the type it expects, so calling a method that does not match the
 * constructed role fails with ClassCastException.
 */
package app.news.list

import ads_mobile_sdk.st3
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.core.widget.VerticalScrollListener
import app.ads.combineOffsets
import app.ads.InvalidStackIndexException
import app.ads.StackLimitException
import app.feed.CategoryCallback
import app.news.util.NewsGlobals
import coil.memory.MemoryCache
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzjd
import com.google.android.gms.internal.play_billing.zzp
import com.google.android.gms.internal.play_billing.zzr
import com.galmebex.news.content_video.ContentVideoActivity
import com.galmebex.news.content_video.ContentVideoPageFragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import org.json.JSONArray

class VersatileHolder : CategoryCallback, zzr, VerticalScrollListener, ResourceTranscoder<Bitmap, ByteArray> {
    /**
     * Only toString reads this; kind 6 marks a char buffer.
     */
    @JvmField
    var kind: Int = 0
    @JvmField
    var payload: Any? = null
    /**
     * Its meaning follows payload: stack fill level, buffer length, insert counter, compress
     * quality, scroll anchor or a value passed on to a callback.
     */
    @JvmField
    var index: Int = 0

    constructor(index: Int, kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
        this.index = index
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.index = 0
    }

    /**
     * The marker byte is never read; it only separates this overload from the others. Kind 6
     * leaves payload null, so a CharArray must be assigned before append or toString.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            // Kind 5 is the store used by putBitmap and trimCache.
            5 -> payload = LinkedHashMap<MemoryCache.Key, ArrayList<j8.WeakCacheValue>>()
            6 -> {}
            8 -> {
                // putBitmap-free kind used by transcode: JPEG at quality 100 is what compress receives.
                payload = Bitmap.CompressFormat.JPEG
                index = 100
            }
            9 -> {
                index = 1
                payload = Collections.singletonList<Any?>(null)
            }
            else -> {
                val values = intArrayOf(1516266761, 1142957872, 446044582, 1147282962, 861635011, -1643766350, 500618996,
                    1941690360, 410409117)
                val remainder = values[7] % values[8]
                // Any kind not listed above gets an empty st3 stack, with index 0 as the fill
                // level used by push, pop and resolveIndex.
                payload = ArrayList<st3?>()
                index = 0
            }
        }
    }

    /**
     * Kind 7 wraps source for register; register does not read the stored position.
     */
    constructor(source: j0.e_2, position: Int) {
        kind = 7
        payload = source
        index = position
    }

    companion object {
        @JvmStatic
        fun deleteDatabaseFile(name: String) {
            // An in-memory database name, in any letter case, has no file and is skipped. Any
            // exception thrown by the deletion is caught and ignored, so the call never reports
            // failure.
            if (!name.equals(":memory:", ignoreCase = true)) {
                // Trimming every char up to a space makes names of only whitespace or control
                // chars count as blank.
                if (name.trim { it <= ' ' }.length == 0) {
                    return
                }
                try {
                    SQLiteDatabase.deleteDatabase(File(name))
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Maps a caller-relative stack index to an absolute slot in the st3 stack, or throws
     * InvalidStackIndexException.
     */
    fun resolveIndex(stackIndex: Long): Int {
        // Offsets are derived from fixed constant tables.
        val values = intArrayOf(2001100545, 2130723407, 140753313, -149863858, -2003236720, 202391198, 23353437, 1141616124,
            84353895)
        val delta = combineOffsets(
            values[1] and values[0].inv() or values[2],
            values[0] and values[3] or values[4],
            values[5],
            values[6]
        ) xor (values[7] % values[8])
        val longValues = longArrayOf(269441500L, 1994078854L, 158128940L, -158130045L, -1992289935L, 556430036L, 8936987L,
            2147469841L, 438792350L)
        val first = longValues[0]
        val negativeBase = ((first.inv() and longValues[1] or longValues[2]) +
                (first and longValues[3] or longValues[4]) - longValues[5] + longValues[6]) xor (longValues[7] % longValues[8])
        // A non-negative stackIndex counts down from the top (index), a negative stackIndex counts up from
        // negativeBase; either way the result must land in the filled range [0, index).
        val resolved: Long = if (stackIndex >= 0L) {
            index + delta - stackIndex
        } else {
            negativeBase + -stackIndex
        }
        // The bounds check runs on the Long value before toInt, so no out-of-range Long can pass
        // and then be truncated into range.
        if (resolved < 0L || resolved >= index) {
            throw InvalidStackIndexException()
        }
        return resolved.toInt()
    }

    /**
     * Refuses with StackLimitException once the fill level reaches the computed limit.
     */
    fun push(st: st3) {
        val values = intArrayOf(524133589, 740889625, 408955079, 621796408, 24562149, 1207357565, 297783268, 1066077375,
            937558955)
        val limit = combineOffsets(
            values[1] and values[0].inv() or values[2],
            values[0] and values[3] or values[4],
            values[5],
            values[6]
        ) xor (values[7] % values[8])
        val current = index
        if (current >= limit) {
            throw StackLimitException(0)
        }
        val stack = payload as ArrayList<st3?>
        // Slots cleared by pop stay in the list as nulls, so push reuses them by position and
        // appends only when the fill level equals the list size.
        if (current == stack.size) {
            stack.add(st)
        } else {
            stack[index] = st
        }
        index++
    }

    /**
     * Throws on an empty stack; otherwise it reads the slot at index plus step, clears that slot
     * so the list no longer holds the entry, and moves index by step.
     */
    fun pop(): st3? {
        val values = intArrayOf(91119157, 1459677288, 586253619, -183145911, -1567288443, 919325394, 146725508, 787086305,
            459541652)
        val step = combineOffsets(
            values[1] and values[0].inv() or values[2],
            values[0] and values[3] or values[4],
            values[5],
            values[6]
        ) xor (values[7] % values[8])
        val current = index
        if (current <= 0) {
            throw InvalidStackIndexException()
        }
        val stack = payload as ArrayList<st3?>
        val st = stack[current + step]
        stack[index + step] = null
        index += step
        return st
    }

    override fun onReceiveFailed() {}

    override fun onVerticalScroll(view: NestedScrollView, scrollY: Int, oldScrollY: Int) {
        val activity = (payload as ContentVideoPageFragment).activity
        if (activity is ContentVideoActivity) {
            // Toolbar elevation is turned on only once the view has scrolled away from the top.
            if (scrollY == 0) activity.setToolbarElevation(scrollY, false) else activity.setToolbarElevation(scrollY, true)
        }
        // Index serves as a scroll anchor. It is set to scrollY while it is 0, and reset to 0 once
        // scrolling moves 100 or more from it. Example: anchor 0 and scroll 40 give anchor 40; a
        // later scroll of 150 differs by 110, so the anchor resets to 0 and the next call
        // re-anchors.
        val previous = index
        if (previous == 0) {
            index = scrollY
        } else if (Math.abs(scrollY - previous) >= 100) {
            index = 0
        }
        val dy = scrollY - oldScrollY
        if (dy > 0) {
            NewsGlobals.lastCategoryName
        }
        if (dy < 0) {
            NewsGlobals.lastCategoryName
        }
    }

    /**
     * Drops cache entries whose weakly held bitmap has been collected, removes keys left with no
     * entries and resets the insert counter used by putBitmap.
     */
    fun trimCache() {
        index = 0
        val iterator = (payload as LinkedHashMap<*, ArrayList<j8.WeakCacheValue>>).values.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            // The firstOrNull call also covers an empty list, which has no bitmap and is removed.
            if (list.size <= 1) {
                val bitmap = list.firstOrNull()?.bitmap?.get()
                if (bitmap == null) {
                    iterator.remove()
                }
                continue
            }
            val size = list.size
            // Delta counts removals so that i minus delta keeps pointing at the same element as
            // the list shrinks. Example: size 3 with the first two cleared removes position 0
            // twice, then keeps the third at position 0.
            var delta = 0
            for (i in 0 until size) {
                val position = i - delta
                if (list[position].bitmap.get() == null) {
                    list.removeAt(position)
                    delta++
                }
            }
            if (list.isEmpty()) {
                iterator.remove()
            }
        }
    }

    /**
     * t is the current length and e the extra chars needed. The buffer grows whenever its size is
     * at most t plus e, to the larger of that sum and twice t. Example: size 16, t 10, e 8 gives
     * 20; t 2, e 30 gives 32.
     */
    fun ensureCapacity(t: Int, e: Int) {
        val required = e + t
        val buffer = payload as CharArray
        if (buffer.size <= required) {
            val doubled = t * 2
            val grown = buffer.copyOf(if (required < doubled) doubled else required)
            payload = grown
        }
    }

    /**
     * Format and quality come from payload and index; kind 8 sets JPEG at 100. The source resource
     * is recycled right after compression, so its bitmap must not be used afterwards.
     */
    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<ByteArray> {
        val stream = ByteArrayOutputStream()
        resource.get().compress(payload as Bitmap.CompressFormat, index, stream)
        resource.recycle()
        return BytesResource(stream.toByteArray())
    }

    fun register(target: y2.FrameworkSQLiteDatabase, start: Int, end: Int) {
        (payload as j0.e_2).k(z2.SupportSQLiteConnection(target), start, end)
    }

    fun recycleBuffer() {
        val pool = ml.CharArrayPool.INSTANCE
        val buf = payload as CharArray
        // The pool lock guards both charsTotal and the deque, so the check and the add happen
        // together.
        synchronized(pool) {
            val total = pool.charsTotal
            // Buffers are pooled only while the pool total stays below
            // ml.CharArrayPoolLimits.MAX_CHARS_IN_POOL; others are left to the garbage collector.
            if (buf.size + total < ml.CharArrayPoolLimits.MAX_CHARS_IN_POOL) {
                pool.charsTotal = total + buf.size
                (pool.arrays as ArrayDeque<CharArray>).addLast(buf)
            }
        }
    }

    /**
     * Synchronized on this holder, so concurrent puts and the trim they may trigger do not
     * interleave. Bitmaps are held only by weak reference, so the cache never keeps them alive.
     */
    @Synchronized
    fun putBitmap(key: MemoryCache.Key, data: Bitmap, originalSize: Map<String, Any>, formatLabel: Int) {
        val map = payload as LinkedHashMap<MemoryCache.Key, ArrayList<j8.WeakCacheValue>>
        val identityHash = System.identityHashCode(data)
        val entry = j8.WeakCacheValue(identityHash, WeakReference(data), originalSize, formatLabel)
        val entries = map.getOrPut(key) { ArrayList() }
        var position = -1
        val size2 = entries.size
        // Entries stay sorted by size, highest first; the new entry goes before the first one with size
        // <= formatLabel.
        for (i in 0 until size2) {
            val next = entries[i]
            if (formatLabel >= next.size) {
                position = i
                break
            }
        }
        if (position == -1) {
            entries.add(entry)
        } else {
            val next = entries[position]
            // If the same bitmap already sits at the insertion point, its entry is replaced rather
            // than duplicated. The identity hash is compared first, and the reference only if the
            // hashes match. Only that one slot is checked.
            if (next.identityHashCode == identityHash && next.bitmap.get() === data) {
                entries[position] = entry
            } else {
                entries.add(position, entry)
            }
        }
        // With the post-increment, a trim runs on the eleventh put after each reset, because
        // trimCache sets index back to 0.
        if (index++ >= 10) {
            trimCache()
        }
    }

    /**
     * Empty text returns before payload is touched. Otherwise the buffer is grown first so the
     * copy at offset index fits.
     */
    fun append(text: String) {
        val length = text.length
        if (length == 0) return
        ensureCapacity(index, length)
        text.toCharArray(payload as CharArray, index, 0, text.length)
        index = index + length
    }

    override fun toString(): String {
        return when (kind) {
            // Only the first index chars are used; the rest of the buffer is spare capacity.
            6 -> String(payload as CharArray, 0, index)
            else -> super.toString()
        }
    }

    /**
     * Index selects the operation name sent to the billing override service. If the service is
     * missing or the call throws, the failure is recorded through client.H and logged, and zzp1 is
     * completed with 0. The returned label is the same in every case.
     */
    override fun zza(zzp1: zzp): Any {
        val client = payload as com.android.billingclient.api.d0_2
        val type = index
        try {
            // Throwing here sends a missing service through the same catch path as a failed call.
            if (client.E == null) {
                throw NullPointerException()
            }
            client.E.zza(
                client.C.packageName,
                when (type) {
                    2 -> "LAUNCH_BILLING_FLOW"
                    3 -> "ACKNOWLEDGE_PURCHASE"
                    4 -> "CONSUME_ASYNC"
                    5 -> "IS_FEATURE_SUPPORTED"
                    6 -> "START_CONNECTION"
                    else -> "QUERY_PRODUCT_DETAILS_ASYNC"
                },
                com.android.billingclient.api.b0_2(zzp1)
            )
        } catch (e: Exception) {
            val reason = zzjd.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
            client.H(28, com.android.billingclient.api.g0_2.r, reason)
            zzc.zzp("BillingClientTesting", "An error occurred while retrieving billing override.", e)
            zzp1.zzb(0)
        }
        return "billingOverrideService.getBillingOverride"
    }

    override fun onSuccess(w: JSONArray) {
        val fragment = payload as ChannelMainFragment
        // Results that arrive after the fragment is detached are dropped, so no view or global
        // state is touched then; index is passed on to setChannels.
        if (fragment.isAdded) {
            NewsGlobals.categories = w
            fragment.progressBarLayout.setVisibility(View.GONE)
            fragment.setChannels(w, 1, true, index)
        }
    }
}
