/*
 * Gathers unrelated top-level helpers: multi-word unsigned integer arithmetic on IntArray, SQLite
 * and Room helpers, HTTP header and date parsing, an HTTP tracing middleware, a reactive queue
 * drain loop, a shell command launcher and reflection accessors. The arithmetic helpers store a
 * number as 32-bit words with the least significant word at index 0. Carries and borrows pass
 * between them as return values: adds return 0 or 1, the three-way add can return 2, and subtracts
 * return 0 or -1. The multi-word carry and borrow helpers update the caller's arrays in place and
 * keep no state of their own.
 */
package app.http2

import al.w_2
import al.z0_2
import android.database.sqlite.SQLiteDatabase
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.os.Build
import fi.KTypeImpl
import fi.w1
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.math.BigInteger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import o2.TransactionElement

/**
 * The cast throws ClassCastException for any type that is not a KTypeImpl; when that type has no
 * computeJavaType lambda, ci.j0_2.m supplies the result.
 */
fun ci.y_2.javaType(): Type =
    (this as KTypeImpl).computeJavaType?.invoke() ?: ci.j0_2.m(this)

/**
 * Returns -1 when the last statement changed no rows, because last_insert_rowid() would then still
 * report the row from some earlier insert on this connection.
 */
fun w2.a_2.lastInsertRowId(): Long =
    if (changesCount() == 0) -1 else G0("SELECT last_insert_rowid()").use { stmt ->
        stmt.y0()
        stmt.getLong(0)
    }

/**
 * Reads SQLite's changes() count as a Long and narrows it to Int.
 */
fun w2.a_2.changesCount(): Int =
    G0("SELECT changes()").use {
        it.y0()
        it.getLong(0)
    }.toInt()

/**
 * Reuses the wrapper cached in refHolder.a only when its delegate equals this database; otherwise
 * a new wrapper is built and replaces the cached one.
 */
fun obtainCache(refHolder: w6.n_2, database: SQLiteDatabase): y2.FrameworkSQLiteDatabase =
    (refHolder.a as y2.FrameworkSQLiteDatabase?)?.takeIf { it.delegate == database }
        ?: y2.FrameworkSQLiteDatabase(database).also { refHolder.a = it }

// Unsigned comparison of the lowest len words, most significant word first.
fun isGreaterOrEqual(x: IntArray, len: Int, y: IntArray): Boolean {
    for (i in len - 1 downTo 0) {
        // Flipping the sign bit makes the signed comparison order words as unsigned, e.g.
        // 0xFFFFFFFF becomes 0x7FFFFFFF and outranks 1, which becomes 0x80000001.
        val xi = x[i] xor Int.MIN_VALUE
        val yi = y[i] xor Int.MIN_VALUE

        if (xi < yi) return false
        if (xi > yi) return true
    }
    // Equal numbers count as greater-or-equal.
    return true
}

/**
 * Adds 1 in place to a fixed 16-word number; returns 1 only when every word wrapped to 0, that is,
 * the input was all ones.
 */
fun incrementWords(x: IntArray): Int {
    for (i in 0 until 16) {
        if (++x[i] != 0) {
            return 0
        }
    }
    return 1
}

/**
 * Writes x + 1 into z; after the first word that does not wrap, the rest is copied unchanged.
 * Example: x=[0xFFFFFFFF, 5] gives z=[0, 6] and returns 0.
 */
fun incrementInto(x: IntArray, len: Int, z: IntArray): Int {
    var i = 0
    while (i < len) {
        val sum = x[i] + 1
        z[i] = sum
        i++
        if (sum != 0) {
            while (i < len) {
                z[i] = x[i]
                i++
            }
            return 0
        }
    }
    return 1
}

/**
 * Propagates a carry into words start..len-1 in place; returns 1 when it runs off the top word.
 */
fun incrementFrom(len: Int, start: Int, x: IntArray): Int {
    for (i in start until len) {
        if (++x[i] != 0) {
            return 0
        }
    }
    return 1
}

/**
 * Behaves like incrementFrom: increments from start until a word does not wrap, returning 1 on
 * overflow.
 */
