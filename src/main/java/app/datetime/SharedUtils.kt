/*
 * Gathers static helpers used across the program, plus an abstract builder base. The helpers merge
 * header lists, rewrite type descriptors, resolve endpoint and flag settings, look up cursor
 * columns, pool SQLite query objects, parse SVG path data and build or parse credentials. Endpoint
 * and flag settings are read from the environment provider first; only if that yields nothing is
 * the shared config awaited. A few helpers chain: parseSvgPath feeds createPathFromData,
 * findColumnIndexExact feeds findColumnIndex and the two column getters, and resolveEndpointUrl
 * checks isIgnoreConfiguredEndpoints first. The shared mutable state is suppressLayoutSupported
 * and PooledQuery.POOL, and acquireQuery locks the latter.
 */
@file:OptIn(aws.sdk.kotlin.runtime.InternalSdkApi::class, aws.smithy.kotlin.runtime.InternalApi::class)

package app.datetime

import aws.sdk.kotlin.runtime.client.AwsClientOption as AccountAttributes
import ads.nativeads.NativeAdBridge as AsyncLazy
import ads.nativeads.Builder
import aws.smithy.kotlin.runtime.util.PlatformProvider as EnvProvider
import ads.nativeads.PlatformEnv
import android.graphics.Path
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import aws.smithy.kotlin.runtime.collections.setIfValueNotNull
import androidx.lifecycle.MutableLiveData
import annotations.AnnotationSet
import app.flags.Product
import app.flags.ProductBuilder
import app.flags.ProductSpec
import aws.smithy.kotlin.runtime.net.url.Url
import app.util2.BufferPool
import app.util2.HeaderSource
import app.util2.PooledByteArrayOutputStream
import app.util2.SharedHelper
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.collections.emptyAttributes
import aws.sdk.kotlin.runtime.config.profile.ConfigSection
import aws.sdk.kotlin.runtime.config.profile.AwsSharedConfig as SharedConfig
import builtins.BuiltIns
import credresults.ErrorResponse
import credresults.SuccessResponse
import creds.CredentialsResponse
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import java.util.concurrent.Executor
import db.PooledQuery
import db.QueryBinder
import descriptors.ClassDesc
import descriptors.Classifier
import descriptors.GenericClassifier
import descriptors.TypeParam
import dsl.Writer
import dsl.WriterImpl
import aws.smithy.kotlin.runtime.ClientException
import crypto.MessageDigestWrapper
import graphics.PathNode
import app.util.AppHelpers
import json.JsonDeserializer
import json.JsonName
import net.Header
import net.HeaderResult
import net.NetLog
import reflection.Signature
import aws.sdk.kotlin.runtime.config.AwsSdkSetting as SdkSettings
import aws.smithy.kotlin.runtime.serde.DeserializationException
import serde.FieldDescriptor
import serde.FieldKind
import serde.ObjectDescriptor
import aws.smithy.kotlin.runtime.config.EnvironmentSetting as EnvSetting
import aws.smithy.kotlin.runtime.config.resolve
import aws.smithy.kotlin.runtime.time.Instant as Timestamp
import source.SourceAttributes
import android.database.Cursor as SqlStatement
import androidx.sqlite.db.SupportSQLiteQuery as SupportQuery
import types.ChannelClickListener
import types.ChannelSource
import types.FlexibleType
import types.FlexibleTypes
import types.NullableType
import types.SimpleType
import types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import types.TypeSubstitution
import types.TypeUtils
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import types.Variance
import work.Trace
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet

/**
 * Subclasses supply createBuilder and toProduct, and build chains them. kind changes behaviour
 * only in toString, where the value 8 switches to the class's simple name.
 */
