/*
 * Bundles many unrelated callback roles into one class, where the kind set by the constructor
 * picks which request buildRequest serializes and what toString returns. The companion keeps one
 * SharedPreferences shared by every instance: the Context constructor fills it, and
 * requestLocalTitleList reads a JSON array stored under "data" from it, so that constructor must
 * run before lookups can find anything. Other companion functions rewrite blank-target anchors in
 * HTML and open instrumented GET connections. Instance methods write a GIF's bytes to a file,
 * point media extractors and retrievers at file descriptors, make SHA-256 digests and build two
 * JSON 1.1 request bodies; several others do nothing or return fixed values.
 */
package app.netcore

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import app.cache.ErrorResponse2
import app.http.HttpMethod
import app.http.body.ByteArrayBody
import app.preferences.PreferenceStore
import app.sdk.SdkCallback
import app.transform.Options
import app.transform.OrientedFileEncoder
import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest
import aws.sdk.kotlin.services.kms.model.EncryptRequest
import buffers.BufferWriter
import builder.BodyEncoder
import callbacks.CallbackHandler
import cognito.LoginsSerializer
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import config.ConfigHolder
import decoding.DecodeListener
import decoding.MediaSourceInitializer
import descriptors.MemberSerializer
import digest.DigestWrapper
import engine.EngineFactory
import functions.ValueConsumer
import functions.ValuePredicate
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import json.JsonContainerState
import json.JsonMemberName
import json.JsonSerializer
import kms.EncryptFieldSerializer
import listeners.Listener
import operation.RequestSerializer
import org.json.JSONArray
import org.json.JSONObject
import pool.Subscriber
import registry.RegistryEntry
import com.bumptech.glide.load.engine.Resource
import serde.MemberTrait
import serde.MemberType
import serde.QueryMember