fun incrementTail(len: Int, start: Int, data: IntArray): Int {
    for (i in start until len) {
        data[i]++
        if (data[i] != 0) return 0
    }
    return 1
}

/**
 * Reads x[0] unconditionally, so len must be at least 1.
 */
fun isOne(len: Int, x: IntArray): Boolean {
    if (x[0] != 1) {
        return false
    }
    for (i in 1 until len) {
        if (x[i] != 0) {
            return false
        }
    }
    return true
}

/**
 * Returns true when len is 0.
 */
fun isZero(len: Int, x: IntArray): Boolean {
    for (i in 0 until len) {
        if (x[i] != 0) {
            return false
        }
    }
    return true
}

fun release(target: w_2) {
    val mode = z0_2.NONE
    target.m()
}

fun reset(target: w_2) {
    val mode = z0_2.NONE
    target.f()
}

/**
 * Falls back to ISO-8859-1 when the Content-Type key is absent or has no charset parameter. The
 * key and the "charset" name match case-sensitively, e.g. "text/html; charset=UTF-8" gives
 * "UTF-8".
 */
fun charsetFromHeaders(headers: Map<String, Any?>?): String {
    val contentType = headers?.get("Content-Type") as String?
    return if (contentType == null) "ISO-8859-1" else {
        val typeParts = contentType.split(";")
        var charset = "ISO-8859-1"
        for (i in 1 until typeParts.size) {
            // Dropping trailing empty pieces turns "charset=" into a single element, so it fails
            // the size check; "a=b=c" has three pieces and is skipped too.
            val typePart = typeParts[i].trim().split("=").dropLastWhile { it.isEmpty() }
            if (typePart.size == 2 && typePart[0] == "charset") {
                charset = typePart[1]
                break
            }
        }
        charset
    }
}

/**
 * Parses the RFC 1123 form in GMT with US-locale day and month names, returning epoch
 * milliseconds. Any unparseable input yields 0, and "0" and "-1" are logged through a different
 * call from other failures.
 */
fun parseHttpDate(dateStr: String): Long {
    try {
        // A new formatter per call, since SimpleDateFormat instances are not thread-safe.
        val formatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("GMT")
        return formatter.parse(dateStr).time
    } catch (e: ParseException) {
        if (dateStr == "0" || dateStr == "-1") {
            c9.q_2.b("Unable to parse dateStr: %s, falling back to 0", dateStr)
            return 0
        }
        c9.q_2.a("Unable to parse dateStr: %s, falling back to 0", dateStr)
    }
    return 0
}

/**
 * Collapses an emptied list to null, so callers hold null rather than an empty list; a null list
 * stays null.
 */
fun removeFromList(o: Any?, list: ArrayList<Any?>?): ArrayList<Any?>? {
    if (list != null) {
        list.remove(o)
        if (list.isEmpty()) {
            return null
        }
    }
    return list
}

/**
 * API 29 and above set the converted mode through r0.a_2. Older versions get a PorterDuffXfermode,
 * and a null blend mode, or one xl.b_2.q maps to null, clears the xfermode.
 */
fun applyBlendMode(paint: Paint, blendMode: r0.b_2?) {
    if (Build.VERSION.SDK_INT >= 29) {
        r0.a_2.d(paint, blendMode?.let { r0.a_2.b(it) })
    } else {
        paint.xfermode =
            blendMode?.let { xl.b_2.q(it) }?.let { PorterDuffXfermode(it) }
    }
}

/**
 * Top bit of start becomes the low bit of dest[0]; returns the bit shifted out. Example:
 * src=[0x80000000, 1], start=0 gives dest=[0, 3] and returns 0.
 */
fun shiftLeftOne(len: Int, start: Int, src: IntArray, dest: IntArray): Int {
    var start = start
    for (i in 0 until len) {
        val d = src[i]
        dest[i] = d shl 1 or (start ushr 31)
        start = d
    }
    return start ushr 31
}

/**
 * Shifts in place by two bits and returns the two bits pushed out of the top word (0..3).
 */
