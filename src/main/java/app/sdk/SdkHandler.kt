/*
 * Implements many unrelated callback interfaces on one class whose instance methods are mostly
 * empty or one-line delegations, plus static helpers in its companion. The companion projects a
 * Java type parameter's argument for erasure, parses okio Paths from a File, an NIO Path or a
 * String through one shared routine, and deletes text around an editor cursor widened to cover
 * EmojiSpans. The instance side logs results, hands errors to RxJavaPlugins, allocates and
 * recycles bitmaps, and turns a container-credentials HTTP response into credentials or a
 * CredentialsProviderException. It also serializes a KMS DecryptRequest into a JSON POST body.
 * Among the shown members, kind affects only toString.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.sdk

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.text.Editable
import android.text.Selection
import androidx.fragment.app.NoMatchingBranchException
import androidx.fragment.app.FragmentActivity
import aws.sdk.kotlin.services.kms.model.DecryptRequest
import buffers.Buffer
import buffers.BufferFactory
import buffers.SizedBuffer
import builtins.BuiltInsLookup
import caching.CacheContract
import collections.SetFactory
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.category
import aws.smithy.kotlin.runtime.collections.get
import app.http.body.ByteArrayBody
import context.ContextCallback
import credentials.CredentialsResponse
import credentials.ErrorResponse
import descriptors.TypeParameter
import ecs.EcsCredentials
import erasure.UpperBoundEraser
import aws.smithy.kotlin.runtime.ErrorMetadata.Companion as ErrorKeys
import io.reactivex.exceptions.OnErrorNotImplementedException as UnhandledErrorException
import app.transfer.FetchCall
import okio.Path as FsPath
import okio.Buffer as TextBuffer
import httprequest.BodyEncoder
import android.view.inputmethod.InputConnection as EditingConnection
import java.io.File
import java.nio.file.Path
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes as TypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import json.JsonContainerState
import json.JsonMemberName
import json.JsonReader
import json.JsonSerializer
import kmsserde.DecryptRequestFields
import kmsserde.RecipientSerializer
import ads.nativeads.NativeAdBridge
import naming.SerialNames
import pathparsing.PathParser
import io.reactivex.plugins.RxJavaPlugins as ReactivePlugins
import app.preferences.PreferenceStore
import app.http.HttpMethod
import aws.smithy.kotlin.runtime.http.HttpStatusCode.Category as StatusCategory
import aws.smithy.kotlin.runtime.http.HttpStatusCode as StatusCode
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProviderException as CredentialsException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer as ValueConsumer
import results.ResultConsumer
import runtime.EnumSupport
import schema.Attributes
import schema.MemberSpec
import schema.QueryMember
import serde.RequestSerializer
import serde.SwitchChangeListener
import androidx.emoji2.text.EmojiSpan as AtomicSpan
import support.BitmapSource
import app.transform.Key2
import types.KotlinType
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeUtils
import types.Variance

/**
 * None of the interface methods branch on kind, so every instance behaves the same except for its
 * text form.
 */
