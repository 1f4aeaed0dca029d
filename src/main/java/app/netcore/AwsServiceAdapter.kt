/*
 * Implements many small callback and factory interfaces in one class, most as no-op or
 * fixed-answer stubs, with kind choosing which request buildRequest serializes. For kind 7
 * buildRequest writes a GetIdRequest as a JSON object body. For any other kind it writes an
 * AssumeRoleRequest as a form-urlencoded body. Both paths build a POST RequestBuilder for path
 * "/", describe each input member with a MemberSpec, write only the non-null members, then attach
 * the written bytes and a content type. The rest of the class reads streams to text, stores
 * collection lists, feeds asset file descriptors to media readers, and builds executors and
 * transports, while the companion holds path helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.netcore

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import androidx.fragment.app.j1_2
import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.AssumeRoleRequest
import aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest
import com.google.gson.Gson
import com.galmebex.news.api.model.CollectListResponseUDN
import app.account.CollectionSyncManager
import app.network.ApiResult
import collect.CollectListCallback
import app.api.callback.EventListener
import app.api.callback.ResultListener
import app.io.ByteWriter
import app.callbacks.OpenCallback
import app.config.RequestParams
import app.news.util.DismissListener
import app.feed.FabStatusListener
import app.filter.ItemFilter
import app.form.FormUrlSerialName as FormSerialName
import app.form.DeferredAction as IntValueWriter
import app.form.PrefixedFormEncoder
import app.form.QueryLiteral
import app.http.HttpMethod
import app.http.body.ByteArrayBody
import app.http.builder.RequestBuilder
import okio.ByteString as ByteChunk
import okio.Path as FilePath
import app.io.internal.PathRoots
import app.io.internal.PathSeparators
import app.json.JsonName
import app.json.JsonSerializer
import app.json.WriterState
import app.lists.RequestListWriter
import app.maps.RequestMapWriter
import app.media.MediaSourceSetter
import app.form.FormStructSerializer as VersatileHolder
import app.pool.ResourcePool
import app.preferences.PreferenceStore
import app.progress.ProgressSource
import app.receive.ReceiveListener
import app.rpc.SharedResource
import app.rpc.ThreadFactories
import app.schema.DescriptorBuilder
import app.screen.ScreenHost
import app.serialize.RequestSerializer
import app.session.Session
import app.stream.StreamConverter
import app.support.Lifecycle
import app.support.Listener
import app.support.ListenerRegistry
import app.transport.Transport
import app.transport.TransportFactory
import app.transport.impl.TransportCallback
import app.util3.FieldKind
import app.util3.MemberSpec
import app.util3.QueryMapper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * Shared implementation of many small interfaces; [kind] selects the request
 * operation built by [buildRequest].
 */