fun shiftLeftTwo(len: Int, arr: IntArray): Int {
    var prev = 0
    for (i in 0 until len) {
        val v = arr[i]
        arr[i] = v shl 2 or (prev ushr 30)
        prev = v
    }
    return prev ushr 30
}

/**
 * Returns the top three bits shifted out (0..7).
 */
fun shiftLeftThree(src: IntArray, len: Int, dest: IntArray): Int {
    var prev = 0
    for (i in 0 until len) {
        val v = src[i]
        dest[i] = (v shl 3) or (prev ushr 29)
        prev = v
    }
    return prev ushr 29
}

/**
 * Computes z = x - y. The arithmetic shr keeps the borrow as 0 or -1, e.g. x=[0], y=[1] gives
 * z=[0xFFFFFFFF] and returns -1.
 */
fun subtractWords(len: Int, x: IntArray, y: IntArray, z: IntArray): Int {
    var diff: Long = 0
    for (i in 0 until len) {
        diff += (x[i].toLong() and 0xffffffffL) - (y[i].toLong() and 0xffffffffL)
        z[i] = diff.toInt()
        diff = diff shr 32 // Twos-complement
    }
    return diff.toInt()
}

/**
 * Subtracts x from word 0 and an extra 1 from word 1, i.e. the two-word value 2^32 + x; needs len
 * >= 2, and the borrow past word 1 goes to decrementFrom.
 */
fun subtractWithBorrow(len: Int, x: Int, p: IntArray) {
    var diff = (p[0].toLong() and 0xffffffffL) - (x.toLong() and 0xffffffffL)
    p[0] = diff.toInt()
    diff = (p[1].toLong() and 0xffffffffL) - 1L + (diff shr 32) // Twos-complement
    p[1] = diff.toInt()
    diff = diff shr 32
    if (diff == 0L) {
        return
    }
    decrementFrom(len, 2, p)
}

/**
 * Computes z[offset..offset+len-1] -= x, returning the borrow as 0 or -1.
 */
fun subtractAt(len: Int, offset: Int, x: IntArray, z: IntArray): Int {
    var diff: Long = 0
    for (i in 0 until len) {
        diff += (z[offset + i].toLong() and 0xffffffffL) - (x[i].toLong() and 0xffffffffL)
        z[offset + i] = diff.toInt()
        diff = diff shr 32 // Twos-complement
    }
    return diff.toInt()
}

/**
 * Computes z -= x in place, returning the borrow as 0 or -1.
 */
fun subtractInPlace(x: IntArray, len: Int, z: IntArray): Int {
    var diff: Long = 0
    for (i in 0 until len) {
        diff += (z[i].toLong() and 0xffffffffL) - (x[i].toLong() and 0xffffffffL)
        z[i] = diff.toInt()
        diff = diff shr 32 // Twos-complement
    }
    return diff.toInt()
}

/**
 * Word i goes to byte offset (len-1-i)*4, so the highest word lands first, as BigInteger's
 * big-endian magnitude needs; zero words are skipped because the array starts zeroed.
 */
fun toBigInteger(len: Int, arr: IntArray): BigInteger {
    val bs = ByteArray(len shl 2)
    for (i in 0 until len) {
        val word = arr[i]
        if (word != 0) {
            val num = len - 1 - i
            var j = num shl 2
            xl.b_2.k(word, j, bs)
        }
    }
    return BigInteger(1, bs)
}

/**
 * Throws m7.a_2 unless the root's h() is "ErrorResponse" and dom.i() is non-null with h() equal to
 * "Error"; otherwise returns that child.
 */
fun extractErrorNode(dom: c9.j_2): c9.j_2 {
    if (dom.h() != "ErrorResponse")
        throw m7.a_2("invalid root, expected <ErrorResponse>; found `" + dom.b_3 as p7.a_2 + "`")

    val err = dom.i()

    if (err == null || err.h() != "Error") {
        throw m7.a_2("invalid error, expected <Error>; found `" + err?.b_3 as p7.a_2? + "`")
    }

    return err
}