open class SdkHandler(@JvmField val kind: Int) : EventCategory, CacheContract, ResultConsumer, Action, ValueConsumer<Any>, ContextCallback, SwitchChangeListener, BufferFactory, BitmapSource, RequestSerializer {
    companion object {
        /**
         * Nullable and writable from any caller, so every reader must handle null.
         */
        @JvmField
        var INSTANCE: SdkHandler? = null

        /**
         * Derives the projection for a type argument from a type parameter and its already erased
         * upper bound, with the flexibility of typeAttr selecting the branch.
         */
        @JvmStatic
        fun projectTypeArgument(parameter: TypeParameter, typeAttr: TypeAttributes, typeParameterUpperBoundEraser: UpperBoundEraser, erasedUpperBound: KotlinType): TypeProjection {
            var attributes: TypeAttributes
            attributes = typeAttr
            // Non-raw attributes are always switched to the second flexibility constant, so only
            // raw attributes can reach the ordinal-2 branch below.
            if (!attributes.isRaw) {
                attributes = attributes.withFlexibility(JavaTypeFlexibility.values()[1])
            }
            val flexibility = EnumSupport.ordinal(attributes.flexibility)
            val invariant = Variance.INVARIANT
            if (flexibility == 0 || flexibility == 1) {
                // A parameter whose variance forbids out positions, such as one declared in T,
                // gets an invariant projection of the built-in Nothing type.
                if (!parameter.getVariance().allowsOutPosition) {
                    val nothingType = BuiltInsLookup.forDescriptor(parameter).getNothingType()
                    return TypeProjectionImpl(invariant, nothingType)
                }
                // For an erased bound whose constructor takes parameters, the result is an out
                // projection of that bound; a bound with none gets a star projection for the
                // parameter.
                val parameters = erasedUpperBound.getConstructor().getParameters()
                val empty = parameters.isEmpty()
                return if (!empty) {
                    val outVariance = Variance.OUT_VARIANCE
                    TypeProjectionImpl(outVariance, erasedUpperBound)
                } else TypeUtils.makeStarProjection(parameter, attributes)
            }
            // Any ordinal other than 0, 1 or 2 throws.
            if (flexibility != 2) throw NoMatchingBranchException()
            return TypeProjectionImpl(invariant, erasedUpperBound)
        }

        /**
         * fromFile and fromNioPath both go through parsePath on toString, so equal text gives
         * equal paths whatever its source.
         */
        @JvmStatic
        fun fromFile(file: File): FsPath {
            val text = file.toString()
            val path = parsePath(text)
            return path
        }

        @JvmStatic
        fun fromNioPath(path: Path): FsPath {
            val text = path.toString()
            val parsed = parsePath(text)
            return parsed
        }

        @JvmStatic
        fun parsePath(text: String): FsPath {
            val buffer = TextBuffer()
            buffer.writeUtf8(text)
            // The text goes through an okio Buffer because PathParser reads from a buffer; false
            // is passed through unchanged.
            val path = PathParser.toPath(buffer, false)
            return path
        }

        // Deletes the text around a collapsed selection, widened to cover every span it touches
        @JvmStatic
        fun deleteSelectedSpans(connection: EditingConnection, editable: Editable?, beforeLength: Int, afterLength: Int, inCodePoints: Boolean): Boolean {
            // A null editable or a negative length deletes nothing and returns false.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor is handled: with no selection, or with a range where
                // start and end differ, the method returns false.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var end: Int
                    if (inCodePoints) {
                        // Walks back over whole code points; -1 when a surrogate pair is broken
                        var remaining = Math.max(beforeLength, 0)
                        val textLength = editable.length
                        selectionStart = run findStart@{
                            if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                                var position = selectionStart
                                var waitingForHigh = false
                                while (true) {
                                    // Example: in "a😀" (a, high, low) with the cursor at 3 and one
                                    // code point to remove, index 2 is a low surrogate and sets
                                    // waitingForHigh, index 1 is its high surrogate and brings the
                                    // count to 0, so the start is 1 and both units of the emoji
                                    // are covered.
                                    if (remaining == 0) return@findStart position
                                    position--
                                    if (position < 0) {
                                        // Reaching the text start clamps to 0 unless a low
                                        // surrogate is still waiting for its high half.
                                        return@findStart if (waitingForHigh) -1 else 0
                                    }
                                    val c = editable[position]
                                    if (waitingForHigh) {
                                        // A lone high surrogate directly before the cursor, or a
                                        // low surrogate with no high before it, makes the count
                                        // impossible and yields -1.
                                        if (!Character.isHighSurrogate(c)) return@findStart -1
                                        remaining--
                                        waitingForHigh = false
                                    } else if (!Character.isSurrogate(c)) {
                                        remaining--
                                    } else if (Character.isHighSurrogate(c)) {
                                        return@findStart -1
                                    } else {
                                        waitingForHigh = true
                                    }
                                }
                            }
                            -1
                        }
                        // Walks forward over whole code points; -1 when a surrogate pair is broken
                        var remainingAfter = Math.max(afterLength, 0)
                        val endLimit = editable.length
                        // Mirrors the backward walk: a high surrogate must be followed by a low
                        // one, and the end of the text clamps to its length unless a pair is left
                        // open.
                        end = run findEnd@{
                            if (selectionEnd >= 0 && endLimit >= selectionEnd && remainingAfter >= 0) {
                                var position = selectionEnd
                                var waitingForLow = false
                                while (true) {
                                    if (remainingAfter == 0) return@findEnd position
                                    if (position >= endLimit) {
                                        return@findEnd if (waitingForLow) -1 else endLimit
                                    }
                                    val c = editable[position]
                                    if (waitingForLow) {
                                        if (!Character.isLowSurrogate(c)) return@findEnd -1
                                        remainingAfter--
                                        position++
                                        waitingForLow = false
                                    } else if (!Character.isSurrogate(c)) {
                                        remainingAfter--
                                        position++
                                    } else if (Character.isLowSurrogate(c)) {
                                        return@findEnd -1
                                    } else {
                                        position++
                                        waitingForLow = true
                                    }
                                }
                            }
                            -1
                        }
                        // A broken surrogate pair on either side cancels the whole deletion.
                        if (selectionStart == -1 || end == -1) {
                            return false
                        }
                    } else {
                        // In UTF-16 units the range is only clamped: a cursor at 5 with
                        // beforeLength 10 starts at 0, and afterLength is capped at the text
                        // length.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // getSpans runs once on the original range, so a span that only touches the
                    // widened range is not picked up.
                    val spans = editable.getSpans(selectionStart, end, AtomicSpan::class.java)
                    if (spans != null && spans.size > 0) {
                        // Each overlapping span pulls the bounds outward: a range of 4..6 with a
                        // span over 3..7 becomes 3..7.
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            selectionStart = Math.min(spanStart, selectionStart)
                            end = Math.max(spanEnd, end)
                        }
                        // Clamping again keeps delete in bounds even if a span reports a position
                        // outside the text.
                        val from = Math.max(selectionStart, 0)
                        val to = Math.min(end, editable.length)
                        // The batch edit groups the deletion into one change for the input method;
                        // with no EmojiSpan in range nothing is deleted and false is returned.
                        connection.beginBatchEdit()
                        editable.delete(from, to)
                        connection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }
    }