abstract class SharedUtils(@JvmField val kind: Int) : Builder {
    companion object {
        /**
         * Starts true and is set false by setSuppressLayout after the first NoSuchMethodError
         * below API 29. It is process-wide, so one failure stops the attempt for every ViewGroup.
         */
        @JvmField
        var suppressLayoutSupported = true

        /**
         * Explicit headers in list take precedence, and a default header is appended only when no
         * header in list has the same name, ignoring case. For example, list [content-type] and
         * defaults [Content-Type, Accept] give [content-type, Accept]. Without a def the input
         * list comes back unchanged with a null key.
         */
        @JvmStatic
        fun mergeHeaders(h1: HeaderSource, list: List<Header>): HeaderResult {
            val def = h1.def ?: return HeaderResult(null, true, list)
            // CASE_INSENSITIVE_ORDER makes the TreeSet treat "Accept" and "accept" as the same
            // name.
            val set = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
            if (list.isNotEmpty()) {
                for (h2 in list) {
                    set.add(h2.name)
                }
            }
            // The merged result goes into a new list, so the caller's list is never modified.
            val list1 = ArrayList(list)
            // When allHeaders is non-null it is the only default source, even if empty. The
            // headers map is consulted only when allHeaders is null.
            val h = def.allHeaders
            if (h != null) {
                if (h.isNotEmpty()) {
                    for (h2 in h) {
                        if (!set.contains(h2.name)) {
                            list1.add(h2)
                        }
                    }
                }
            } else if (def.headers.isNotEmpty()) {
                for ((key, value) in def.headers) {
                    if (!set.contains(key)) {
                        list1.add(Header(key, value))
                    }
                }
            }
            // The key is taken from def, so a merged result always carries def's key.
            return HeaderResult(def.key, true, list1)
        }

        // Prefers the first bound whose class is neither an interface nor an annotation class.
        @JvmStatic
        fun findClassUpperBound(p1: TypeParam): ChannelClickListener {
            val upperBounds: List<ChannelClickListener> = p1.upperBounds
            // If no bound qualifies, the first bound is returned. With an empty upperBounds list,
            // first() throws NoSuchElementException.
            return upperBounds.firstOrNull { channel: ChannelClickListener ->
                val descriptor = channel.constructor.declarationDescriptor as? ClassDesc
                descriptor != null && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
            } ?: upperBounds.first()
        }

        /**
         * Returns the nested Bundle stored under key. It throws IllegalArgumentException, naming
         * the key, when getBundle gives null.
         */
        @JvmStatic
        fun getRequiredBundle(
            bundle: Bundle,
            key: String
        ): Bundle {
            return bundle.getBundle(key)
                ?: throw IllegalArgumentException(
                    "No valid saved state was found for the key '$key'. " +
                            "It may be missing, null, or not of the expected type. " +
                            "This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
                )
        }


        /**
         * True when some upper bound of typeParameter refers back to the parameter's own type
         * constructor, directly or through nested arguments. Parameters in set are skipped during
         * that search. When q0 is given, the matching bound's constructor must also equal q0.
         */
        @JvmStatic
        fun hasBoundOf(
            typeParameter: TypeParam,
            q0: ChannelSource?,
            set: Set<TypeParam>?
        ): Boolean =
            typeParameter.upperBounds.any {
                dependsOnTypeParameter(it, typeParameter.defaultType.constructor, set)
                        && (q0 == null || it.constructor == q0)
            }

        /**
         * Feeds the whole array in a single update call and returns the finished digest of
         * everything the wrapper has received.
         */
        @JvmStatic
        fun digest(
            fn: MessageDigestWrapper,
            input: ByteArray
        ): ByteArray {
            fn.update(input, 0, input.size)
            return fn.digest()
        }

        /**
         * A fresh wrapper is taken from hashSupplier on every call, so no digest state carries
         * over between calls.
         */
        @JvmStatic
        fun hashBytes(
            bs: ByteArray,
            hashSupplier: () -> MessageDigestWrapper
        ): ByteArray {
            return digest(hashSupplier(), bs)
        }

        /**
         * Copies the stream into a pooled output stream whose initial size is i, reading through a
         * pooled buffer. The input stream is closed in every case, and a failure to close is
         * logged instead of thrown. The buffer goes back to the pool and the output stream is
         * closed after the bytes are taken.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readStreamToBytes(
            stream: InputStream,
            i: Int,
            a_: BufferPool
        ): ByteArray {
            val g_ = PooledByteArrayOutputStream(a_, i)
            var bs: ByteArray? = null
            try {
                bs = a_.get(1024)
                while (true) {
                    // read fills up to the buffer's length and returns -1 at end of stream, which
                    // ends the loop. A return of 0 just loops again.
                    val read: Int = stream.read(bs!!)
                    if (read == -1) {
                        break
                    }
                    g_.write(bs, 0, read)
                }
                return g_.toByteArray()
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                    NetLog.error("Error occurred when closing InputStream")
                }
                // If a_.get threw, bs is still null when release is called.
                a_.release(bs)
                g_.close()
            }
        }

        /**
         * Hands the executor, tracer, label, task and a LiveData seeded with Trace.DEFAULT to
         * launchResolver inside an OperationRunnable. The return value is a new Trace built here,
         * separate from the launched work.
         */
        @JvmStatic
        fun runTracedTask(
            tracer: Trace,
            label: String,
            executor: Executor,
            a_: Function0<*>
        ): Trace {
            val h0_ = MutableLiveData(Trace.DEFAULT)
            AppHelpers.launchResolver(
                com.google.firebase.inappmessaging.internal.OperationRunnable(executor, tracer, label, a_, h0_)
            )
            return Trace()
        }

        /**
         * makeNullableAsSpecified with true marks the type nullable, and unwrap turns the result
         * into the NullableType returned.
         */
        @JvmStatic
        fun makeNullable2(z_: ChannelClickListener): NullableType {
            val d1_ = TypeUtils.makeNullableAsSpecified(z_, true).unwrap()
            return d1_
        }

        /**
         * Only WriterImpl is accepted; any other Writer gets IllegalStateException. The function
         * cast is unchecked, so a lambda expecting another receiver type fails only when the
         * writer invokes it.
         */
        @JvmStatic
        fun putValue(x: Writer, s: String, new: Function1<*, *>) {
            if (x !is WriterImpl) {
                throw IllegalStateException("impossible")
            }
            @Suppress("UNCHECKED_CAST")
            x.put(s, new as (WriterImpl) -> Unit)
        }

        @JvmStatic
        fun requireInBounds(index: Int, length: Int, input: String) {
            // length == 0 requires at least one character at index. Otherwise length characters are needed
            // from index. For a 5-character input and index = 3, length = 2 passes and length = 3 throws
            // IncompleteInputNeeded(3).
            if (length == 0) {
                if (index < input.length) {
                    return
                }
            } else if (index + length <= input.length) {
                return
            }
            // The exception carries the whole input, with the singleton IncompleteInput marker
            // when length is 0 and IncompleteInputNeeded(length) otherwise.
            throw IncompleteInputException(
                input, if (length == 0) IncompleteInput.INSTANCE else IncompleteInputNeeded(length),
            )
        }

        /**
         * Returns the same instance only when both the type's annotations and h are empty.
         * Otherwise the unwrapped type gets attributes merged from its own and h, even if only one
         * side has any.
         */
        @JvmStatic
        fun withAnnotations(z_: ChannelClickListener, h: AnnotationSet): ChannelClickListener {
            if (z_.annotations.isEmpty() && h.isEmpty())
                return z_
            return z_.unwrap().replaceAttributes(TypeSubstitution.attributesWith(z_.attributes, h))
        }

        /**
         * Replaces every type argument of a generic class type with a star projection. For
         * example, Map<K, V> becomes Map<*, *>. A type is rewritten only when its constructor has
         * parameters and a declaration descriptor. Flexible types get the same treatment on each
         * bound and are rebuilt from the two results. Enhancement from the original unwrapped type
         * is carried over at the end.
         */
        @JvmStatic
        fun expandTypeParameters(z_: ChannelClickListener): NullableType {
            val unwrap = z_.unwrap()
            val e0_: NullableType = when (unwrap) {
                is FlexibleType -> {
                    var b1 = unwrap.lowerBound
                    if (b1.constructor.parameters.isNotEmpty() && b1.constructor.declarationDescriptor != null) {
                        b1 = TypeSubstitution.substitute(
                            b1,
                            b1.constructor.parameters.map { p1: TypeParam ->
                                StarProjectionImpl(
                                    p1
                                )
                            },
                            null,
                            2
                        )
                    }
                    var c = unwrap.upperBound
                    if (c.constructor.parameters.isNotEmpty() && c.constructor.declarationDescriptor != null) {
                        c = TypeSubstitution.substitute(
                            c,
                            c.constructor.parameters.map { p1: TypeParam -> StarProjectionImpl(p1) },
                            null,
                            2
                        )
                    }
                    FlexibleTypes.flexibleType(b1, c)
                }
                is SimpleType -> {
                    var e0_: SimpleType = unwrap
                    if (e0_.constructor.parameters.isNotEmpty() && e0_.constructor.declarationDescriptor != null) {
                        e0_ = TypeSubstitution.substitute(
                            unwrap,
                            e0_.constructor.parameters.map { p1: TypeParam -> StarProjectionImpl(p1) },
                            null,
                            2
                        )
                    }
                    e0_
                }
                else -> {
                    // An unwrapped type that is neither flexible nor simple ends in
                    // NoMatchingBranchException.
                    throw androidx.fragment.app.NoMatchingBranchException()
                }
            }
            return TypeSubstitution.inheritEnhancement(e0_, unwrap)
        }

        /**
         * Sources are tried in a fixed order. If configured endpoints are ignored, the result is
         * null. Next come the service-specific setting, then the global AwsEndpointUrl setting,
         * and last the shared config. In the shared config, a services entry on the active profile
         * selects a services section, which is looked up with w. When the services path gives
         * null, the active profile itself is passed to the same helper.
         */
        @JvmStatic
        suspend fun resolveEndpointUrl(
            t1: AsyncLazy,
            u: String,
            v: String,
            w: String,
            x1: EnvProvider
        ): Url? {
            val l_ = t1
            val y_ = x1
            if (isIgnoreConfiguredEndpoints(
                    x1,
                    t1
                )
            ) return null

            // The property and variable names are built from u and v. For example, u = "Foo"
            // checks aws.endpointUrlFoo, and v = "FOO" checks AWS_ENDPOINT_URL_FOO.
            val setting = EnvSetting(
                Url.Companion::parse,
                "aws.endpointUrl$u",
                "AWS_ENDPOINT_URL_$v",
                null
            )
            val url = setting.resolve(y_) as Url?
                ?: SdkSettings.AwsEndpointUrl.resolve(y_) as Url?
            if (url != null) {
                return url
            }

            // The shared config is awaited only after both environment settings came back null.
            val j_2 = l_.awaitResult() as SharedConfig
            val servicesName = j_2.activeProfile.getOrNull("services")
            val serviceUrl: Url? = if (servicesName != null) {
                // A profile that names a services section the config does not contain makes the
                // call fail with ClientException rather than fall back.
                val section = j_2.services[servicesName] as ConfigSection?
                    ?: throw ClientException(
                        "shared config points to nonexistent services section '$servicesName'"
                    )
                com.bumptech.glide.e_2.x(section, w, "endpoint_url")
            } else {
                null
            }
            return serviceUrl ?: com.bumptech.glide.e_2.x(j_2.activeProfile, "endpoint_url", null)
        }

        /**
         * Same as resolveEndpointUrl, with the environment read through EnvProvider.System.
         */
        @JvmStatic
        suspend fun resolveEndpointUrlDefault(
            l_: AsyncLazy,
            s: String,
            s1: String,
            s2: String
        ) =
            resolveEndpointUrl(l_, s, s1, s2, EnvProvider.System)

        /**
         * An explicit environment value wins, even false. Next comes the active profile's
         * ignore_configured_endpoint_urls, and false when neither is set.
         */
        @JvmStatic
        suspend fun isIgnoreConfiguredEndpoints(
            q_: EnvProvider,
            l_: AsyncLazy
        ): Boolean = (SdkSettings.AwsIgnoreEndpointUrls.resolve(q_) as Boolean?)
            ?: com.bumptech.glide.e_2.r(
                (l_.awaitResult() as SharedConfig).activeProfile,
                "ignore_configured_endpoint_urls"
            )
            ?: false

        /**
         * Returns null when neither the environment nor the config section sets
         * use_dualstack_endpoint, leaving the default to the caller.
         */
        @JvmStatic
        suspend fun isDualstackEnabled(
            q_: EnvProvider,
            l_: AsyncLazy
        ): Boolean? = (SdkSettings.AwsUseDualStackEndpoint.resolve(q_) as Boolean?)
            ?: com.bumptech.glide.e_2.r(l_.awaitResult() as ConfigSection, "use_dualstack_endpoint")

        /**
         * Same lookup order as isDualstackEnabled, for use_fips_endpoint. It also returns null
         * when neither source sets it.
         */
        @JvmStatic
        suspend fun isFipsEnabled(
            q_: EnvProvider,
            l_: AsyncLazy
        ): Boolean? = (SdkSettings.AwsUseFipsEndpoint.resolve(q_) as Boolean?)
            ?: com.bumptech.glide.e_2.r(l_.awaitResult() as ConfigSection, "use_fips_endpoint")

        // Older platforms may lack the method; the first failure disables further attempts.
        @JvmStatic
        fun setSuppressLayout(group: ViewGroup, suppress: Boolean) {
            // From API 29 the method is called directly, with no catch and no check of the flag.
            if (Build.VERSION.SDK_INT >= 29) {
                group.suppressLayout(suppress)
            } else if (suppressLayoutSupported) {
                try {
                    group.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutSupported = false
                }
            }
        }

        /**
         * Only WriterImpl is accepted. The array is copied before it is handed over, so later
         * changes to the caller's array do not reach the writer.
         */
        @JvmStatic
        fun addEachTo(x: Writer, b_s: Array<Function1<*, *>>, b_: Function1<*, *>) {
            if (x !is WriterImpl) {
                throw IllegalStateException("impossible")
            }
            @Suppress("UNCHECKED_CAST")
            x.putAll(b_s.copyOf(), b_ as (WriterImpl) -> Unit)
        }

        /**
         * Wraps the type in a projection using TypeProjectionImpl's single-argument constructor.
         */
        @JvmStatic
        fun asTypeProjection(z_: ChannelClickListener): TypeProjectionImpl {
            return TypeProjectionImpl(
                z_
            )
        }

        /**
         * Uses half-open interval notation. For example, (5, 5) gives "Random range is empty: [5,
         * 5)."
         */
        @JvmStatic
        fun describeEmptyRange(number: Number, number1: Number): String {
            return "Random range is empty: [${number}, ${number1})."
        }

        /**
         * The character is converted to a one-character String before it is appended.
         */
        @JvmStatic
        fun appendChar(x: Writer, c: Char) {
            x.append(c.toString())
        }

        /**
         * Passes only for an array of length 2 with both entries non-null. For example, [1, null]
         * and [1, 2, 3] both throw, with s named in the message.
         */
        @JvmStatic
        fun checkTwoNonNull(integers: Array<BigInteger?>, s: String) {
            if (integers.size != 2 || integers[0] == null || integers[1] == null) {
                throw IllegalArgumentException("'$s' must consist of exactly 2 (non-null) values")
            }
        }

        /**
         * Tries three matches in order: the exact name, the name wrapped in backticks, and, on API
         * 25 or lower, a table-qualified suffix. For s = "id", the suffix pass accepts "t.id" and
         * "`t.id`" but not ".id", because the length check needs at least one character before the
         * dot. The suffix pass is case-sensitive, skips empty names and returns the first hit. The
         * result is -1 when nothing matches.
         */
        @JvmStatic
        fun findColumnIndex(c_: SqlStatement, s: String): Int {
            val g = findColumnIndexExact(c_, s)
            if (g >= 0) {
                return g
            }
            val g2 = findColumnIndexExact(c_, "`$s`")
            if (g2 >= 0) {
                return g2
            }
            if (Build.VERSION.SDK_INT <= 25 && s.isNotEmpty()) {
                val columnCount: Int = c_.getColumnCount()
                val s2 = ".${s}"
                val s3 = ".$s`"
                for (i in 0 until columnCount) {
                    val columnName: String = c_.getColumnName(i)
                    if (columnName.length >= s.length + 2 && (columnName.endsWith(s2, false) || columnName.get(
                            0
                        ) == '`' && columnName.endsWith(s3, false))
                    ) {
                        return i
                    }
                }
            }
            return -1
        }

        /**
         * Compares names exactly and case-sensitively, returning the first matching index or -1.
         */
        @JvmStatic
        fun findColumnIndexExact(c_: SqlStatement, name: String): Int {
            val columnCount: Int = c_.getColumnCount()
            for (i in 0 until columnCount) {
                if (name == c_.getColumnName(i)) {
                    return i
                }
            }
            return -1
        }

        /**
         * Returns true if the type's constructor is q0_ itself. Otherwise it recurses into each
         * argument's type. Star projections are skipped, as are arguments whose declared parameter
         * is in set. The && binds tighter than ||, so a star projection is skipped even when set
         * is null.
         */
        @JvmStatic
        fun dependsOnTypeParameter(z_: ChannelClickListener, q0_: ChannelSource, set: Set<TypeParam>?): Boolean {
            if (z_.constructor == q0_) {
                return true
            }
            val h = z_.constructor.declarationDescriptor as? GenericClassifier
            val list = h?.declaredTypeParameters
            return z_.arguments.withIndex().any { v_ ->
                val a1 = v_.index
                val b1 = v_.value
                val p1 = if (list != null) (list.getOrNull(a1) as TypeParam?) else null
                if (p1 != null && set != null && set.contains(p1) || b1.isStarProjection) {
                    false
                } else {
                    val z_1 = b1.type
                    dependsOnTypeParameter(z_1, q0_, set)
                }
            }
        }

        /**
         * The pool is keyed by capacity, and ceilingEntry takes the smallest pooled query that can
         * hold argCount arguments. For example, with keys 2 and 8, argCount 3 takes entry 8. The
         * entry is removed under the lock, so only one caller can own it. Without a suitable entry
         * a new query is built with capacity argCount. Binding runs after the lock is released.
         */
        @JvmStatic
        fun acquireQuery(e_: SupportQuery): PooledQuery {
            val s = e_.sql
            val b1 = e_.argCount
            var value: PooledQuery? = null
            val h1: TreeMap<Int, PooledQuery> = PooledQuery.POOL
            synchronized(h1) {
                val entry: MutableMap.MutableEntry<Int, PooledQuery>? =
                    h1.ceilingEntry(b1)
                if (entry != null) {
                    h1.remove(entry.key)
                    val pooled = entry.value
                    pooled.sql = s
                    pooled.argCount = b1
                    value = pooled
                }
            }
            val result = value ?: PooledQuery(b1).also {
                it.sql = s
                it.argCount = b1
            }
            e_.bindTo(QueryBinder(result))
            return result
        }

        /**
         * The result has length i and is zero-padded when fs is shorter. For example, fs of size 3
         * and i = 5 gives three copied values followed by 0f, 0f. A negative i throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun copyOfFloats(fs: FloatArray, i: Int): FloatArray {
            if (i < 0) {
                throw IllegalArgumentException()
            }
            if (fs.size < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val fs2 = FloatArray(i)
            System.arraycopy(
                fs,
                0,
                fs2,
                0,
                Math.min(i, fs.size),
            )
            return fs2
        }

        // Splits SVG path data into commands, each with its float arguments.
        @JvmStatic
        fun parseSvgPath(s: String): Array<PathNode> {
            val s2 = ArrayList<PathNode>()
            // i starts at 1 so the segment's own command letter is not taken as the next split
            // point. k marks where the current segment begins.
            var i = 1
            var k = 0
            while (i < s.length) {
                while (i < s.length) {
                    val charAt: Char = s[i]
                    val code = charAt.code
                    // The products are at most zero only for codes 65..90 (A-Z) and 97..122 (a-z).
                    // So the scan stops at any ASCII letter except e or E, which belong to
                    // exponents.
                    if (((code - 90) * (code - 65) <= 0 || (code - 122) * (code - 97) <= 0) && charAt != 'e' && charAt != 'E') {
                        break
                    }
                    i++
                }
                // The segment runs from its command letter up to, but not including, the next one.
                // Characters at or below space are trimmed from both ends.
                val s3 = s.substring(k, i).trim { it <= ' ' }
                if (s3.isNotEmpty()) {
                    val array: FloatArray?
                    if (s3[0] == 'z' || s3[0] == 'Z') {
                        array = FloatArray(0)
                    } else {
                        try {
                            // The segment length bounds how many numbers it can hold. The array is
                            // trimmed to the real count at the end.
                            val fs = FloatArray(s3.length)
                            var k2 = 0
                            // Token scan state. flag ends the current token. flag2 records a
                            // decimal point already seen. flag3 records that the previous
                            // character was an exponent marker. z keeps the delimiter so it starts
                            // the next number. For example, "l2.5-1.2.3" yields 2.5, -1.2 and 0.3.
                            var m = 1
                            while (m < s3.length) {
                                var flag = false
                                var flag2 = false
                                var flag3 = false
                                var z = false
                                var n = m
                                while (n < s3.length) {
                                    val charAt2: Char = s3[n]
                                    if (charAt2 != ' ') {
                                        when (charAt2) {
                                            '-' -> {
                                                // A minus sign starts a new number unless it opens
                                                // the token or follows e/E, so "1e-5" stays one
                                                // value.
                                                if (n != m && !flag3) {
                                                    flag = true
                                                    z = true
                                                    break
                                                }
                                                flag3 = false
                                            }

                                            ',' -> {
                                                flag = true
                                                break
                                            }

                                            '.' -> {
                                                if (!flag2) {
                                                    flag2 = true
                                                    flag3 = false
                                                } else {
                                                    // A second decimal point ends the token and begins a
                                                    // new number at that point, as in "1.2.3" giving 1.2
                                                    // and .3.
                                                    flag = true
                                                    z = true
                                                    break
                                                }
                                            }

                                            'E', 'e' -> {
                                                flag3 = true
                                            }

                                            else -> {
                                                flag3 = false
                                            }
                                        }
                                    } else {
                                        // A space ends the token and, since z stays false, is
                                        // skipped. Runs of spaces or commas produce empty ranges,
                                        // which the m < n check drops.
                                        flag3 = false
                                        flag = true
                                    }
                                    if (flag){
                                        break
                                    }
                                    n++
                                }
                                if (m < n) {
                                    // toFloat can throw NumberFormatException on malformed text,
                                    // which is rethrown below with the offending segment.
                                    fs[k2] = s3.substring(m, n).toFloat()
                                    k2++
                                }
                                if (z) {
                                    m = n
                                } else {
                                    m = n + 1
                                }
                            }

                            array = copyOfFloats(fs, k2)
                        } catch (nfe: NumberFormatException) {
                            throw RuntimeException(
                                "error in parsing \"${s3}\"",
                                nfe
                            )
                        }
                    }
                    // The node's command is the segment's first character, and array holds its
                    // parsed arguments.
                    s2.add(PathNode(s3[0], array))
                }
                // The next segment starts at the letter just found, and scanning resumes one past
                // it.
                k = i++
            }
            // A command letter in the very last position leaves the loop before its segment is
            // stored, so it is added here with no arguments. For example, "M1 1z" ends with k = 4
            // and i = 5, adding z. Without a trailing letter, k equals the length and nothing is
            // added.
            if (i - k == 1 && k < s.length) {
                s2.add(PathNode(s[k], FloatArray(0)))
            }
            return s2.toTypedArray()
        }

        /**
         * Parse errors from parseSvgPath escape unwrapped, because that call is outside the try.
         * Only failures while applying nodes to the Path are rewrapped with the whole string.
         */
        @JvmStatic
        fun createPathFromData(s: String): Path {
            val path = Path()
            val pathDataNodes: Array<PathNode> = parseSvgPath(s)
            try {
                PathNode.applyAll(pathDataNodes, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException(
                    "Error in parsing $s",
                    e
                )
            }
        }

        /**
         * Drops use-site variance that repeats the parameter's declared variance. For example,
         * requesting out for a parameter declared out gives INVARIANT. A null p1 keeps e.
         */
        @JvmStatic
        fun createProjection(type: ChannelClickListener, e: Variance, p1: TypeParam?) =
            TypeProjectionImpl(if (p1?.variance == e) Variance.INVARIANT else e, type)

        /**
         * s and d_ go positionally into the session token and expiration slots. Attributes are
         * built only when an account id or source is given, and setIfValueNotNull leaves out
         * whichever of the two is null.
         */
        @JvmStatic
        fun createCredentials(
            accessKeyId: String,
            secretAccessKey: String,
            s: String?,
            d_: Timestamp?,
            s1: String?,
            s2: String?
        ): Credentials {
            val a1: Attributes
            if (s1 == null && s2 == null) {
                a1 = emptyAttributes()
            } else {
                val c_ = mutableAttributes()
                c_.setIfValueNotNull(AccountAttributes.AccountId, s1)
                c_.setIfValueNotNull(SourceAttributes.KEY, s2)
                a1 = c_
            }
            return Credentials(accessKeyId, secretAccessKey, s, d_, attributes = a1)
        }

        /**
         * Expiration is always null here. s3 becomes the account id only when bit 0x10 of i is
         * clear: i = 0 passes s3, and i = 0x10 passes null.
         */
        @JvmStatic
        fun createCredentialsDefault(
            i: Int,
            s: String,
            s1: String,
            s2: String?,
            s3: String?,
            s5: String?
        ) = createCredentials(
            s, s1, s2, null, when(i and 0x10) {
                0 -> s3
                else -> null
            }, s5
        )

        /**
         * The new array has the same length. Each element is rebuilt through PathNode's
         * single-node constructor rather than sharing the array.
         */
        @JvmStatic
        fun copyPathSegments(e_s: Array<PathNode>): Array<PathNode> {
            val e_s2 = arrayOfNulls<PathNode>(e_s.size)
            for (i in e_s.indices) {
                e_s2[i] = PathNode(e_s[i])
            }
            @Suppress("UNCHECKED_CAST")
            return e_s2 as Array<PathNode>
        }

        /**
         * Reads one JSON object field by field. Unknown fields are skipped, and deserialization
         * failures become ClientException. A Code present and not equal to success, ignoring case,
         * returns ErrorResponse with Code and Message before any credential field is checked. A
         * missing Code counts as success.
         */
        @JvmStatic
        fun parseCredentialsResponse(b_: JsonDeserializer): CredentialsResponse {
            var s: String? = null
            var s1: String? = null
            var s2: String? = null
            var s3: String? = null
            var s5: String? = null
            var d_: Timestamp? = null
            var s6: String? = null

            val j = FieldKind.STRING
            val h1 = FieldDescriptor(j, setOf(JsonName("Code")), 0)
            val h2 = FieldDescriptor(j, setOf(JsonName("AccessKeyId")), 0)
            val h3 = FieldDescriptor(j, setOf(JsonName("SecretAccessKey")), 0)
            val h4 = FieldDescriptor(j, setOf(JsonName("Token")), 0)
            val h5 = FieldDescriptor(FieldKind.TIMESTAMP, setOf(JsonName("Expiration")), 0)
            val h6 = FieldDescriptor(j, setOf(JsonName("AccountId")), 0)
            val h8 = FieldDescriptor(j, setOf(JsonName("Message")), 0)

            val f_ = SharedHelper(27, 0.toByte())
            f_.addRequest(h1)
            f_.addRequest(h2)
            f_.addRequest(h3)
            f_.addRequest(h4)
            f_.addRequest(h5)
            f_.addRequest(h6)
            f_.addRequest(h8)
            val i_ = ObjectDescriptor(f_)
            try {
                val b_1 = b_.deserializeStruct(i_)
                while (true) {
                    when (b_1.nextFieldIndex()) {
                        h1.index -> s = b_1.deserializeString()
                        h2.index -> s2 = b_1.deserializeString()
                        h3.index -> s3 = b_1.deserializeString()
                        h4.index -> s5 = b_1.deserializeString()
                        // Expiration is read as a string and parsed as ISO-8601.
                        h5.index -> d_ = Timestamp.fromIso8601(b_1.deserializeString())
                        h6.index -> s6 = b_1.deserializeString()
                        h8.index -> s1 = b_1.deserializeString()
                        null -> {
                            break
                        }
                        else -> b_1.skipValue()
                    }
                }
            } catch (a_: DeserializationException) {
                throw ClientException("invalid JSON credentials response", a_)
            }
            // Locale.ROOT keeps the lowercasing independent of the device locale. "SUCCESS"
            // becomes "success" and proceeds, while "Failed" produces an ErrorResponse.
            val s7 = s?.lowercase(Locale.ROOT)
            if (s7 != "success" && s7 != null) {
                return ErrorResponse(s, s1)
            }
            // Required fields are checked in this order, and the first missing one is named in the
            // exception. AccountId stays optional and may be null in the response.
            if (s2 == null) {
                throw ClientException("missing field `AccessKeyId`")
            }
            if (s3 == null) {
                throw ClientException("missing field `SecretAccessKey`")
            }
            if (s5 == null) {
                throw ClientException("missing field `Token`")
            }
            if (d_ == null) {
                throw ClientException("missing field `Expiration`")
            }
            return SuccessResponse(s2, s3, s5, d_, s6)
        }

        /**
         * Collects into set, in insertion order, every type parameter reachable from z_. When z_
         * is the parameter type of e0_ itself, its upper bounds are walked instead of adding it.
         * Arguments are skipped when their declared parameter is in set1, when they are star
         * projections, when their descriptor is already collected, or when their constructor is
         * e0_'s. The already-collected check stops repeat visits.
         */
        @JvmStatic
        fun collectTypeParameters(
            z_: ChannelClickListener,
            e0_: SimpleType,
            set: LinkedHashSet<Classifier>,
            set1: Set<TypeParam>?
        ) {
            val g_ = z_.constructor.declarationDescriptor
            if (g_ is TypeParam) {
                if (z_.constructor == e0_.constructor) {
                    for (z_2 in g_.upperBounds) {
                        collectTypeParameters(z_2, e0_, set, set1)
                    }
                } else {
                    set.add(g_)
                }
            } else {
                val h = z_.constructor.declarationDescriptor as? GenericClassifier
                val list = h?.declaredTypeParameters
                for ((i, t0_) in z_.arguments.withIndex()) {
                    val p1 = if (list != null) (list.getOrNull(i) as TypeParam?) else null
                    if ((p1 == null || set1 == null || !set1.contains(p1)) && !t0_.isStarProjection && !set.contains(
                            t0_.type.constructor.declarationDescriptor
                        ) && t0_.type.constructor != e0_.constructor
                    ) {
                        val z_3 = t0_.type
                        collectTypeParameters(z_3, e0_, set, set1)
                    }
                }
            }
        }

        /**
         * "exactly" is used when i equals i1, else "at least". For example, (2, 2, 2, "x") gives
         * "expected exactly 2 digits; x".
         */
        @JvmStatic
        fun describeDigitCount(i: Int, i1: Int, i2: Int, s: String): String =
            "expected ${if (i == i1) "exactly" else "at least"} $i2 digits; $s"

        @JvmStatic
        fun countArguments(e_: Signature): Int = e_.arguments().size

        @JvmStatic
        fun getBuiltIns(z_: ChannelClickListener): BuiltIns {
            return z_.constructor.builtIns
        }

        /**
         * Same lookup as findColumnIndex, returning -1 when no column matches.
         */
        @JvmStatic
        fun getColumnIndex(stmt: SqlStatement, s: String): Int {
            return findColumnIndex(stmt, s)
        }

        /**
         * On a miss, throws IllegalArgumentException listing every column name in cursor order.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(stmt: SqlStatement, s: String): Int {
            val f1 = findColumnIndex(stmt, s)
            if (f1 >= 0) {
                return f1
            }
            val columnCount: Int = stmt.getColumnCount()
            val list = ArrayList<String>(columnCount)
            for (i in 0 until columnCount) {
                list.add(stmt.getColumnName(i))
            }
            throw IllegalArgumentException(
                "Column '$s' does not exist. " +
                        "Available columns: [" + list.joinToString() + "]"
            )
        }
    }



    /**
     * The builder's result is cast to ProductSpec, and any other type fails with
     * ClassCastException before toProduct runs.
     */
    override fun build(): Any = toProduct(createBuilder().build() as ProductSpec)

    abstract fun createBuilder(): ProductBuilder

    abstract fun toProduct(p: ProductSpec): Product

    override fun toString(): String {
        return when (kind) {
            // simpleName is null for anonymous classes, which then print as "SerialKind".
            8 -> this::class.simpleName ?: "SerialKind"
            else -> super.toString()
        }
    }
}