/**
 * Logs the request, calls next, then logs the response. Flags come from the request's i6.l_2.d
 * attribute, or i6.c_2.d when that is absent.
 */
suspend fun invokeTraced(next: d7.f_2, request: HttpRequestData): Any? {
    val logKey = i6.c_2.h
    val detailedLogKey = i6.c_2.f
    val allFlags = request.a.b(i6.l_2.d) as i6.d_2? ?: i6.c_2.d
    val logger = com.bumptech.glide.e_2.C(coroutineContext, "httpTraceMiddleware")

    if (allFlags.a(i6.c_2.e) || allFlags.a(detailedLogKey)) {
        val requestDump = bm.l_2.j(request.b as a7.b_2, allFlags.a(detailedLogKey))
        logger.j0(null) { requestDump }
    }

    // When a body log is wanted, the response is rebuilt around the copy returned with the body
    // dump, and that copy is returned.
    var response = next.a(request)

    if (allFlags.a(i6.c_2.g) || allFlags.a(logKey)) {
        val includeBody = allFlags.a(logKey)
        val (copiedResponse, body) = com.bumptech.glide.d_2.h((response as w6.l_2).b, includeBody)
        response = w6.l_2.b(response as w6.l_2, copiedResponse)
        logger.j0(null) { body }
    } else {
        logger.j0(null) { "$response" }
    }

    return response
}

/**
 * Computes z = x + y; ushr keeps the carry unsigned, 0 or 1.
 */
fun addWords(len: Int, x: IntArray, y: IntArray, z: IntArray): Int {
    var c: Long = 0
    for (i in 0 until len) {
        c += (x[i].toLong() and 0xffffffffL) + (y[i].toLong() and 0xffffffffL)
        z[i] = c.toInt()
        c = c ushr 32
    }
    return c.toInt()
}

/**
 * Creates the list when null and appends only elements not already present by equals.
 */
fun addUnique(element: Any?, list: ArrayList<Any?>?): ArrayList<Any?> {
    var freshArrayList = list ?: ArrayList<Any?>()

    if (!freshArrayList.contains(element)) {
        freshArrayList.add(element)
    }
    return freshArrayList
}

/**
 * Adds the two-word value 2^32 + addend; a carry out of the top word is discarded.
 */
fun addWithCarry(len: Int, addend: Int, x: IntArray) {
    var `val` = (x[0].toLong() and 0xffffffffL) + (addend.toLong() and 0xffffffffL)
    x[0] = `val`.toInt()
    `val` = (x[1].toLong() and 0xffffffffL) + 1L + (`val` ushr 32)
    x[1] = `val`.toInt()
    `val` = `val` ushr 32
    if (`val` == 0L) {
        return
    }
    incrementFrom(len, 2, x)
}

/**
 * Computes z += x + y; three maximal words plus carry stay below 2^34, so the carry returned is 0,
 * 1 or 2.
 */
fun addThreeWords(len: Int, x: IntArray, y: IntArray, z: IntArray): Int {
    var c: Long = 0
    for (i in 0 until len) {
        c += ((x[i].toLong() and 0xffffffffL) + (y[i].toLong() and 0xffffffffL)
                + (z[i].toLong() and 0xffffffffL))
        z[i] = c.toInt()
        c = c ushr 32
    }
    return c.toInt()
}

/**
 * Computes z[offset..offset+len-1] += x, returning the carry.
 */
fun addAtOffset(len: Int, offset: Int, x: IntArray, z: IntArray): Int {
    var c: Long = 0
    for (i in 0 until len) {
        c += (x[i].toLong() and 0xffffffffL) + (z[offset + i].toLong() and 0xffffffffL)
        z[offset + i] = c.toInt()
        c = c ushr 32
    }
    return c.toInt()
}

fun addInPlace(x: IntArray, len: Int, z: IntArray): Int {
    var c: Long = 0
    for (i in 0 until len) {
        c += (x[i].toLong() and 0xffffffffL) + (z[i].toLong() and 0xffffffffL)
        z[i] = c.toInt()
        c = c ushr 32
    }
    return c.toInt()
}