    override fun onStatusChanged(status: Int) {}

    /** Kind 9: the progress of PageEndPushTask (a step name, or the status list it fetched), written to the log. */
    fun onResult(source: Any, result: Any?) {
        // A null result logs the text "null", because toString on a nullable receiver returns it,
        // and the tag is the simple class name of source.
        android.util.Log.d(source.javaClass.simpleName, result.toString())
    }

    /**
     * A value that is not a Throwable throws ClassCastException here; a Throwable is wrapped as
     * OnErrorNotImplementedException and passed to the global RxJavaPlugins error hook.
     */
    override fun accept(value: Any) {
        val error = value as Throwable
        ReactivePlugins.onError(UnhandledErrorException(error))
    }

    override fun onConfigured(key: Key2, writer: NativeAdBridge) {}

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Each call returns a new buffer, so no two callers share one.
     */
    override fun call(): Buffer {
        return SizedBuffer(16)
    }

    /**
     * After recycle the bitmap's pixel memory is released and it must not be drawn or read again.
     */
    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Only codes 6, 7 and 8 cast value, which throws if it is neither a Throwable nor null; all
     * other codes return at once.
     */
    override fun onErrorCode(code: Int, value: Any?) {
        if (code != 6 && code != 7 && code != 8) {
            return
        } else {
            val error = value as Throwable?
        }
    }

    override fun onFragmentChanged(event: FragmentActivity) {}