class AwsServiceAdapter(val kind: Int) : MediaSourceSetter, ResultListener, EventListener,
    RequestSerializer, StreamConverter, DismissListener, ResourcePool, ItemFilter, ReceiveListener,
    ProgressSource, Lifecycle, ListenerRegistry, FabStatusListener, TransportFactory, SharedResource, CollectListCallback {

    /**
     * The tag is dropped; only kind reaches the primary constructor.
     */
    constructor(tag: Any?, kind: Int) : this(kind)

    /**
     * Fixes kind at 18, which buildRequest handles in its else branch as an AssumeRole request;
     * neither argument is kept.
     */
    constructor(site: ScreenHost, oldCache: j1_2) : this(18)

    @Throws(IOException::class)
    override fun readStreamToString(`is`: InputStream): String {
        val sb = StringBuilder()
        var reader: BufferedReader? = null
        try {
            // The stream is decoded as UTF-8; if it holds no lines the loop body never runs and an
            // empty string is returned.
            reader = BufferedReader(InputStreamReader(`is`, "UTF-8"))
            var line: String? = null
            // readLine strips line endings and nothing is re-added, so the input "a\nb" comes back
            // as "ab".
            while ((reader.readLine().also { line = it }) != null) {
                sb.append(line)
            }
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader and the caller's
            // stream, even when reading throws; if the reader was never built, nothing is closed
            // here.
            reader?.close()
        }
        return sb.toString()
    }

    /**
     * Stores each collection list from a CollectListResponseUDN result; a payload of another type
     * throws ClassCastException, which the catch below swallows.
     */
    override fun saveLists(result: ApiResult<*>) {
        try {
            val response = result.data as CollectListResponseUDN?
            val lists = response?.lists
            // A null response or a null lists field leaves storage untouched.
            if (lists != null) {
                lists.size
                val gson = Gson()
                // Each item is turned into a JSON string by Gson and parsed back into a
                // JSONObject, so the sync manager gets plain JSON; items go in list order, and a
                // failure stops the remaining ones.
                for (item0 in lists) {
                    val json = JSONObject(
                        gson.toJson(item0)
                    )
                    CollectionSyncManager.syncCollectionItem(
                        json,
                        "2", true
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure is only printed, so the caller gets no sign that saving stopped partway.
            e.printStackTrace()
        }
    }

    /** Kind 10: the news backend's collection list, stored by saveLists. */
    override fun onCollectListUdn(result: ApiResult<CollectListResponseUDN>) {
        saveLists(result)
    }

    /**
     * Serializes an AssumeRoleRequest as a form-urlencoded POST body; config is not read.
     */
    private fun sts_AssumeRoleRequest_buildRequest(
        config: PreferenceStore?,
        `input`: AssumeRoleRequest
    ): RequestBuilder {
        val requestBuilder = RequestBuilder()
        requestBuilder.method = HttpMethod.POST
        requestBuilder.url.path.setEncoded("/")
        // Everything the encoder writes collects in ss, whose bytes become the body once all
        // members are written.
        val ss = ByteWriter()
        val ignore_this = PrefixedFormEncoder(ss, "")
        // The same MemberSpec instances are registered on the descriptor below and then passed to
        // the write calls, so each write refers to a member the descriptor knows.
        val sts_AssumeRoleRequest_durationSeconds_MemberSpec = MemberSpec(
            FieldKind.INTEGER,
            setOf(FormSerialName("DurationSeconds")),
            0
        )
        val sts_AssumeRoleRequest_externalId_MemberSpec = MemberSpec(
            FieldKind.STRING,
            setOf(FormSerialName("ExternalId")),
            0
        )
        val sts_AssumeRoleRequest_policy_MemberSpec = MemberSpec(
            FieldKind.STRING,
            setOf(FormSerialName("Policy")),
            0
        )
        val sts_AssumeRoleRequest_policyArns_MemberSpec = MemberSpec(
            FieldKind.LIST,
            setOf(FormSerialName("PolicyArns")),
            0
        )
        val sts_AssumeRoleRequest_providedContexts_MemberSpec = MemberSpec(
            FieldKind.LIST,
            setOf(FormSerialName("ProvidedContexts")),
            0
        )
        val sts_AssumeRoleRequest_roleArn_MemberSpec = MemberSpec(
            FieldKind.STRING,
            setOf(FormSerialName("RoleArn")),
            0
        )
        val sts_AssumeRoleRequest_roleSessionName_MemberSpec = MemberSpec(
            FieldKind.STRING,
            setOf(FormSerialName("RoleSessionName")),
            0
        )
        val sts_AssumeRoleRequest_serialNumber_MemberSpec = MemberSpec(
            FieldKind.STRING,
            setOf(FormSerialName("SerialNumber")),
            0
        )
        val sts_AssumeRoleRequest_sourceIdentity_MemberSpec = MemberSpec(
            FieldKind.STRING,
            setOf(FormSerialName("SourceIdentity")),
            0
        )
        val sts_AssumeRoleRequest_tags_MemberSpec = MemberSpec(
            FieldKind.LIST,
            setOf(FormSerialName("Tags")),
            0
        )
        val sts_AssumeRoleRequest_tokenCode_MemberSpec = MemberSpec(
            FieldKind.STRING,
            setOf(FormSerialName("TokenCode")),
            0
        )
        val sts_AssumeRoleRequest_transitiveTagKeys_MemberSpec = MemberSpec(
            FieldKind.LIST,
            setOf(FormSerialName("TransitiveTagKeys")),
            0
        )
        // The struct carries its serial name plus Action and Version QueryLiteral pairs as traits,
        // alongside the twelve member fields registered next in the same order as the writes.
        val descriptorBuilder = DescriptorBuilder(27, 0.toByte())
        val traits = descriptorBuilder.traits
        traits.add(FormSerialName("AssumeRoleRequest"))
        traits.add(QueryLiteral("Action", "AssumeRole"))
        traits.add(QueryLiteral("Version", "2011-06-15"))
        descriptorBuilder.field(sts_AssumeRoleRequest_durationSeconds_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_externalId_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_policy_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_policyArns_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_providedContexts_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_roleArn_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_roleSessionName_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_serialNumber_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_sourceIdentity_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_tags_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_tokenCode_MemberSpec)
        descriptorBuilder.field(sts_AssumeRoleRequest_transitiveTagKeys_MemberSpec)
        val queryMapper = QueryMapper(descriptorBuilder)
        // Every write below casts the struct writer returned here to VersatileHolder, so a writer
        // of another type throws ClassCastException at the first non-null member.
        val conforming = ignore_this.beginStruct(queryMapper)
        // Members that are null are left out of the body rather than written empty; the same holds
        // for each member below.
        val durationSeconds = input.durationSeconds
        if (durationSeconds != null) {
            // durationSeconds is converted with toInt and handed over through IntValueWriter
            // instead of the plain field call.
            val durationSecondsValue = durationSeconds.toInt()
            val holder = conforming as VersatileHolder<*>
            holder.valueField(
                sts_AssumeRoleRequest_durationSeconds_MemberSpec,
                IntValueWriter(holder, durationSecondsValue)
            )
        }
        input.externalId?.let { externalIdValue ->
            (conforming as VersatileHolder<*>).field(
                sts_AssumeRoleRequest_externalId_MemberSpec,
                externalIdValue
            )
        }
        input.policy?.let { policyValue ->
            (conforming as VersatileHolder<*>).field(
                sts_AssumeRoleRequest_policy_MemberSpec,
                policyValue
            )
        }
        // List members go through RequestListWriter with the whole input and a number that differs
        // per list: 2 for policyArns, 3 for providedContexts, 0 for tags and 1 for
        // transitiveTagKeys.
        input.policyArns?.let {
            (conforming as VersatileHolder<*>).listField(
                sts_AssumeRoleRequest_policyArns_MemberSpec,
                RequestListWriter(`input`, 2)
            )
        }
        input.providedContexts?.let {
            (conforming as VersatileHolder<*>).listField(
                sts_AssumeRoleRequest_providedContexts_MemberSpec,
                RequestListWriter(`input`, 3)
            )
        }
        input.roleArn?.let { roleArnValue ->
            (conforming as VersatileHolder<*>).field(
                sts_AssumeRoleRequest_roleArn_MemberSpec,
                roleArnValue
            )
        }
        input.roleSessionName?.let { roleSessionNameValue ->
            (conforming as VersatileHolder<*>).field(
                sts_AssumeRoleRequest_roleSessionName_MemberSpec,
                roleSessionNameValue
            )
        }
        input.serialNumber?.let { serialNumberValue ->
            (conforming as VersatileHolder<*>).field(
                sts_AssumeRoleRequest_serialNumber_MemberSpec,
                serialNumberValue
            )
        }
        input.sourceIdentity?.let { sourceIdentityValue ->
            (conforming as VersatileHolder<*>).field(
                sts_AssumeRoleRequest_sourceIdentity_MemberSpec,
                sourceIdentityValue
            )
        }
        input.tags?.let {
            (conforming as VersatileHolder<*>).listField(
                sts_AssumeRoleRequest_tags_MemberSpec,
                RequestListWriter(`input`, 0)
            )
        }
        input.tokenCode?.let { tokenCodeValue ->
            (conforming as VersatileHolder<*>).field(
                sts_AssumeRoleRequest_tokenCode_MemberSpec,
                tokenCodeValue
            )
        }
        input.transitiveTagKeys?.let {
            (conforming as VersatileHolder<*>).listField(
                sts_AssumeRoleRequest_transitiveTagKeys_MemberSpec,
                RequestListWriter(`input`, 1)
            )
        }
        // The bytes are taken only after the last member write, so the body holds every written
        // member.
        val serializedBytes = ss.toByteArray()
        requestBuilder.body = ByteArrayBody(serializedBytes)
        requestBuilder.headers.setContentType("application/x-www-form-urlencoded")
        return requestBuilder
    }

    /**
     * Writes a GetIdRequest as one JSON object body; manager is not read.
     */
    private fun serializeGetIdInputPayload(
        empty: GetIdRequest,
        manager: PreferenceStore?
    ): RequestBuilder {
        val requestBuilder = RequestBuilder()
        requestBuilder.method = HttpMethod.POST
        requestBuilder.url.path.setEncoded("/")
        val serializer = JsonSerializer()
        val GetId_ExtraData_accountId_MemberSpec = MemberSpec(
            FieldKind.STRING,
            setOf(JsonName("AccountId")),
            0
        )
        val GetId_ExtraData_identityPoolId_MemberSpec = MemberSpec(
            FieldKind.STRING,
            setOf(JsonName("IdentityPoolId")),
            0
        )
        val GetId_ExtraData_logins_MemberSpec = MemberSpec(
            FieldKind.MAP,
            setOf(JsonName("Logins")),
            0
        )
        // Members are numbered in declaration order
        val members = ArrayList<MemberSpec>()
        LinkedHashSet<Any>()
        // Each index is the list size just before its add, so the three members get 0, 1 and 2.
        GetId_ExtraData_accountId_MemberSpec.index = members.size
        members.add(GetId_ExtraData_accountId_MemberSpec)
        GetId_ExtraData_identityPoolId_MemberSpec.index = members.size
        members.add(GetId_ExtraData_identityPoolId_MemberSpec)
        GetId_ExtraData_logins_MemberSpec.index = members.size
        members.add(GetId_ExtraData_logins_MemberSpec)
        // Opens the top-level JSON object
        val writer = serializer.writer
        writer.write("{")
        // In pretty mode a newline follows the opening brace.
        if (writer.pretty) {
            writer.buffer.append('\n')
        }
        // Depth and the ObjectFirstKeyOrEnd state are set by hand here in place of a begin-object
        // call, so the field writes and endObject below see an open object.
        writer.depth++
        writer.states.add(WriterState.ObjectFirstKeyOrEnd)
        // Null members are skipped, so a request with every member null produces an object with no
        // keys.
        empty.accountId?.let { accountIdValue ->
            serializer.field(
                GetId_ExtraData_accountId_MemberSpec,
                accountIdValue
            )
        }
        empty.identityPoolId?.let { identityPoolIdValue ->
            serializer.field(
                GetId_ExtraData_identityPoolId_MemberSpec,
                identityPoolIdValue
            )
        }
        // Logins is written as a map through RequestMapWriter, given the request and the number 3.
        if (empty.logins != null) {
            serializer.mapField(
                GetId_ExtraData_logins_MemberSpec,
                RequestMapWriter(empty, 3)
            )
        }
        // endObject runs before bytes() so the closing of the object is part of the body.
        serializer.endObject()
        val it = writer.bytes()
        requestBuilder.body = ByteArrayBody(it)
        // The JSON body is labelled application/x-amz-json-1.1, unlike the form body of the
        // AssumeRole path.
        requestBuilder.headers.setContentType("application/x-amz-json-1.1")
        return requestBuilder
    }

    @Throws(IOException::class)
    override fun setSource(o: MediaExtractor?, `object`: Any?) {
        // The argument must be an AssetFileDescriptor and the extractor non-null, or
        // ClassCastException or NullPointerException is thrown; reading starts at the descriptor's
        // offset and spans its length, so an asset packed inside a larger file is read on its own.
        val fd = `object` as AssetFileDescriptor
        o!!.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }

    override fun setMetadataSource(o: MediaMetadataRetriever?, `object`: Any?) {
        // Same rules as setSource, applied to a MediaMetadataRetriever.
        val fd = `object` as AssetFileDescriptor
        o!!.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }

    override fun getRatio(): Float {
        // Fixed answer of 0; together with isEmpty, accepts, test and getScale these stubs return
        // constants without reading any state.
        return 0f
    }

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * Rejects every value.
     */
    override fun accepts(a: Float): Boolean {
        return false
    }

    override fun onFabMissing() {
    }

    override fun handleEvent(o: ApiResult<*>?) {
    }

    override fun onFabFound(s: String?, a: String?, b: String?, c: Boolean) {
    }

    /**
     * Calls onStart on the given listener at once; a null listener throws NullPointerException.
     */
    override fun notifyStart(o: Listener?) {
        o!!.onStart()
    }

    override fun onDismiss() {
    }

    override fun getScale(): Float {
        return 1f
    }

    override fun onReceiveSuccess(jsonObject: JSONObject?) {
    }

    override fun onReceiveFailed(message: String?) {
    }

    /**
     * The listener is not stored, so it never receives later calls from this class.
     */
    override fun addListener(o: Listener?) {
    }

    override fun test(o: Any?): Boolean {
        return false
    }

    override fun setProgress(a: Float): Boolean {
        // Unsupported here; calling it always throws IllegalStateException, as does createSession.
        throw IllegalStateException("not implemented")
    }

    override fun createSession(): Session {
        throw IllegalStateException("not implemented")
    }

    override fun close(o: Any?) {
        (o as ExecutorService).shutdown()
    }

    override fun createExecutor(): Any {
        // A cached pool starts threads on demand and reuses idle ones.
        return Executors.newCachedThreadPool(
            ThreadFactories.named("grpc-okhttp-%d")
        )
    }

    override fun createTransport(source: RequestParams): Transport {
        // Copies the params into a TransportCallback, casting context, name and callback; a value
        // of another type throws ClassCastException.
        return TransportCallback(
            source.context as Context?,
            source.name as String?,
            source.callback as OpenCallback?,
            source.noBackup, source.allowDataLoss
        )
    }

    /**
     * Builds the HTTP request for the operation selected by [kind]:
     * GetId as a JSON body, otherwise AssumeRole as a form body.
     */
    override fun buildRequest(
        manager: PreferenceStore?,
        `object`: Any?
    ): RequestBuilder {
        // Only kind 7 selects GetId; every other kind, including 18 from the secondary
        // constructor, selects AssumeRole, and an object of the wrong request type throws
        // ClassCastException.
        return when (kind) {
            7 -> {
                val inputPayload = `object` as GetIdRequest
                serializeGetIdInputPayload(inputPayload, manager)
            }

            else -> {
                val inputPayload = `object` as AssumeRoleRequest
                sts_AssumeRoleRequest_buildRequest(manager, inputPayload)
            }
        }
    }

    companion object {
        /** Returns false when the last path segment names a `.class` file. */
        @JvmStatic
        fun isNotClassFile(path: FilePath): Boolean {
            var name = path.bytes
            // The last segment follows the final slash, or the final backslash when the path has
            // no slash at all.
            var lastSlash = name.lastIndexOf(PathSeparators.SLASH)
            if (lastSlash == -1) {
                lastSlash = path.bytes.lastIndexOf(PathSeparators.BACKSLASH)
            }
            if (lastSlash != -1) {
                name = name.substring(lastSlash + 1)
            } else if (path.volumeLetter != null && name.size == 2) {
                name = ByteChunk.EMPTY
            }
            // Matching ignores case, so a name ending in ".CLASS" also returns false.
            return !name.utf8().endsWith(".class", ignoreCase = true)
        }

        /** Strips the [base] prefix and resolves the rest, with forward slashes, against the root. */
        @JvmStatic
        fun FilePath.relativeToBase(base: FilePath): FilePath {
            // removePrefix leaves the path whole when it does not start with base; for "base\a\b"
            // with base "base" the rest "\a\b" becomes "/a/b" before it is resolved against ROOT.
            val prefix = base.bytes.utf8()
            return PathRoots.ROOT.resolve(this.bytes.utf8().removePrefix(prefix).replace('\\', '/'))
        }
    }
}