/**
 * A carry out of word len-1 is dropped, since incrementFrom's result is ignored.
 */
fun addAtIndex(len: Int, x: Int, index: Int, z: IntArray) {
    val `val` = (x.toLong() and 0xffffffffL) + (z[index].toLong() and 0xffffffffL)
    z[index] = `val`.toInt()
    if (`val` ushr 32 == 0L) {
        return
    }
    incrementFrom(len, 1 + index, z)
}

/**
 * Returns the final carry, 0 or 1.
 */
fun addToFirst(len: Int, x: Int, z: IntArray): Int {
    val `val` = ((x.toLong() and 0xffffffffL) + (z[0].toLong() and 0xffffffffL))

    z[0] = `val`.toInt()
    return if (`val` ushr 32 == 0L) 0 else incrementFrom(len, 1, z)
}

fun ok.i0_2.toListenableFuture() =
    ci.j0_2.k(com.google.gson.internal.AppCallback(this, 7))

fun checkArgumentCount(callable: gi.e_2<*>, args: Array<out Any?>) {
    if (z7.q_2.v(callable) != args.size) {
        throw IllegalArgumentException("Callable expects ${z7.q_2.v(callable)} arguments, but ${args.size} were provided.")
    }
}

/**
 * Returns true when draining must stop. With observer.d set, disposable must be non-null.
 */
fun checkTerminated(
    drainMode: Boolean,
    empty: Boolean,
    actual: fg.v_2<*>,
    q: te.d_2<*>,
    disposable: hg.b_2?,
    observer: og.n_2<*, *, *>
): Boolean {
    if (observer.d) {
        q.clear()
        disposable!!.dispose()
        return true
    }
    // An error is delivered at once and queued items are discarded; completion waits until the
    // queue is empty, so pending items are emitted first.
    if (drainMode) {
        val e = observer.f
        if (e != null) {
            q.clear()
            disposable?.dispose()
            actual.onError(e)
            return true
        } else if (empty) {
            disposable?.dispose()
            actual.onComplete()
            return true
        }
    }
    return false
}

/**
 * The min test comes first, so with min > max a low value yields min, e.g. clampFloat(5f, 10f, 0f)
 * gives 10f.
 */
fun clampFloat(value: Float, min: Float, max: Float): Float {
    return when {
        value < min -> min
        value > max -> max
        else -> value
    }
}

fun clampInt(value: Int, min: Int, max: Int): Int {
    return when {
        value < min -> min
        value > max -> max
        else -> value
    }
}

/**
 * Runs block directly when db.l(), db.n() and db.m() all hold.
 */
suspend fun <R> withTransaction(
    db: o2.RoomDatabase,
    block: suspend () -> R
): R {
    if (db.l() && db.n() && db.m()) {
        return block()
    }
    // With an o2.c0_2 element already in the context, the block runs directly in the caller's context.
    if (coroutineContext[o2.c0_2.a] != null) {
        return block()
    }
    val transactionBlock: suspend CoroutineScope.() -> R = { block() }
    // A TransactionElement already in the context supplies the dispatcher, and the block runs on
    // it through withContext.
    val transactionDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher
    if (transactionDispatcher != null) {
        return withContext(transactionDispatcher, transactionBlock)
    }
    // No transaction dispatcher yet: hand the block over to the database's transaction executor.
    return suspendCancellableCoroutine { continuation ->
        try {
            db.internalTransactionExecutor.execute(c9.g_2(continuation, db, transactionBlock, 5, false))
        } catch (e: RejectedExecutionException) {
            // Without this cancel the continuation would never resume, so the caller would hang
            // instead of failing.
            continuation.cancel(
                IllegalStateException(
                    "Unable to acquire a thread to perform the database transaction.",
                    e
                )
            )
        }
    }
}

/**
 * Propagates a borrow from index upward; returns -1 when every word wrapped to 0xFFFFFFFF.
 */