    /**
     * Maps the container service's reply to credentials, or to a CredentialsProviderException
     * carrying throttling and retry flags when the status is not a success.
     */
    override fun resolveCredentials(context: PreferenceStore, call: FetchCall, payload: ByteArray?): Any {
        val response = call.response
        val status = response.status
        val success = status.isSuccess()
        if (!success) {
            // The header must equal "application/json" exactly, so a value with a charset suffix
            // skips body parsing and the message falls back to the HTTP status.
            val isJson = response.headers.get("Content-Type") == "application/json"
            var errorResponse: ErrorResponse? = null
            if (isJson && payload != null) {
                val document = EcsCredentials.parseDocument(JsonReader(payload))
                if (document is ErrorResponse) {
                    errorResponse = document
                }
            }
            val details = if (errorResponse == null) "HTTP " + status else "code=" + errorResponse.code + "; message=" + errorResponse.message
            val exception = CredentialsException("Error retrieving credentials from container service: " + details)
            val attributes = exception.sdkErrorMetadata.attributes
            val throttlingKey = ErrorKeys.ThrottlingError
            // Throttling is set only for 429: a 429 is throttled and retryable, a 503 is retryable
            // but not throttled, and a 404 is neither.
            attributes.set(throttlingKey, status == StatusCode.TooManyRequests)
            val retryAttributes = exception.sdkErrorMetadata.attributes
            val retryableKey = ErrorKeys.Retryable
            // The throttling flag is read back from the attributes just written, and a missing
            // value counts as false.
            val throttled = exception.sdkErrorMetadata.attributes.get(throttlingKey) as Boolean?
            retryAttributes.set(retryableKey, (throttled ?: false) || status.category() == StatusCategory.SERVER_ERROR)
            throw exception
        }
        // A success status still fails when there is no payload or the parsed document is not a
        // CredentialsResponse.
        if (payload == null) {
            throw CredentialsException("HTTP credentials response did not contain a payload")
        }
        val document = EcsCredentials.parseDocument(JsonReader(payload))
        if (document !is CredentialsResponse) {
            throw CredentialsException("HTTP credentials response was not of expected format")
        }
        // Every field of the response is passed through, with the provider name fixed as
        // "EcsContainer".
        val credentials = EcsCredentials.buildCredentials(document.accessKeyId, document.secretAccessKey, document.sessionToken, document.expiration, "EcsContainer", document.accountId)
        return credentials
    }

    /**
     * Always null, for every key.
     */
    override fun getCacheDirectory(key: Key2): File? {
        return null
    }

    override fun onReset() {}

