/*
 * Packs many small, unrelated helpers into one class. Each instance carries an int type plus two
 * untyped slots, primary and secondary, and the constructor used decides what the slots hold and
 * which methods can run without a ClassCastException. The groups are a bitmap memory cache with a
 * weak fallback, a grouped linked map of pooled keys, disk-cache key hashing, write-lock release,
 * metadata name lookup, work token lookup, a counter-stamped event bus, a protobuf extension
 * writer, and alert dialogs that park their AlertDialog in secondary for getAlertDialog to read
 * back. Several methods replace the slots, so an instance's contents can change after
 * construction.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.util2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.AsyncTask
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.VipMainNytNewsItemBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.k_2
import androidx.work.impl.model.WorkGenerationalId
import bitmappool.LinkedEntry
import bitmappool.Poolable
import bitmaps.BitmapSizes
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import classdata.ClassData
import classdata.ClassDataFinder
import classfinder.ReflectClassFinder
import classids.ClassIds
import coil.memory.MemoryCache.Key
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.galmebex.news.R
import com.galmebex.news.api.model.AddCollectData
import com.galmebex.news.api.model.BatchCollectDataUDN
import android.view.View.OnClickListener as ClickCallback
import deserialization.DescriptorResolver
import deserialization.Signature
import digests.DigestFactory
import diskcache.PoolableDigest
import diskcache.WriteLock
import diskcache.WriteLockPool
import com.bumptech.glide.load.engine.DiskCacheStrategy as DiskStrategy
import aws.smithy.kotlin.runtime.text.encoding.Encodable
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import androidx.work.impl.utils.taskexecutor.SerialExecutor
import com.bumptech.glide.util.pool.FactoryPools
import features.AdFetcher
import features.AdLayoutRunnable
import app.news.util.BadgeClickListener
import app.news.util.DialogDismissClickListener as DialogClickListener
import app.news.util.NewsGlobals
import com.google.protobuf.CodedOutputStream as CodedOutput
import fieldset.ExtendableMessage
import fieldset.FieldDescriptor
import fieldset.FieldSet
import com.google.protobuf.WireFormat.FieldType
import com.google.protobuf.MessageLite as LiteMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableStateFlow as StateHolder
import io.reactivex.functions.Function as Mapper
import io.reactivex.functions.BiConsumer as PairConsumer
import functions.Loader
import com.bumptech.glide.util.Preconditions as Checks
import glideutil.HexChars
import com.bumptech.glide.util.LruCache as KeyCache
import java.io.File
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import com.bumptech.glide.load.Key as DiskCacheKey
import app.tts.player.TtsPlaybackController
import app.util3.FileUtils
import memorycache.InternalValue
import coil.memory.MemoryCache.Value as MemoryValue
import memorycache.SizedLruCache
import memorycache.StrongCache
import metadata.QualifiedName
import metadata.QualifiedNameTable
import metadata.StringTable
import app.ads.AdUtils as Callbacks
import nameresolver.NameResolver
import names.ClassId
import names.Name
import org.json.JSONObject
import paging.PageFetcher
import kotlinx.coroutines.flow.mapNotNull
import paging.UiReceiver
import androidx.core.util.Pools.Pool
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor as QueuedRequest
import app.network.ApiResult
import io.reactivex.Scheduler as Clock
import app.collect.CollectFragment as CollectionFragment
import screens.WeakCache
import androidx.constraintlayout.core.GoalRow
import solver.Variable
import android.view.View.OnClickListener as AchievementListener
import app.account.CollectionSyncManager
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.async.AchievementDisplayTask as AchievementTask
import app.async.VipAchievementTask as FetchTask
import io.reactivex.schedulers.Timed
import versions.MetadataVersion
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.utils.StopWorkRunnable
import androidx.work.impl.StartStopTokens as TokenRegistry

/**
 * Each interface override works only on an instance whose slots hold the types it casts to.
 * trimMemory, set and get need a type 18 instance, and the NameResolver methods need type 16.
 * apply needs a scheduler in secondary and a TimeUnit in primary, and accept needs two mappers.
 * The ad callbacks need a RelativeLayout in primary and an AdSize in secondary.
 */
class SharedHelper : AdLoadCallback<BannerAd>, ClassDataFinder, UiReceiver, StrongCache, PairConsumer<Any?, Any?>, NameResolver, Mapper<Any?, Any?> {

    /**
     * Generic form: the caller picks the type code and both slots are stored exactly as given,
     * with no setup or checks.
     */
    constructor(mode: Int, first: Any?, second: Any?) {
        this.type = mode
        this.primary = first
        this.secondary = second
    }

    /**
     * Mode 5 keeps the context in primary and opens the "VipAchievementManager" preferences into
     * the companion prefs field, which every instance shares. Any other mode keeps the context in
     * secondary and leaves primary null, which is the state getCacheDir2 and the collect callbacks
     * read.
     */
    constructor(context: Context, mode: Int) {
        this.type = mode
        when (mode) {
            5 -> {
                this.primary = context
                prefs = context.getSharedPreferences("VipAchievementManager", Context.MODE_PRIVATE)
            }
            else -> {
                this.secondary = context
                this.primary = null
            }
        }
    }

    /**
     * Type 8 keeps the binding in primary and the first map in secondary.
     */
    constructor(recentsActivity: VipMainNytNewsItemBinding, addOrRemoveRunnables: HashMap<*, *>, runnables: HashMap<*, *>) {
        this.primary = recentsActivity
        this.secondary = addOrRemoveRunnables
        this.type = 8
    }

    /**
     * Type 13 keeps the GoalRow in secondary and leaves primary null, which is the slot toString
     * reads for this type.
     */
    constructor(value: GoalRow) {
        this.secondary = value
        this.type = 13
    }

    /**
     * The argument order is crossed: the first value lands in secondary and the third in primary.
     * sendEvent relies on this to build its type 4 listener, with this helper in secondary and the
     * event id in primary.
     */
    constructor(primary: Any?, mode: Int, secondary: Any?, flag: Boolean) {
        this.`secondary` = primary
        this.`primary` = secondary
        this.type = mode
    }

    /**
     * Type 16 is the NameResolver: getString reads the string table in primary, and buildNameParts
     * walks the qualified-name table in secondary while resolving each short name through primary.
     */
    constructor(strings: StringTable, qualifiedNames: QualifiedNameTable) {
        this.type = 16
        this.primary = strings
        this.secondary = qualifiedNames
    }