fun decrementFrom(len: Int, index: Int, x: IntArray): Int {
    for (i in index until len) {
        if (--x[i] != -1) {
            return 0
        }
    }
    return -1
}

/**
 * Keeps source iteration order; each value goes through hh.n_2.J0 and the map is presized from
 * size.
 */
fun Map<String, List<String?>>.copyToLinkedMap(): LinkedHashMap<String, List<String?>> {
    val copy = LinkedHashMap<String, List<String?>>(hh.MapCapacity.mapCapacity(size))
    for (entry in entries) {
        copy[entry.key] = hh.n_2.J0(entry.value)
    }
    return copy
}

fun drainLoop(
    queue: te.d_2<Any?>,
    actual: bh.c_2<Any?>,
    disposable: hg.b_2?,
    n: og.n_2<Any?, Any?, Any?>
) {
    // missed counts drain requests; the outer loop repeats until addAndGet(-missed) reaches 0, so
    // signals arriving mid-drain trigger another pass.
    var missed = 1
    while (true) {
        val d = n.e
        val empty = queue.isEmpty()
        if (checkTerminated(d, empty, actual, queue, disposable, n)) {
            return
        }
        while (true) {
            // The done flag is read before polling, and checkTerminated gets both values together.
            val d = n.e
            val v = queue.poll()
            val empty = v == null
            if (checkTerminated(d, empty, actual, queue, disposable, n)) {
                return
            }
            if (empty) {
                break
            }
            n.x(actual, v)
        }
        missed = n.a.addAndGet(-missed)
        if (missed == 0) {
            break
        }
    }
}

fun isEqualWords(x: IntArray, len: Int, y: IntArray): Boolean {
    for (i in len - 1 downTo 0) {
        if (x[i] != y[i]) {
            return false
        }
    }
    return true
}

suspend fun runShellCommand(
    command: String,
    platform: a8.q_2,
    outputLimit: Long,
    timeoutMs: Long
): Any? {
    val args = ArrayList<String>()

    // Windows runs the command through cmd.exe /C, other systems through sh -c, passing it as a
    // single argument.
    val os = (platform as a8.y_2).b().a
    when (os) {
        a8.n_2.Windows -> {
            args.addAll(listOf("cmd.exe", "/C"))
        }
        else -> {
            args.addAll(listOf("sh", "-c"))
        }
    }
    args.add(command)

    // x3.o_2 runs on Dispatchers.IO with the timeout and output limit.
    return withContext(
        Dispatchers.IO,
        x3.o_2(args, timeoutMs, outputLimit, null) as suspend CoroutineScope.() -> Any?
    )
}

/**
 * Returns the first annotation whose class maps through ri.d_2 to fqName, wrapped; null when none
 * matches.
 */
fun Array<Annotation>.findAnnotation(fqName: kj.c_2): ri.e_2? =
    firstOrNull {
        ri.d_2.a(it.annotationClass.java).b() == fqName
    }?.let { ri.e_2(it) }

fun Array<Annotation>.wrapAnnotations(): ArrayList<ri.e_2> = mapTo(ArrayList(size)) { ri.e_2(it) }

/**
 * Rejects negative values and values wider than len bits; fills ceil(len/32) words low-first, e.g.
 * len=40 and 2^32+5 give [5, 1].
 */
fun toIntArray(value: BigInteger, len: Int): IntArray {
    if (value.signum() < 0 || value.bitLength() > len) {
        throw IllegalArgumentException()
    }
    val limbs = IntArray((len + 31) shr 5)
    var v = value
    for (i in limbs.indices) {
        limbs[i] = v.toInt()
        v = v shr 32
    }
    return limbs
}

/**
 * Returns 1 when the number is odd, else 0.
 */
fun isOdd(x: IntArray): Int {
    return x[0] and 1
}

fun ci.x<*>.javaField(): Field? {
    val property = w1.c(this) ?: return null
    return (property.j as gh.e_2<*>).value as Field?
}

/**
 * The safe cast yields null when the resolved member is not a Method.
 */
fun ci.g_2<*>.javaMethod(): Method? = w1.a(this)?.g()?.b() as? Method