    /**
     * Allocates a new blank bitmap, the same way createBitmap does; no pixels are copied.
     */
    override fun createBitmapCopy(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Builds a POST to "/" whose JSON body holds each non-null DecryptRequest field under its KMS
     * member name, typed as application/x-amz-json-1.1.
     */
    override fun serializeDecryptRequest(context: PreferenceStore, input: Any?): BodyEncoder {
        val request = input as DecryptRequest
        val encoder = BodyEncoder()
        encoder.method = HttpMethod.POST
        val path = encoder.url.path
        path.setEncoded("/")
        val serializer = JsonSerializer()
        val blobMember = MemberSpec(QueryMember.BLOB, SetFactory.toSet(arrayOf<Attributes>(JsonMemberName("CiphertextBlob"))), 0)
        val dryRunMember = MemberSpec(QueryMember.BOOLEAN, SetFactory.toSet(arrayOf<Attributes>(JsonMemberName("DryRun"))), 0)
        val algorithmMember = MemberSpec(QueryMember.ENUM, SetFactory.toSet(arrayOf<Attributes>(JsonMemberName("EncryptionAlgorithm"))), 0)
        val contextMember = MemberSpec(QueryMember.MAP, SetFactory.toSet(arrayOf<Attributes>(JsonMemberName("EncryptionContext"))), 0)
        val grantTokensMember = MemberSpec(QueryMember.LIST, SetFactory.toSet(arrayOf<Attributes>(JsonMemberName("GrantTokens"))), 0)
        val keyIdMember = MemberSpec(QueryMember.STRING, SetFactory.toSet(arrayOf<Attributes>(JsonMemberName("KeyId"))), 0)
        val recipientMember = MemberSpec(QueryMember.STRUCT, SetFactory.toSet(arrayOf<Attributes>(JsonMemberName("Recipient"))), 0)
        val members = ArrayList<MemberSpec>()
        LinkedHashSet<Any>()
        // Reading members.size before each add numbers the seven members 0 to 6 in declaration
        // order.
        blobMember.index = members.size
        members.add(blobMember)
        dryRunMember.index = members.size
        members.add(dryRunMember)
        algorithmMember.index = members.size
        members.add(algorithmMember)
        contextMember.index = members.size
        members.add(contextMember)
        grantTokensMember.index = members.size
        members.add(grantTokensMember)
        keyIdMember.index = members.size
        members.add(keyIdMember)
        recipientMember.index = members.size
        members.add(recipientMember)
        val writer = serializer.writer
        // The object is opened by hand, writing the brace and an optional newline, raising depth
        // and pushing ObjectFirstKeyOrEnd so the first field gets no leading separator; endObject
        // below must close exactly this level.
        val state = JsonContainerState.ObjectFirstKeyOrEnd
        writer.append("{")
        if (writer.pretty) {
            writer.builder.append('\n')
        }
        writer.depth++
        val states = writer.states
        states.add(state)
        // Null fields are skipped rather than written as JSON null, so a request with only keyId
        // set yields an object with just KeyId.
        val ciphertextBlob = request.ciphertextBlob
        if (ciphertextBlob != null) {
            serializer.serializeBlob(blobMember, ciphertextBlob)
        }
        val dryRun = request.dryRun
        if (dryRun != null) {
            // DryRun is written directly as its name followed by true or false, with no serializer
            // helper.
            val booleanValue: Boolean = dryRun
            writer.writeName(SerialNames.nameOf(dryRunMember))
            writer.append(booleanValue.toString())
        }
        val encryptionAlgorithm = request.encryptionAlgorithm
        if (encryptionAlgorithm != null) {
            serializer.serializeString(algorithmMember, encryptionAlgorithm.value)
        }
        if (request.encryptionContext != null) {
            // The encryption context map and the grant token list draw their entries through
            // DecryptRequestFields wrappers around the request.
            serializer.serializeMap(contextMember, DecryptRequestFields(request, 0))
        }
        if (request.grantTokens != null) {
            serializer.serializeList(grantTokensMember, DecryptRequestFields(request, 1))
        }
        val keyId = request.keyId
        if (keyId != null) {
            serializer.serializeString(keyIdMember, keyId)
        }
        val recipient = request.recipient
        if (recipient != null) {
            val recipientSerializer = RecipientSerializer.INSTANCE
            // Recipient's name is written here, and RecipientSerializer then writes the nested
            // value after it.
            writer.writeName(SerialNames.nameOf(recipientMember))
            recipientSerializer.invoke(serializer, recipient)
        }
        serializer.endObject()
        val bytes = writer.toByteArray()
        encoder.body = ByteArrayBody(bytes)
        // The body is fully built before the header is set, and the encoder is returned for
        // sending.
        encoder.headers.setContentType("application/x-amz-json-1.1")
        return encoder
    }

    @Throws(PackageManager.NameNotFoundException::class)
    open fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when the package is not installed, and the returned array
        // can be null; the method is open so a subclass can supply signatures instead.
        val packageSignatures = manager.getPackageInfo(packageName, 64).signatures
        return packageSignatures
    }

    /**
     * As an Action, running it does nothing.
     */
    override fun run() {}

    override fun toString(): String {
        // Kind 3 reports "EmptyAction"; every other kind uses Object's default text.
        return when (kind) {
            3 -> "EmptyAction"
            else -> super.toString()
        }
    }
}