    /**
     * Type 23 feeds startWork: the Processor in primary runs the stop request, and the
     * TaskExecutor in secondary supplies the executor it is queued on.
     */
    constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
        this.primary = processor
        this.secondary = workTaskExecutor
        this.type = 23
    }

    /**
     * Type 18 is the bitmap memory cache: the size-bounded LRU in secondary holds strong entries,
     * and the weak cache in primary takes bitmaps too large for it. The LRU is also handed this
     * instance.
     */
    constructor(maxSize: Int, weakMemoryCache: WeakCache) {
        this.type = 18
        this.primary = weakMemoryCache
        this.secondary = SizedLruCache(maxSize, this)
    }

    /**
     * Type 17 keeps the progress bar in primary and the toolbar in secondary.
     */
    constructor(layout: ConstraintLayout, progress: ProgressBar, toolbar: Toolbar) {
        this.primary = progress
        this.secondary = toolbar
        this.type = 17
    }

    /**
     * Type 11 routes paging events: retry posts through the type 10 helper in primary, and refresh
     * goes to the PageFetcher in secondary.
     */
    constructor(recentsActivity: PageFetcher, retryEventBus: SharedHelper) {
        this.secondary = recentsActivity
        this.primary = retryEventBus
        this.type = 11
    }

    /**
     * Type 12 pairs the loader in primary with an empty ConcurrentHashMap in secondary.
     */
    constructor(builder: Loader) {
        this.primary = builder
        this.secondary = ConcurrentHashMap<Any?, Any?>()
        this.type = 12
    }

    /**
     * Type 22 keeps the token registry in primary and a fresh plain object in secondary.
     * getWorkSpec, containsWorkSpec and getWorkSpecById all synchronize on that object, so their
     * registry reads and removals never overlap on one instance.
     */
    constructor(tokens: TokenRegistry) {
        this.primary = tokens
        this.secondary = Any()
        this.type = 22
    }

    /**
     * Always builds type 15 with both parts set to Encodable.Empty, whatever number is passed.
     */
    constructor(type: Int) {
        this.type = 15
        this.secondary = Encodable.Empty
        this.primary = this.secondary
    }

    /**
     * Type 26 is a cursor over the message's extension fields: primary is the entry iterator and
     * secondary the current entry, left null when there are none. writeFields consumes entries as
     * it writes them, so a later call resumes where the previous one stopped.
     */
    constructor(s: ExtendableMessage) {
        this.type = 26
        val iterator = s.extensions.fields.entries.iterator()
        this.primary = iterator
        if (iterator.hasNext()) this.secondary = iterator.next()
    }

    /**
     * The type code is the first argument itself, and the when below builds the slots for the
     * codes it knows.
     */
    constructor(maxEntries: Int, sizes: Byte) {
        this.type = maxEntries
        when (maxEntries) {
            10 -> {
                // Type 10 event bus: the state starts as the pair (Int.MIN_VALUE, null). postValue
                // raises the counter on every post, so two equal values posted in a row still
                // differ as pairs and both reach the flow instead of being merged by the
                // StateFlow.
                val r: StateHolder<Any?> = MutableStateFlow<Any?>(Pair(Int.MIN_VALUE, null))
                this.primary = r
                // The bus's flow: the posted values without the counter, null (nothing posted) left out.
                this.secondary = r.mapNotNull { (it as Pair<*, *>).second }
            }
            // Type 21 grouped linked map: primary is a sentinel entry with a null key that heads a
            // circular list, and secondary maps each key to its list entry. pollEntry and toString
            // stop when they come back to the sentinel.
            21 -> {
                this.primary = LinkedEntry(null)
                this.secondary = HashMap<Any?, Any?>()
            }
            // Type 24 lock registry for releaseLock: a map from key string to WriteLock, plus a
            // pool that takes back released locks.
            24 -> {
                this.primary = HashMap<Any?, Any?>()
                this.secondary = WriteLockPool(0)
            }
            // Type 25 disk-key hasher: primary caches up to 1000 computed key strings, and
            // secondary is a thread-safe pool holding up to 10 reusable digests for
            // getDiskCacheKey.
            25 -> {
                val interval: Long = 1000
                this.primary = KeyCache<DiskCacheKey, String>(interval)
                this.secondary = FactoryPools.threadSafe(
                    10,
                    DigestFactory(2)
                )
            }
            // Type 27 keeps an ordered request list, which addRequest appends to, and an
            // insertion-ordered set.
            27 -> {
                this.primary = ArrayList<Any?>()
                this.secondary = LinkedHashSet<Any?>()
            }
            else -> {
                this.primary = AtomicLong()
                this.secondary = AtomicLong()
            }
        }
    }

    companion object {
        @JvmField
        var prefs: SharedPreferences? = null
    }

    /**
     * What these hold depends on type. They are mutable because writeFields, parseUserInfo,
     * getCacheDir2 and the dialog methods replace them after construction.
     */
    var primary: Any? = null
    var secondary: Any? = null
    val type: Int

    /**
     * Level 40 or above empties the cache. Levels 10 through 19 halve it, so 300 entries' worth of
     * size trims to 150. Every other level, including 20 to 39 and anything below 10, leaves the
     * cache untouched.
     */
    override fun trimMemory(level: Int) {
        val cache = secondary as SizedLruCache
        when {
            level >= 40 -> {
                cache.evictAll()
            }
            (10 <= level) && (level < 20) -> {
                cache.trimToSize(cache.size() / 2)
            }
        }
    }

    /**
     * Stamps the value with the scheduler's current time, read in the TimeUnit from primary, and
     * returns both together with that unit.
     */
    override fun apply(value: Any): Any? {
        val clock = secondary as Clock
        val unit = primary as TimeUnit
        val time = clock.now(unit)
        return Timed(value!!, time, unit)
    }

    /**
     * True when any segment on the parent chain has the kind with ordinal 2, as buildNameParts
     * reports in its third value.
     */
    override fun isLocalClassName(index: Int): Boolean {
        return buildNameParts(index).third
    }

    /**
     * Returns null when no Kotlin class is found for classId. Otherwise the resolver in secondary
     * reads the class data from the found class.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val finder = primary as ReflectClassFinder
        val resolver = secondary as DescriptorResolver
        val kotlinClass = kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt.findKotlinClass(
            finder,
            classId,
            MetadataVersion.DEFAULT
        )
            ?: return null

        ClassIds.classIdOf((kotlinClass as kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass).klass).equals(classId)
        return resolver.readClassData(kotlinClass)
    }

    /**
     * Bitmaps up to the LRU's max size are stored strongly with their measured size. A larger
     * bitmap also removes any earlier strong entry under the same key, so get cannot return the
     * old bitmap, and it then goes to the weak cache.
     */
    override fun set(key: Key, bitmap: Bitmap, extras: Map<*, *>) {
        val size: Int = BitmapSizes.sizeOf(bitmap)
        val cache = secondary as SizedLruCache
        if (size <= cache.maxSize()) {
            cache.put(
                key,
                InternalValue(bitmap, extras, size)
            )
        } else {
            cache.remove(key)
            (primary as WeakCache).set(key, bitmap, extras, size)
        }
    }

    /**
     * Package segments are joined with '/' and class segments with '.'. For example, first
     * ["kotlin","collections"] and second ["Map","Entry"] give "kotlin/collections/Map.Entry". An
     * empty package list gives just "Map.Entry".
     */
    override fun getQualifiedClassName(i: Int): String {
        val qualifiedName: Triple<List<String>, List<String>, Boolean> = buildNameParts(i)
        val classNames: List<String> = qualifiedName.first
        val className = qualifiedName.second.joinToString(".")
        return if (classNames.isEmpty()) {
            className
        } else {
            classNames.joinToString("/") + "/" + className
        }
    }

    /**
     * Only the strong LRU is consulted, so a bitmap that set sent to the weak cache is never found
     * here.
     */
    override fun get(key: Key): MemoryValue? {
        val value = (secondary as SizedLruCache).get(key) as InternalValue? ?: return null
        return MemoryValue(value.bitmap, value.extras as Map<String, Any>)
    }

    /**
     * Index i is read straight from the string table in primary. An out-of-range index throws.
     */
    override fun getString(i: Int): String {
        return (primary as StringTable).strings.get(i) as String
    }

    /**
     * The map entry's key comes from the mapper in secondary and its value from the mapper in
     * primary, both applied to v. A second v that maps to the same key replaces the earlier value.
     */
    override fun accept(k: Any?, v: Any?) {
        (k as MutableMap<Any?, Any?>).put((secondary as Mapper<Any?, Any?>).apply(v!!), (primary as Mapper<Any?, Any?>).apply(v))
    }

    /**
     * A new key gets an entry linked just before the sentinel, at the tail of the ring. For a key
     * already present, the passed key is handed to offer() and the stored entry keeps its own key.
     * The value is appended, so removeLast returns a key's values newest first.
     */
    fun putLast(key: Poolable, value: Any?) {
        val hashMap = secondary as HashMap<Any?, LinkedEntry>
        var entry: LinkedEntry? = hashMap.get(key)

        if (entry == null) {
            entry = LinkedEntry(key)
            val cache = primary as LinkedEntry
            entry.prev = entry
            entry.prev = cache.prev
            entry.next = cache
            cache.prev = entry
            // This must run after entry.prev was set to the old tail: it points the old tail
            // forward to the new entry, closing the ring.
            entry.prev.next = entry
            hashMap.put(key, entry)
        } else {
            key.offer()
        }

        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        entry.values!!.add(value)
    }

    /**
     * An empty eventId sends nothing. Otherwise a task is built with the event id as uid and
     * eventParam as itemId. Any exception is printed and not rethrown.
     */
    fun sendEvent(eventId: String, eventParam: String) {
        try {
            if (eventId != "") {
                val task = AchievementTask()
                task.uid = ""
                task.itemId = eventParam
                if (eventId == "") {
                    task.uid = NewsGlobals.MEMBER_UM2
                } else {
                    task.uid = eventId
                }
                // The crossed constructor puts this helper in secondary and the event id in
                // primary.
                task.listener = SharedHelper(this, 4, eventId, false)
                // Runs on AsyncTask's shared pool, so several sends may be in flight at once.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Told by the type 4 listener of sendEvent's task once the achievement display was posted for
     * member.
     */
    fun showSendSuccess(member: String) {
        android.util.Log.d("VipAchievementManager", "achievement display sent for $member")
    }

    /**
     * On a cache miss, a digest is borrowed from the pool, fed the key's data and hex-encoded. The
     * finally block returns the digest to the pool even if hashing throws. The result is then put
     * back into the cache (a hit stores the same pair again) and returned.
     */
    fun getDiskCacheKey(data: DiskCacheKey): String? {
        var hashKey: String?
        synchronized(primary as KeyCache<DiskCacheKey, String>) {
            hashKey = (primary as KeyCache<DiskCacheKey, String>).get(data) as String?
        }
        if (hashKey == null) {
            val messageDigest = (secondary as Pool<*>).acquire() as PoolableDigest
            try {
                data.updateDiskCacheKey(messageDigest.digest)
                val bytes: ByteArray = messageDigest.digest.digest()
                val chars: CharArray = HexChars.sha256Chars
                // Hex-encode the digest into the shared buffer
                synchronized(chars) {
                    for (i in bytes.indices) {
                        // Each byte becomes two chars, high nibble first. For example, byte -85
                        // gives 171 after masking, so 171 ushr 4 = 10 selects digits[10], and 171
                        // and 0xf = 11 selects digits[11].
                        val value = bytes[i].toInt()
                        val index = i * 2
                        val digits: CharArray = HexChars.hexDigits
                        chars[index] = digits[(value and 0xff) ushr 4]
                        chars[index + 1] = digits[value and 0xf]
                    }
                    hashKey = String(chars)
                }
            } finally {
                (secondary as Pool<PoolableDigest>).release(messageDigest)
            }
        }
        synchronized(primary as KeyCache<DiskCacheKey, String>) {
            (primary as KeyCache<DiskCacheKey, String>).put(data, hashKey)
            return hashKey
        }
    }

    /**
     * Follows parentQualifiedName from index until it reaches -1, so every chain must end at -1.
     * addFirst leaves both lists ordered outermost first. For example, index 1 = "Map" (ordinal 0,
     * parent 0) and index 0 = "kotlin" (ordinal 1, parent -1) give (["kotlin"], ["Map"], false).
     */
    fun buildNameParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        var index = index
        val start = LinkedList<String>()
        val end = LinkedList<String>()
        var hasStar = false
        while (index != -1) {
            val entry = (secondary as QualifiedNameTable).qualifiedNames.get(index) as QualifiedName
            val qualifiedName = primary as StringTable
            val name: String = qualifiedName.strings.get(entry.shortName) as String
            val mod = entry.kind!!
            // Ordinal 1 goes to the first list, which getQualifiedClassName joins with '/'.
            // Ordinals 0 and 2 go to the second list, joined with '.', and ordinal 2 also sets the
            // flag.
            when (mod.ordinal) {
                0 -> end.addFirst(name)
                1 -> start.addFirst(name)
                2 -> {
                    end.addFirst(name)
                    hasStar = true
                }
            }
            index = entry.parentQualifiedName
        }
        return Triple(start, end, hasStar)
    }

    /**
     * An empty string starts nothing. Otherwise the fetch runs on AsyncTask's shared pool, and any
     * exception during setup is printed and not rethrown.
     */
    fun fetchInBackground(str: String) {
        try {
            if (str != "") {
                val task = FetchTask(str)
                task.listener = Callbacks(21)
                task.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The stop runnable targets the Processor in primary with the given token and int. It is
     * queued on the SerialExecutor read from the task executor, so it runs only after the work
     * already queued there.
     */
    fun startWork(workSpecId: StartStopToken, int: Int) {
        val c = secondary as TaskExecutor
        val i = StopWorkRunnable(primary as Processor, workSpecId, false, int)
        ((c as k_2).b_3 as SerialExecutor).execute(i)
    }

    /**
     * Removes the token for id from the registry and returns it, or null when none is held. The
     * lookup runs under the shared lock object in secondary.
     */
    fun getWorkSpec(id: WorkGenerationalId): StartStopToken? {
        var st: StartStopToken?
        synchronized(secondary!!) {
            st = (primary as TokenRegistry).remove(id)
        }
        return st
    }

    /**
     * The request's index is the list size before the add, so the first request gets 0 and the
     * second gets 1.
     */
    fun addRequest(req: QueuedRequest) {
        val requests = this.primary as ArrayList<Any?>
        req.index = requests.size
        requests.add(req)
    }

    /**
     * The first call builds a File named "volley" under the context's cache directory and keeps it
     * in primary. Later calls return that same File. It needs the context constructor with a mode
     * other than 5, which leaves primary null.
     */
    fun getCacheDir2(): File {
        if (this.primary == null) {
            this.primary = File((secondary as Context).cacheDir, "volley")
        }
        return (this.primary as File)
    }

    /**
     * Checks for id under the same lock that getWorkSpec and getWorkSpecById use.
     */
    fun containsWorkSpec(id: WorkGenerationalId): Boolean {
        var containsKey: Boolean
        synchronized(secondary!!) {
            containsKey = (primary as TokenRegistry).contains(id)
        }
        return containsKey
    }

    /**
     * The dialog methods store the new AlertDialog in secondary before calling this. Calling it
     * earlier throws, and calling it later returns the most recently built dialog.
     */
    fun getAlertDialog(): AlertDialog {
        val dialog = secondary as AlertDialog?
        if (dialog == null) {
            throw UninitializedPropertyAccessException("lateinit property alertDialog has not been initialized")
        }
        return dialog
    }

    /**
     * primary holds this request's id and secondary the context. On a successful result,
     * "processed_<id>" is set. Once both "processed_2" and "processed_8799" are true, "processed"
     * is set, remote collections are fetched, the alert is shown, and a visible collection
     * fragment reloads. After "processed" is set, later calls do nothing.
     */
    fun onAddCollect(f: ApiResult<*>) {
        val res = f.data
        val c = secondary as Context
        try {
            (res as AddCollectData).isCollect
            if ((res as AddCollectData).state) {
                val syncCollectionManagerClass = "SyncCollectionManager"
                val prefs: SharedPreferences = c.getSharedPreferences(syncCollectionManagerClass, Context.MODE_PRIVATE)
                if (!prefs.getBoolean("processed", false)) {
                    val editor: SharedPreferences.Editor = prefs.edit()
                    val processedSharedKey = "processed_" + (primary as String)
                    editor.putBoolean(processedSharedKey, true)
                    editor.apply()
                    // SharedPreferences.apply updates the in-memory values at once, so this read
                    // already sees the flag written just above. For example, id "8799" arriving
                    // after "2" finds both flags set.
                    if (prefs.getBoolean("processed_2", false) && prefs.getBoolean("processed_8799", false)) {
                        editor.putBoolean("processed", true)
                        editor.apply()
                        val sync = CollectionSyncManager(c)
                        sync.fetchRemoteCollections()
                        sync.showMigrationAlert()
                        // The context must be an AppCompatActivity here. Anything else throws, and
                        // the catch below swallows it after the sync calls have already run.
                        if ((c as androidx.appcompat.app.AppCompatActivity).supportFragmentManager.findFragmentById(R.id.mainLayout) is CollectionFragment) {
                            ((c as androidx.appcompat.app.AppCompatActivity).supportFragmentManager.findFragmentById(R.id.mainLayout) as CollectionFragment).reload()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as onAddCollect, driven by the batch result's state. Both use the same preference
     * keys, so either callback can complete the pair of flags.
     */
    fun onBatchCollect(f: ApiResult<*>) {
        val res = f.data
        val c = secondary as Context
        try {
            (res as BatchCollectDataUDN).state
            if ((res as BatchCollectDataUDN).state) {
                val syncCollectionManagerClass = "SyncCollectionManager"
                val prefs: SharedPreferences = c.getSharedPreferences(syncCollectionManagerClass, Context.MODE_PRIVATE)
                if (!prefs.getBoolean("processed", false)) {
                    val editor: SharedPreferences.Editor = prefs.edit()
                    val processedSharedKey = "processed_" + (primary as String)
                    editor.putBoolean(processedSharedKey, true)
                    editor.apply()
                    if (prefs.getBoolean("processed_2", false) && prefs.getBoolean("processed_8799", false)) {
                        editor.putBoolean("processed", true)
                        editor.apply()
                        val sync = CollectionSyncManager(c)
                        sync.fetchRemoteCollections()
                        sync.showMigrationAlert()
                        if ((c as androidx.appcompat.app.AppCompatActivity).supportFragmentManager.findFragmentById(R.id.mainLayout) is CollectionFragment) {
                            ((c as androidx.appcompat.app.AppCompatActivity).supportFragmentManager.findFragmentById(R.id.mainLayout) as CollectionFragment).reload()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the playback controller as no longer downloading and clears the saved flag. onSuccess
     * sets the saved flag instead.
     */
    fun setFetchState(error: String) {
        (secondary as TtsPlaybackController).isDownloading = false
        FileUtils.isSaved = false
    }

    /**
     * Splits at the first ':' only, so the second part may itself contain colons: "user:pa:ss"
     * gives "user" and "pa:ss". Empty input sets both parts to Encodable.Empty, and input without
     * ':' gets Empty as its second part.
     */
    fun parseUserInfo(encoded: String) {
        // Each part is read as already percent-encoded user info.
        val decode = { part: String -> PercentEncoding.UserInfo.encodableFromEncoded(part) }
        if (encoded.isEmpty()) {
            this.secondary = Encodable.Empty
            this.primary = this.secondary
            return
        }

        // With limit 2, a string such as "a:b:c" splits into ["a", "b:c"].
        val parts = encoded.split(":", limit = 2)
        this.primary = decode.invoke(parts[0]) as Encodable
        this.secondary = when (parts.size) {
            1 -> Encodable.Empty
            2 -> decode.invoke(parts[1]) as Encodable
            else -> {
                throw IllegalArgumentException("invalid user info string $encoded")
            }
        }
    }

    /**
     * Needs a type 10 instance. Starting from (Int.MIN_VALUE, null), posting Unit stores
     * (Int.MIN_VALUE + 1, Unit), and the flow in secondary emits Unit. Posting null still raises
     * the counter, but mapNotNull drops the value.
     */
    fun postValue(value: Any?) {
        val state = primary as StateHolder<Any?>
        val h1 = Pair(((state.value as Pair<*, *>).first as Number).toInt() + 1, value)
        state.value = h1
    }

    /**
     * The map lookup and count change happen under this instance's lock. The lock must exist and
     * be held at least once, or this throws. The count drops by one; at zero the entry leaves the
     * map and goes back to the pool if the pool has fewer than 10. For example, count 2 becomes 1
     * and the entry stays.
     */
    fun releaseLock(safeKey: String) {
        val lockAndUseCount: WriteLock?
        synchronized(this) {
            lockAndUseCount = (primary as HashMap<*, *>).get(safeKey) as WriteLock?
            Checks.checkNotNull(lockAndUseCount, "Argument must not be null")
            val interestedThreads: Int = lockAndUseCount!!.interestedThreads
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: "
                            + safeKey
                            + ", interestedThreads: "
                            + lockAndUseCount.interestedThreads
                )
            }
            lockAndUseCount.interestedThreads = interestedThreads - 1
            if (lockAndUseCount.interestedThreads == 0) {
                val removed = (primary as HashMap<*, *>).remove(safeKey) as WriteLock
                if (removed != lockAndUseCount) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: "
                                + lockAndUseCount
                                + ", but actually removed: "
                                + removed
                                + ", safeKey: "
                                + safeKey
                    )
                }
                val lockPool = secondary as WriteLockPool
                synchronized(lockPool.queue) {
                    if (lockPool.queue.size < 10) {
                        lockPool.queue.offer(removed)
                    }
                }
            }
        }
        // Unlocking happens after the synchronized block ends, so a thread blocked on this lock
        // does not also hold up access to the map.
        lockAndUseCount!!.lock.unlock()
    }

    /**
     * Only types 13 and 21 have their own text. Every other type uses the default Object form.
     */
    override fun toString(): String {
        when (type) {
            13 -> {
                val variable = primary as Variable?
                var s = "[ "
                if (variable != null) {
                    // Prints the first nine strengths, so the variable's strengths array must have
                    // at least nine entries. With primary null, the result is "[ ] null".
                    for (i in 0 until 9) {
                        s = com.google.android.gms.internal.wearable.ScreenHelpers.newStringBuilder(s).append((primary as Variable).strengths[i])
                            .append(" ").toString()
                    }
                }
                return StringBuilder(s).append("] ").append(primary as Variable?).toString()
            }
            21 -> {
                // Lists entries from head.next onward as {key:valueCount}, then trims the last ",
                // ". Two keys give "GroupedLinkedMap( {a:2}, {b:0} )", and an empty map gives
                // "GroupedLinkedMap(  )".
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = primary as LinkedEntry
                var current = head.next
                var appended = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(if (values != null) values.size else 0)
                    builder.append("}, ")
                    current = current.next
                    appended = true
                }
                if (appended) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Unlike getWorkSpec, this only looks the token up and leaves it in the registry.
     */
    fun getWorkSpecById(id: WorkGenerationalId): StartStopToken? {
        var st: StartStopToken?
        synchronized(secondary!!) {
            st = (primary as TokenRegistry).tokenFor(id)
        }
        return st
    }

    /**
     * primary holds the file path and secondary the playback controller. The local success
     * broadcast goes out only when the controller has a context, and a failure there is printed
     * without stopping playback. Then the file plays, the start message is sent, downloading is
     * cleared and the saved flag is set.
     */
    fun onSuccess() {
        val controller = secondary as TtsPlaybackController
        val context: Context? = controller.context
        if (context != null) {
            try {
                val localIntent = Intent()
                localIntent.action = "media_action_load_success"
                localIntent.`package` = context.packageName
                LocalBroadcaster.getInstance(context).sendBroadcast(localIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        controller.playFile(primary as String)
        controller.handler.sendEmptyMessage(TtsPlaybackController.MSG_START)
        controller.isDownloading = false
        FileUtils.isSaved = true
    }

    /**
     * The failure flag is set only for a 300 by 250 ad size. In every case the layout gets a
     * runnable with 0 posted to its queue, while onAdLoaded posts the same runnable with 1.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        val size = secondary as AdSize
        if (size.getHeight() == 250 && size.getWidth() == 300) AdFetcher.gptFailed = true
        val layout = primary as RelativeLayout
        layout.post(AdLayoutRunnable(layout, 0))
    }

    override fun onAdLoaded(ad: BannerAd) {
        val layout = primary as RelativeLayout
        layout.post(AdLayoutRunnable(layout, 1))
    }

    /**
     * Needs a type 11 instance and posts true to the fetcher's refresh events.
     */
    override fun refresh() {
        (secondary as PageFetcher).refreshEvents.postValue(true)
    }

    /**
     * Posts Unit through the type 10 helper. Its counter makes each repeated retry a distinct
     * value, so none is merged away.
     */
    override fun retry() {
        (primary as SharedHelper).postValue(Unit)
    }

    /**
     * Writes the cursor's entries while their field number stays below end, and leaves the first
     * entry at or above end in secondary for a later call. For example, with entries 5, 20 and 150
     * and end 100, fields 5 and 20 are written. This assumes the entries arrive in ascending
     * number order.
     */
    fun writeFields(end: Int, output: CodedOutput) {
        val itr = primary as Iterator<*>?
        while (secondary != null && ((secondary as Map.Entry<*, *>).key as FieldDescriptor).number < end) {
            val field = (secondary as Map.Entry<*, *>).key as FieldDescriptor
            val value = (secondary as Map.Entry<*, *>).value
            val type: FieldType = field.type
            val number: Int = field.number
            // Each element of a repeated field gets its own tag. Group fields use tags with wire
            // types 3 and 4 around the message, and other types use their own wire type.
            if (field.isRepeated) {
                for (element in value as List<*>) {
                    if (type === FieldType.GROUP) {
                        // Groups are written between start and end group tags
                        val group = element as LiteMessage
                        output.writeTag(number, 3)
                        group.writeTo(output)
                        output.writeTag(number, 4)
                    } else {
                        output.writeTag(number, type.wireType)
                        FieldSet.writeElement(
                            output, type, element
                        )
                    }
                }
            } else {
                if (type === FieldType.GROUP) {
                    val group = value as LiteMessage
                    output.writeTag(number, 3)
                    group.writeTo(output)
                    output.writeTag(number, 4)
                } else {
                    output.writeTag(number, type.wireType)
                    FieldSet.writeElement(output, type, value)
                }
            }
            // Advances the cursor. Once the iterator runs out, secondary becomes null, which ends
            // this and every later call.
            if (itr!!.hasNext()) {
                secondary = itr.next() as Map.Entry<*, *>
            } else {
                secondary = null
            }
        }
    }

    /**
     * The signature text is the name followed by the suffix, so "get" plus "X" becomes "getX". It
     * is paired with this helper.
     */
    fun concatName(
        name: Name,
        nameToAppend: String
    ): k_2 {
        return k_2(
            this,
            Signature(name.asString() + nameToAppend)
        )
    }

    fun pollEntry(): Any? {
        // Walk backwards from the least recently used entry, dropping emptied entries
        val cache = primary as LinkedEntry
        // Starts at the entry just before the sentinel and steps backward toward the front.
        var mru = cache.prev
        while (mru != cache) {
            val key = mru.key
            var value: Any?
            val size: Int = if (mru.values != null) mru.values.size else 0
            // Takes the last value of the list. For example, an entry holding [1, 2] yields 2 and
            // keeps [1].
            value = if (size > 0) {
                val index = size - 1
                mru.values!!.removeAt(index)
            } else {
                null
            }
            if (value != null) {
                return value
            } else {
                // An emptied entry is unlinked, dropped from the map, and its key handed to
                // offer(). mru keeps its old links, so stepping to mru.prev still continues the
                // walk.
                mru.prev.next = mru.next
                mru.next.prev = mru.prev
                (secondary as HashMap<Any?, LinkedEntry>).remove(key)
                (key as Poolable).offer()
            }
            mru = mru.prev
        }

        return null
    }

    /**
     * Moves the key's entry to just after the sentinel, the end pollEntry reaches last, and pops
     * its newest value, or returns null when it has none. An unknown key gets a new empty entry
     * that stays in the map until pollEntry clears it.
     */
    fun removeLast(key: Poolable): Any? {
        val hashMap = secondary as HashMap<Any?, LinkedEntry>
        var entry: LinkedEntry? = hashMap.get(key)
        if (entry == null) {
            entry = LinkedEntry(key)
            hashMap.put(key, entry)
        } else {
            key.offer()
        }
        // Move the entry to the head of the list
        entry.prev.next = entry.next
        entry.next.prev = entry.prev
        val cache = primary as LinkedEntry
        entry.prev = cache
        entry.next = cache.next
        entry.next.prev = entry
        entry.prev.next = entry
        return if (entry.values == null || entry.values!!.size == 0) {
            null
        } else entry.values!!.removeAt(entry.values!!.size - 1)
    }

    /**
     * Nothing is shown if the context is a finishing Activity. Ids "1" and "2" show the page 1-2
     * dialog and "3" shows the page 3 dialog. Any other id, including null, shows nothing, since a
     * null string never matches. Exceptions are printed and not rethrown.
     */
    fun showAchievementDialog(
        context: Context,
        achievementId: String?,
        Obtained: AchievementListener?,
        buttonClickListener: ClickCallback?
    ) {
        try {
            if (context !is Activity || !context.isFinishing) {
                val isFirst = achievementId.contentEquals("1", false)
                var btnRight: Button? = null
                if (!isFirst && !achievementId.contentEquals("2", false)) {
                    if (achievementId.contentEquals("3", false)) {
                        val builder = AlertDialog.Builder(context)
                        val inflater: LayoutInflater = LayoutInflater.from(context)
                        val orientation: Int = context.resources.configuration.orientation
                        val dialogView: View?
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            dialogView = inflater.inflate(R.layout.vip_achievement_content_page_3_pad_alert_dialog, null)
                            builder.setView(dialogView)
                        } else {
                            dialogView = inflater.inflate(R.layout.vip_achievement_content_page_3_phone_alert_dialog, null)
                            builder.setView(dialogView)
                        }
                        // Sizes are in dp times density. At density 2.0 in landscape, 500 by 325
                        // becomes 1000 by 650 pixels.
                        val density: Float = context.resources.displayMetrics.density
                        val dialogSize: Pair<Int, Int>
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            dialogSize = Pair((500 * density).toInt(), (325 * density).toInt())
                        } else {
                            dialogSize = Pair((320 * density).toInt(), (493 * density).toInt())
                        }
                        val dialogWidth: Int = dialogSize.first
                        val dialogHeight: Int = dialogSize.second
                        val dialog = builder.create()
                        // The dialog must be in secondary before any getAlertDialog call below, or
                        // those calls throw or return an older dialog.
                        this.secondary = dialog

                        val titleDialog: TextView? = dialogView?.findViewById<TextView>(R.id.tv_alert_title)
                        titleDialog?.setText("\u65b0\u624b\u6210\u5c31\uff0c\u89e3\u9396\uff01")
                        val contentDialog: TextView? = dialogView?.findViewById<TextView>(R.id.tv_alert_content)
                        contentDialog?.setText("\u60a8\u5df2\u5b8c\u6210\u4efb\u52d9\uff0c\u7372\u5f97 LINE POINTS  5 \u9ede\uff01\u5f97\u734e\u8a0a\u606f\u5c07\u5728 30 \u5929\u5167\u901a\u77e5\u3002")
                        val btnLeft: Button? = dialogView?.findViewById<Button>(R.id.btn_left)
                        btnLeft?.setText("\u67e5\u770b\u5fbd\u7ae0")
                        // Both buttons' listeners receive this helper, so they can reach the
                        // current dialog through getAlertDialog.
                        btnLeft?.setOnClickListener(BadgeClickListener(Obtained, this, 1))
                        btnRight = dialogView?.findViewById<Button>(R.id.btn_right)
                        btnRight?.setText("\u6211\u77e5\u9053\u4e86")
                        btnRight?.setOnClickListener(DialogClickListener(buttonClickListener, this, 0))

                        val window: Window? = getAlertDialog().window
                        window?.setBackgroundDrawableResource(R.drawable.alert_dialog_background)
                        // A dialog already showing is left as it is. Otherwise the window size is
                        // applied right after show().
                        if (!getAlertDialog().isShowing) {
                            getAlertDialog().show()
                            val dialogWindow: Window? = getAlertDialog().window
                            dialogWindow?.setLayout(dialogWidth, dialogHeight)
                        }
                        // The event is sent whenever the page 3 branch runs, even if the dialog
                        // was already showing.
                        sendEvent(NewsGlobals.MEMBER_UM2, "newbuy")
                        return
                    }
                } else {
                    // Ids "1" and "2" share this layout. "2" differs only by switching its badge
                    // image to the on variant.
                    val builder = AlertDialog.Builder(context)
                    val dialogView: View = LayoutInflater.from(context)
                        .inflate(R.layout.vip_achievement_content_page_1_2_alert_dialog, null)
                    builder.setView(dialogView)
                    val dialog = builder.create()
                    this.secondary = dialog

                    val titleStateDialog = dialogView.findViewById<View>(R.id.tv_alert_title) as TextView
                    titleStateDialog.setText("\u597d\u7684\u958b\u59cb")
                    val contentStateDialog = dialogView.findViewById<View>(R.id.tv_alert_content) as TextView
                    contentStateDialog.setText("\u9023\u7e8c 3 \u5929\u767b\u5165\u7db2\u7ad9\u6216 App \u95b1\u8b80\u5831\u5c0e\uff0c\u5373\u53ef\u7372\u5f97 Line Points 5 \u9ede\u3002")
                    val btnLeft = dialogView.findViewById<View>(R.id.btn_left) as Button
                    btnLeft.setText("\u95dc\u9589")
                    btnLeft.setOnClickListener(BadgeClickListener(Obtained, this, 0))

                    val alertWindow: Window? = getAlertDialog().window
                    alertWindow?.setBackgroundDrawableResource(R.drawable.alert_dialog_background)

                    if (!getAlertDialog().isShowing) {
                        val density: Float = context.resources.displayMetrics.density
                        val orientation: Int = context.resources.configuration.orientation
                        val dialogSize: Pair<Int, Int>
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            dialogSize = Pair((400 * density).toInt(), (317 * density).toInt())
                        } else {
                            dialogSize = Pair((320 * density).toInt(), (355 * density).toInt())
                        }
                        val dialogWidth: Int = dialogSize.first
                        val dialogHeight: Int = dialogSize.second
                        // Landscape swaps the phone badge layout for the pad one and uses 16 dp
                        // vertical padding and content bottom margin. At density 3.0 that is 48
                        // pixels.
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            val padding: Int = (16 * density).toInt()
                            val layout = dialogView.findViewById<View>(R.id.vip_achievement_alert_dialog_layout) as LinearLayout
                            layout.setPadding(layout.paddingLeft, padding, layout.paddingRight, padding)
                            val content = dialogView.findViewById<View>(R.id.tv_alert_content) as TextView
                            val params = content.layoutParams as ViewGroup.MarginLayoutParams
                            params.bottomMargin = padding
                            content.layoutParams = params
                            val phoneLayout: View = dialogView.findViewById(R.id.badge_newbie_phone_layout)
                            val padLayout: View = dialogView.findViewById(R.id.badge_newbie_pad_layout)
                            phoneLayout.visibility = View.GONE
                            padLayout.visibility = View.VISIBLE
                            if (achievementId.contentEquals("2", false)) {
                                (dialogView.findViewById<View>(R.id.badge_newbie_pad_2_image) as ImageView)
                                    .setImageResource(R.mipmap.badge_newbie_2_s_on)
                            }
                        } else if (achievementId.contentEquals("2", false)) {
                            (dialogView.findViewById<View>(R.id.badge_newbie_phone_2_image) as ImageView)
                                .setImageResource(R.mipmap.badge_newbie_2_s_on)
                        }
                        getAlertDialog().show()
                        val window: Window? = getAlertDialog().window
                        window?.setLayout(dialogWidth, dialogHeight)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * "title" and "text" must be present: getString throws JSONException otherwise, the catch
     * prints it and no dialog is shown. "text" fills the content, detail title and detail views.
     * "icon" is optional and loaded into the badge image with Glide. "achievement" is optional and
     * sends that event after the dialog is handled.
     */
    fun showAchievementJsonDialog(
        context: Context,
        jsonObject: JSONObject,
        detailClick: AchievementListener?,
        buttonClickListener: ClickCallback?
    ) {
        try {
            if (context !is Activity || !context.isFinishing) {
                val builder = AlertDialog.Builder(context)
                val inflater: LayoutInflater = LayoutInflater.from(context)
                val orientation: Int = context.resources.configuration.orientation
                val dialogView: View?
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    dialogView = inflater.inflate(R.layout.vip_achievement_content_page_3_pad_alert_dialog, null)
                    builder.setView(dialogView)
                } else {
                    dialogView = inflater.inflate(R.layout.vip_achievement_content_page_3_phone_alert_dialog, null)
                    builder.setView(dialogView)
                }
                val density: Float = context.resources.displayMetrics.density
                val dialogSize: Pair<Int, Int>
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    dialogSize = Pair((500 * density).toInt(), (325 * density).toInt())
                } else {
                    dialogSize = Pair((320 * density).toInt(), (493 * density).toInt())
                }
                val dialogWidth: Int = dialogSize.first
                val dialogHeight: Int = dialogSize.second
                val dialog = builder.create()
                this.secondary = dialog

                val titleDialog: TextView? = dialogView?.findViewById<TextView>(R.id.tv_alert_title)
                titleDialog?.setText(jsonObject.getString("title"))
                val contentDialog: TextView? = dialogView?.findViewById<TextView>(R.id.tv_alert_content)
                contentDialog?.setText(jsonObject.getString("text"))
                val detailTitle: TextView? = dialogView?.findViewById<TextView>(R.id.tv_alert_detail_title)
                detailTitle?.setText(jsonObject.getString("text"))
                val detail: TextView? = dialogView?.findViewById<TextView>(R.id.tv_alert_detail)
                detail?.setText(jsonObject.getString("text"))
                val img: ImageView? = dialogView?.findViewById<ImageView>(R.id.badge_newbie_phone_3_image)
                if (jsonObject.has("icon")) {
                    val url = jsonObject.getString("icon")
                    if (img != null) {
                        // Glide is given the dialog view's own context, and the image is skipped
                        // when the layout has no badge view.
                        com.bumptech.glide.Glide.with(dialogView!!.context).load(url).diskCacheStrategy(DiskStrategy.AUTOMATIC)
                            .into(img)
                    }
                }

                val btnLeft: Button? = dialogView?.findViewById<Button>(R.id.btn_left)
                btnLeft?.setText("\u67e5\u770b\u5fbd\u7ae0")
                btnLeft?.setOnClickListener(BadgeClickListener(detailClick, this, 2))

                val btnRight: Button? = dialogView?.findViewById<Button>(R.id.btn_right)
                btnRight?.setText("\u6211\u77e5\u9053\u4e86")
                btnRight?.setOnClickListener(DialogClickListener(buttonClickListener, this, 1))

                val window: Window? = getAlertDialog().window
                window?.setBackgroundDrawableResource(R.drawable.alert_dialog_background)

                // As in showAchievementDialog, an already showing dialog is left alone, and the
                // size is set after show().
                if (!getAlertDialog().isShowing) {
                    getAlertDialog().show()
                    val dialogWindow: Window? = getAlertDialog().window
                    dialogWindow?.setLayout(dialogWidth, dialogHeight)
                }
                if (jsonObject.has("achievement")) {
                    val achievement = jsonObject.getString("achievement")
                    sendEvent(NewsGlobals.MEMBER_UM2, achievement)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the newbie task dialog with the given spannable text as its content. The left button
     * gets the give-up listener and the right button the view-tasks listener, both with this
     * helper so they can reach the dialog. A finishing Activity context shows nothing, and
     * exceptions are printed.
     */
    fun showNewbieTasksDialog(
        context: Context,
        spStateDummy: SpannableString?,
        giveUpBtnClickListener: ClickCallback?,
        buttonClickListener: DialogClickListener?
    ) {
        try {
            if (context !is Activity || !context.isFinishing) {
                val builder = AlertDialog.Builder(context)
                val dialogView: View = LayoutInflater.from(context)
                    .inflate(R.layout.vip_achievement_newbie_tasks_alert_dialog, null)
                builder.setView(dialogView)
                val dialog = builder.create()
                this.secondary = dialog

                val titleDialog = dialogView.findViewById<View>(R.id.tv_alert_title) as TextView
                titleDialog.setText("\u89e3\u9396\u65b0\u624b\u4efb\u52d9")
                val contentDialog = dialogView.findViewById<View>(R.id.tv_alert_content) as TextView
                contentDialog.setText(spStateDummy)

                val btnLeft = dialogView.findViewById<View>(R.id.btn_left) as Button
                btnLeft.setText("\u95dc\u9589")
                btnLeft.setOnClickListener(DialogClickListener(giveUpBtnClickListener, this, 2))

                val btnRight = dialogView.findViewById<View>(R.id.btn_right) as Button
                btnRight.setText("\u67e5\u770b\u4efb\u52d9")
                btnRight.setOnClickListener(BadgeClickListener(buttonClickListener, this, 3))

                val alertWindow: Window? = getAlertDialog().window
                alertWindow?.setBackgroundDrawableResource(R.drawable.alert_dialog_background)

                if (!getAlertDialog().isShowing) {
                    val density: Float = context.resources.displayMetrics.density
                    val orientation: Int = context.resources.configuration.orientation
                    val dialogSize: Pair<Int, Int>
                    // Landscape uses 450 by 208 dp and portrait 320 by 304 dp. At density 2.0
                    // portrait, that is 640 by 608 pixels.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        dialogSize = Pair((450 * density).toInt(), (208 * density).toInt())
                    } else {
                        dialogSize = Pair((320 * density).toInt(), (304 * density).toInt())
                    }
                    val dialogWidth: Int = dialogSize.first
                    val dialogHeight: Int = dialogSize.second
                    // Only landscape tightens the layout: 16 dp top and bottom padding, and the
                    // same value as the content's bottom margin.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        val cornerPixels: Int = (16 * density).toInt()
                        val layout = dialogView.findViewById<View>(R.id.vip_achievement_alert_dialog_layout) as LinearLayout
                        layout.setPadding(layout.paddingLeft, cornerPixels, layout.paddingRight, cornerPixels)
                        val content = dialogView.findViewById<View>(R.id.tv_alert_content) as TextView
                        val params = content.layoutParams as ViewGroup.MarginLayoutParams
                        params.bottomMargin = cornerPixels
                        content.layoutParams = params
                    }
                    getAlertDialog().show()
                    val dialogWindow: Window? = getAlertDialog().window
                    dialogWindow?.setLayout(dialogWidth, dialogHeight)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