class PageEndPushHelper : CallbackHandler, Subscriber, ValueConsumer, ValuePredicate, RequestSerializer,
    DecodeListener, MediaSourceInitializer, EngineFactory, Listener, OrientedFileEncoder, RegistryEntry,
    kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element> {

    companion object {

        /**
         * Static, so the store set by the most recent Context-constructed instance is the one
         * every instance and requestLocalTitleList see; it stays null until such an instance
         * exists.
         */
        var prefs: SharedPreferences? = null

        // Rewrites every target="_blank" link so its href carries the link text and the original URL.
        @JvmStatic
        fun replaceLinks(body: String): String {

            // Edits go into this copy, while the matches below keep ranges in the original body;
            // offset bridges the two.
            var result = body

            // Non-greedy groups take the shortest href and text, so two links on one line stay
            // separate matches; the pattern needs exactly this attribute order and spacing, and
            // since . skips line breaks, a link split across lines is left unchanged.
            val matcher = Regex("<a href=\"(.*?)\" target=\"_blank\">(.*?)<\\/a>")

            val matches = matcher.findAll(result)

            // Running total of replacement length minus matched length, added to each original
            // range to locate it in the edited string.
            var offset = 0

            for (match in matches) {

                val highlight = match.groupValues[1]
                val value = match.groupValues[2]

                // The new href is PageEndPushStatus_ followed by <p>, the link text, <p> and the
                // old URL; the visible text is kept.
                val updatedValue =
                    "<a href=\"PageEndPushStatus_<p>" + value + "<p>" + highlight + "\" target=\"_blank\">" + value + "</a>"

                val matchRange = match.range.first
                val startIndex = matchRange + offset
                val endIndex = match.range.last + offset

                if (endIndex + 1 < startIndex) {

                    throw IndexOutOfBoundsException("End index (" + (endIndex + 1) + ") is less than start index (" + startIndex + ").")
                }

                result =
                    result.substring(0, startIndex) +
                            updatedValue +
                            result.substring(endIndex + 1)

                // Example: a 30-character match at 10..39 replaced by 50 characters adds 20, so a
                // later match found at 100 in the original is edited at 120.
                offset += updatedValue.length - (endIndex - startIndex + 1)
            }

            println("Final Updated HTML String: $result")

            return result
        }

        /**
         * Scans the stored array in two passes and returns the first matching entry, or an empty
         * JSONObject when nothing matches; every exception is printed and swallowed, which also
         * gives the empty object. The first pass needs upperCategoryId equal to typeId, categoryId
         * equal to bookId and status "Y".
         */
        @JvmStatic
        fun requestLocalTitleList(
            typeId: Int,
            bookId: Int
        ): JSONObject {

            var book = JSONObject()

            try {

                // With prefs null, !! throws here and the catch returns the empty object; a
                // missing "data" key falls back to "[]", an empty array that skips both loops.
                var titleListArr = JSONArray(prefs?.getString("data", "[]")!!)

                // For an empty array len is -1, so 0..len is an empty range.
                val len = titleListArr.length() - 1

                for (j in 0..len) {

                    val e =
                        titleListArr.getJSONObject(j)

                    // Each has check runs before its getter so a missing key gives false instead
                    // of an exception; a present but non-numeric id still throws from getInt and
                    // ends the search through the catch.
                    val matchedByType =
                        e.has("upperCategoryId") &&
                                e.getInt("upperCategoryId") == typeId &&
                                e.has("status") &&
                                e.getString("status") == "Y" &&
                                e.has("categoryId") &&
                                e.getInt("categoryId") == bookId

                    if (matchedByType) {
                        book = e
                        break
                    }

                }

                // Runs only when the first pass found nothing: it takes the first active entry
                // whose categoryId and upperCategoryId both equal typeId, so bookId plays no part
                // here.
                if (book.length() == 0) {

                    val len = titleListArr.length() - 1
                    for (j in 0..len) {
                        val e = titleListArr.getJSONObject(j)

                        // optInt gives 0 when either key is missing, so such an entry is only
                        // skipped by the check below.
                        val typeIdInList = e.optInt("upperCategoryId")
                        val bookIdInList = e.optInt("categoryId")

                        if (e.has("categoryId") && e.getInt("categoryId") == typeId &&
                            e.has("upperCategoryId") && e.getInt("upperCategoryId") == typeId &&
                            e.has("status") && e.getString("status") == "Y") {

                            book = e
                            break
                        }
                    }
                }
            } catch (e: Exception) {

                e.printStackTrace()
            }

            return book
        }

        /**
         * Opens a GET through Firebase Performance Monitoring's wrapper so the request is timed;
         * URL throws MalformedURLException on bad text and connect() throws IOException on network
         * failure. The returned wrapper holds the open connection, and nothing here disconnects
         * it.
         */
        fun openGetConnection(requestURL: String): ErrorResponse2 {

            val url =
                URL(requestURL)

            val connection =
                FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

            connection.requestMethod = "GET"

            connection.connect()

            return ErrorResponse2(connection, 1)
        }
    }

    /**
     * Set once by a constructor: 10 for Context, 17 for ConfigHolder, or any value given directly;
     * buildRequest treats 7 as the credentials request and every other value as encrypt, and
     * toString checks for 4.
     */
    val kind: Int

    constructor(m: Int) {
        this.kind = m
    }

    /**
     * Besides kind 10, replaces the shared store; mode 0 is Context.MODE_PRIVATE.
     */
    constructor(mContext: Context) : this(10) {

        prefs = mContext.getSharedPreferences("PageEndPushStatusManager", 0)
    }

    constructor(m: ConfigHolder) : this(17) {

        val key = ConfigHolder.KEY

        ConcurrentHashMap<Any, Any>(3, 1f, 2)
    }

    override fun accept(t: Any?) {

    }

    /**
     * The block runs against a fresh EngineConfig; the returned Engine is built from
     * EngineSettings(0).
     */
    override fun apply(block: (EngineConfig) -> Unit): Any {

        block(EngineConfig())

        val settings = EngineSettings(0)

        return Engine(settings)
    }

    /**
     * Every Java platform must provide SHA-256, and wrapping the checked exception in
     * RuntimeException spares callers from handling it.
     */
    override fun createDigest() = try {

        DigestWrapper(MessageDigest.getInstance("SHA-256"))

    } catch (e: NoSuchAlgorithmException) {

        throw RuntimeException(e)
    }

    /**
     * Returns true only when the GIF buffer reached the file; an IOException gives false, while
     * data that is not a Resource, or a drawable that is not a GifDrawable, throws
     * ClassCastException out of the method.
     */
    override fun encode(
        data: Any?,
        file: File,
        options: Options
    ): Boolean {

        val drawable = (data as Resource<*>).get()

        var b = false

        try {

            // asReadOnlyBuffer gives a view with its own position, so writing it out leaves the
            // drawable's buffer position and contents untouched.
            val byteBuffer = (drawable as GifDrawable).buffer.asReadOnlyBuffer()

            BufferWriter.write(byteBuffer, file)

            b = true

        } catch (e: IOException) {

            // do nothing
        }

        return b
    }

    /**
     * Every encoded file reports orientation 1 whatever the options.
     */
    override fun getOrientation(options: Options): Int = 1

    /**
     * Casting input throws ClassCastException when it does not match the kind: kind 7 needs a
     * GetCredentialsForIdentityRequest, any other kind an EncryptRequest. Both branches build a
     * POST to path / whose JSON object body holds only the non-null fields.
     */
    override fun buildRequest(context: PreferenceStore, input: Any?): BodyEncoder =

        when (kind) {

            7 -> {

                val request = input as GetCredentialsForIdentityRequest

                val operationBuilder = BodyEncoder()

                operationBuilder.method = HttpMethod.POST

                operationBuilder.url.path.setEncoded("/")

                val serializer = JsonSerializer()

                val CustomRoleArn = QueryMember(MemberType.STRING, arrayOf<MemberTrait>(JsonMemberName("CustomRoleArn")).toSet(), 0)
                val IdentityId = QueryMember(MemberType.STRING, arrayOf<MemberTrait>(JsonMemberName("IdentityId")).toSet(), 0)
                val Logins = QueryMember(MemberType.MAP, arrayOf<MemberTrait>(JsonMemberName("Logins")).toSet(), 0)

                val queryMembers = ArrayList<QueryMember>()
                LinkedHashSet<Any>()

                // Each member's index is the list size just before it is added, giving 0, 1 and 2
                // in this order.
                CustomRoleArn.index = queryMembers.size
                queryMembers.add(CustomRoleArn)

                IdentityId.index = queryMembers.size
                queryMembers.add(IdentityId)

                Logins.index = queryMembers.size
                queryMembers.add(Logins)

                // Opens the JSON object by hand: the brace, a newline only in pretty mode, one
                // more depth level and the ObjectFirstKeyOrEnd state are all in place before any
                // field is written; endObject below closes it.
                serializer.writer.write("{")

                if (serializer.writer.pretty) {
                    serializer.writer.buffer.append('\n')
                }

                serializer.writer.depth++

                serializer.writer.stack.add(JsonContainerState.ObjectFirstKeyOrEnd)

                // Null fields are skipped, so a request with all three null yields an object with
                // no members.
                if (request.customRoleArn != null) {
                    serializer.stringField(CustomRoleArn, request.customRoleArn!!)
                }

                if (request.identityId != null) {
                    serializer.stringField(IdentityId, request.identityId!!)
                }

                if (request.logins != null) {

                    // LoginsSerializer, built from the request, writes the Logins map entries.
                    serializer.mapField(Logins, LoginsSerializer(request, 2))
                }

                serializer.endObject()

                val bytes = serializer.writer.bytes()

                operationBuilder.body = ByteArrayBody(bytes)

                // application/x-amz-json-1.1 is the media type AWS JSON 1.1 protocol requests
                // carry; the encrypt branch sends the same.
                operationBuilder.headers.setContentType("application/x-amz-json-1.1")

                operationBuilder

            }

            else -> {

                val request = input as EncryptRequest


                val operationBuilder = BodyEncoder()

                operationBuilder.method = HttpMethod.POST

                operationBuilder.url.path.setEncoded("/")

                val serializer = JsonSerializer()

                val DryRun = QueryMember(MemberType.BOOLEAN, arrayOf<MemberTrait>(JsonMemberName("DryRun")).toSet(), 0)
                val EncryptionAlgorithm = QueryMember(MemberType.ENUM, arrayOf<MemberTrait>(JsonMemberName("EncryptionAlgorithm")).toSet(), 0)
                val EncryptionContext = QueryMember(MemberType.MAP, arrayOf<MemberTrait>(JsonMemberName("EncryptionContext")).toSet(), 0)
                val GrantTokens = QueryMember(MemberType.LIST, arrayOf<MemberTrait>(JsonMemberName("GrantTokens")).toSet(), 0)
                val KeyId = QueryMember(MemberType.STRING, arrayOf<MemberTrait>(JsonMemberName("KeyId")).toSet(), 0)
                val Plaintext = QueryMember(MemberType.BLOB, arrayOf<MemberTrait>(JsonMemberName("Plaintext")).toSet(), 0)

                val queryMembers = ArrayList<QueryMember>()
                LinkedHashSet<Any>()

                // Indices 0 to 5 follow this add order, which is also the order the fields are
                // written below.
                DryRun.index = queryMembers.size
                queryMembers.add(DryRun)

                EncryptionAlgorithm.index = queryMembers.size
                queryMembers.add(EncryptionAlgorithm)

                EncryptionContext.index = queryMembers.size
                queryMembers.add(EncryptionContext)

                GrantTokens.index = queryMembers.size
                queryMembers.add(GrantTokens)

                KeyId.index = queryMembers.size
                queryMembers.add(KeyId)

                Plaintext.index = queryMembers.size
                queryMembers.add(Plaintext)

                serializer.writer.write("{")

                if (serializer.writer.pretty) {
                    serializer.writer.buffer.append('\n')
                }

                serializer.writer.depth++

                serializer.writer.stack.add(JsonContainerState.ObjectFirstKeyOrEnd)

                // Copied into a local so the null check smart-casts it for the write below.
                val dryRun = request.dryRun

                if (dryRun != null) {

                    // DryRun bypasses stringField: the name goes out, then the Boolean's raw text
                    // true or false, unquoted.
                    serializer.writer.writeName(MemberSerializer.serialName(DryRun))

                    serializer.writer.write(dryRun.toString())
                }

                if (request.encryptionAlgorithm != null) {
                    // The enum's value property is written as a JSON string.
                    serializer.stringField(EncryptionAlgorithm, request.encryptionAlgorithm!!.value)
                }

                if (request.encryptionContext != null) {

                    // EncryptFieldSerializer writes this map with argument 0 and the GrantTokens
                    // list below with argument 1.
                    serializer.mapField(EncryptionContext, EncryptFieldSerializer(request, 0))
                }

                if (request.grantTokens != null) {

                    serializer.listField(GrantTokens, EncryptFieldSerializer(request, 1))
                }

                if (request.keyId != null) {

                    serializer.stringField(KeyId, request.keyId!!)
                }

                if (request.plaintext != null) {

                    serializer.bytesField(Plaintext, request.plaintext!!)
                }

                serializer.endObject()

                val bytes = serializer.writer.bytes()
                operationBuilder.body = ByteArrayBody(bytes)

                operationBuilder.headers.setContentType("application/x-amz-json-1.1")

                operationBuilder
            }

        }

    /**
     * data must be a ParcelFileDescriptor; anything else, null included, makes the cast throw
     * before the extractor is touched.
     */
    override fun setSource(extractor: MediaExtractor, data: Any?) =
        extractor.setDataSource((data as ParcelFileDescriptor).fileDescriptor)

    override fun onStart() {

    }

    override fun onFrame(frame: Bitmap, elapsedTimeMs: SdkCallback) {

    }

    /**
     * Same rule as setSource: the cast throws for anything but a ParcelFileDescriptor.
     */
    override fun setMetadataSource(retriever: MediaMetadataRetriever, c: Any?) =
        retriever.setDataSource((c as ParcelFileDescriptor).fileDescriptor)

    /**
     * Accepts every value, null included.
     */
    override fun test(t: Any?): Boolean = true

    /**
     * Only kind 4 has its own name; every other kind gets Any's class-name-and-hash text.
     */
    override fun toString(): String =
        when (kind) {

            4 -> "EmptyConsumer"

            else -> super.toString()
        }
}
