/*
 * Packs several unrelated roles into one object with five untyped slots, first through fifth,
 * whose meaning depends on the role. Each dedicated constructor fills the slots for one role. The
 * five-argument and empty constructors serve the rest. Every method casts the slots to what its
 * own role expects, so calling a method of another role fails with a cast exception. Roles include
 * forwarding annotation visits, handling a download response, building and emitting a log record,
 * lazily creating a ViewModel, holding state backed by flows and requesting signals from a bound
 * service on a handler thread.
 */
package androidx.lifecycle

import org.slf4j.MDC as MdcSupport
import ads_mobile_sdk.BinderProxy
import ads_mobile_sdk.ExtensionRegistry
import ads_mobile_sdk.GassClient
import ads_mobile_sdk.GassRequestParcel
import ads_mobile_sdk.GassResponseParcel
import ads_mobile_sdk.ProtoParseException
import ads_mobile_sdk.SignalsMessage
import android.content.Context
import android.os.Bundle
import android.os.DeadObjectException
import android.os.HandlerThread
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.widget.SevenValueHolder
import androidx.fragment.app.NoMatchingBranchException
import android.os.IInterface as GassService
import ads_mobile_sdk.BinderProxy as GassServiceProxy
import c.StateProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.BaseGmsClient
import com.galmebex.tts.ttsplayermodel.mvc.model.TTSDownloadFileModel
import app.util2.SharedHelper
import dj.AnnotationArgumentVisitor
import dj.AnnotationArrayArgumentVisitor
import com.bumptech.glide.load.ResourceDecoder as Decoder
import com.bumptech.glide.load.Encoder
import java.io.File
import java.util.Objects
import java.util.concurrent.LinkedBlockingQueue
import app.tts.player.TtsPlaybackController
import app.tts.player.TtsPlayerHolder
import app.tts.player.TtsDownloadCallback
import app.tts.player.TtsPlayer
import kj.ClassId
import kj.Name
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import tts.download.TtsDownloadListener
import tts.download.TtsDownloadController
import mg.JavaTypeResolver
import mi.AnnotationDescriptor
import okhttp3.ResponseBody
import pj.AnnotationValue
import pj.ClassLiteralValue
import app.util3.FileUtils
import com.bumptech.glide.request.Request
import retrofit2.Response
import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel
import aws.smithy.kotlin.runtime.telemetry.logging.LogRecordBuilder
import aws.smithy.kotlin.runtime.telemetry.logging.Logger
import androidx.lifecycle.viewmodel.CreationExtras
import xi.ResolverComponents
import xi.TypeParameterResolver

@Suppress("UNCHECKED_CAST")
class g1 : BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener,
    Lazy<Any?>, AnnotationArgumentVisitor, TtsPlayer, LogRecordBuilder {
    /**
     * Slots are public and mutable; setters, set and the codec methods change them after
     * construction.
     */
    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fifth: Any? = null

    @JvmField
    var first: Any? = null

    @JvmField
    var fourth: Any? = null

    /**
     * Serves roles without a dedicated constructor: the download callback reads a File from first
     * and a SharedHelper from second, and startDownload reads its url, category id and news id
     * from third, fourth and fifth.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Visit methods other than visitEnd forward unchanged to the visitor in first.
     */
    override fun visitAnnotation(classId: ClassId, name: Name?): AnnotationArgumentVisitor? {
        return (first as AnnotationArgumentVisitor).visitAnnotation(classId, name)
    }

    override fun visit(name: Name?, value: Any?) {
        (first as AnnotationArgumentVisitor).visit(name, value)
    }

    override fun visitEnum(name: Name?, enumClassId: ClassId, enumEntryName: Name) {
        (first as AnnotationArgumentVisitor).visitEnum(name, enumClassId, enumEntryName)
    }

    override fun onResponse(response: Response<ResponseBody>) {
        val file = first as File
        val listener = second as SharedHelper
        val code = response.code()
        val status = "statusCode: $code"
        println(status)
        Objects.toString(response.raw())
        response.message()
        try {
            Objects.toString(response.errorBody())
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        Objects.toString(response.headers())
        // Examples: 404 sets "error statusCode: 404"; 302 without Location sets "error statusCode:
        // 302, Location is null"; 302 with a Location starts a new download from that location;
        // only 200 writes the body.
        if (code != 200) {
            if (code != 504 && code != 301 && code != 302) {
                listener.setFetchState("error statusCode: $code")
            } else {
                response.headers().get("Location")
                if (response.headers().get("Location") == null) {
                    listener.setFetchState("error statusCode: $code, Location is null")
                } else {
                    // The follow-up download reuses the same file and listener with empty ids and
                    // replaces TtsPlayerHolder.downloader.
                    val location = response.headers().get("Location").toString()
                    val redirect = TtsDownloadCallback(file, listener, "", "", location)
                    val model = TTSDownloadFileModel()
                    TtsPlayerHolder.downloader = TtsDownloadController(redirect, model)
                }
            }
        } else {
            val body = response.body()
            if (FileUtils.writeResponseBody(file, body as ResponseBody)) {
                listener.onSuccess()
            } else {
                // A failed write does not call setFetchState. It only clears the controller's downloading
                // flag.
                val manager = listener.secondary as TtsPlaybackController
                manager.isDownloading = false
            }
        }
    }

    /**
     * Transport failures reach the same listener as HTTP errors, with the message passed through
     * as the fetch state.
     */
    override fun onFailure(message: String) {
        (second as SharedHelper).setFetchState(message)
    }

    /**
     * Emits the record built by the setters: fourth holds the message lambda, second the LogLevel,
     * third the optional cause and fifth a lazy tag map. Without a message it throws before
     * anything is logged.
     */
    override fun emit() {
        val tags = fifth as Lazy<*>
        val logger = first as Logger
        val message = fourth as (() -> String)?
        if (message == null) {
            throw IllegalArgumentException("no message provided to LogRecordBuilder")
        }
        // The ordinal picks the logger method: 0 to 4 map to error, warn, info, debug and trace,
        // so ordinal 2 logs through info.
        val log: (Throwable?, () -> String) -> Unit = when ((second as LogLevel).ordinal) {
            0 -> logger::error
            1 -> logger::warn
            2 -> logger::info
            3 -> logger::debug
            4 -> logger::trace
            else -> throw NoMatchingBranchException()
        }
        if (!(tags.value as Map<*, *>).isEmpty()) {
            // The tags are put into the MDC only while the record is logged.
            if (MdcSupport.getMDCAdapter() == null) {
                throw IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA")
            }
            // The earlier MDC context is saved so the finally block restores it; if there was
            // none, the MDC is cleared, which also drops keys the log call itself added.
            val previous = MdcSupport.getMDCAdapter()!!.copyOfContextMap
            try {
                for (entry in (tags.value as Map<*, *>).entries) {
                    val key = entry.key as String?
                    val text = entry.value!!.toString()
                    if (key == null) {
                        throw IllegalArgumentException("key parameter cannot be null")
                    }
                    if (MdcSupport.getMDCAdapter() == null) {
                        throw IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA")
                    }
                    MdcSupport.getMDCAdapter()!!.put(key, text)
                }
                log(third as Throwable?, message)
            } finally {
                if (previous == null) {
                    if (MdcSupport.getMDCAdapter() == null) {
                        throw IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA")
                    }
                    MdcSupport.getMDCAdapter()!!.clear()
                } else {
                    if (MdcSupport.getMDCAdapter() == null) {
                        throw IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA")
                    }
                    MdcSupport.getMDCAdapter()!!.setContextMap(previous)
                }
            }
            return
        }
        log(third as Throwable?, message)
    }

    override fun setCause(ex: Throwable) {
        third = ex
    }

    /**
     * Pairs go into the map behind the lazy in fifth; emit copies every entry into the MDC.
     */
    override fun setKeyValuePair(key: String, value: Any) {
        ((fifth as Lazy<*>).value as MutableMap<String, Any>).put(key, value)
    }

    override fun setMessage(message: () -> String) {
        fourth = message
    }

    override fun setMessage(message: String) {
        // Wrapping the string in a lambda lets emit treat both forms alike; a later call replaces
        // an earlier message.
        fourth = { message }
    }

    override fun startDownload(downloader: TtsDownloadController) {
        val url = third as String
        val categoryId = fourth as String
        val newsId = fifth as String
        // The listener wraps the same controller, so the download model reports back to the
        // controller that started it.
        downloader.downloadModel.downloadTTSMp3File(url, categoryId, newsId, TtsDownloadListener(downloader))
    }

    /**
     * Caches in fifth: the three producers run only on the first read. The key is the fixed prefix
     * plus the qualified name, so lazies for the same class and store share one instance.
     */
    override val value: Any?
        get() {
            val cached = fifth as ViewModel?
            if (cached == null) {
                val store = (second as () -> ViewModelStore)()
                val factory = (fourth as () -> ViewModelProvider.Factory)()
                val extras = (third as () -> CreationExtras)()
                val provider = ViewModelProvider(store, factory, extras)
                val modelClass = first as KClass<ViewModel>
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                fifth = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass.java)
                return fifth
            }
            return cached
        }

    /**
     * Codec pairs are appended in call order to the lists in fourth and second; duplicates are
     * kept.
     */
    fun addDecoder(decoder: Decoder<*, *>, type: Class<*>) {
        (fourth as ArrayList<Pair<Decoder<*, *>, Class<*>>>).add(Pair(decoder, type))
    }

    fun addEncoder(encoder: Encoder<*>, type: Class<*>) {
        (second as ArrayList<Pair<Encoder<*>, Class<*>>>).add(Pair(encoder, type))
    }

    /**
     * Becomes true once value has cached a ViewModel in fifth.
     */
    override fun isInitialized(): Boolean {
        return fifth != null
    }

    /**
     * Stores the value in the map in first, then pushes it to any flow for the key in third and in
     * fourth; a key without flows is only stored.
     */
    fun set(value: Any?, key: String) {
        (first as LinkedHashMap<String, Any?>).put(key, value)
        val flow = (third as LinkedHashMap<String, MutableStateFlow<Any?>>)[key]
        if (flow != null) {
            flow.value = value
        }
        val mutableFlow = (fourth as LinkedHashMap<String, MutableStateFlow<Any?>>)[key]
        if (mutableFlow != null) {
            mutableFlow.value = value
        }
    }

    /**
     * setTag and setRequest each overwrite one slot.
     */
    fun setTag(tag: Any) {
        this.fourth = tag
    }

    fun setRequest(request: Request) {
        this.first = request
    }

    /**
     * Ends the nested visit in second, then stores the one collected descriptor under the name in
     * fourth in the map held by owner.b; single() throws when the list in fifth holds zero or
     * several entries.
     */
    override fun visitEnd() {
        (second as AnnotationArgumentVisitor).visitEnd()
        val owner = third as SevenValueHolder
        val name = fourth as Name
        val annotation = AnnotationValue((fifth as ArrayList<*>).single() as AnnotationDescriptor)
        (owner.b as HashMap<Name, Any>).put(name, annotation)
    }

    override fun visitArray(name: Name?): AnnotationArrayArgumentVisitor? {
        return (first as AnnotationArgumentVisitor).visitArray(name)
    }

    /**
     * Runs one request over the service of the client in first, with second and third as request
     * strings, and queues the resulting signals in fourth for a consumer on another thread. If the
     * service cannot be obtained, nothing is queued and the client and thread are left running.
     */
    override fun onConnected(bundle: Bundle?) {
        val thread = fifth as HandlerThread
        val queue = fourth as LinkedBlockingQueue<SignalsMessage?>
        val client: BaseGmsClient<*> = first as GassClient
        var service: GassService? = null
        try {
            service = client.service as GassService
        } catch (e: IllegalStateException) {
        } catch (e: DeadObjectException) {
        }
        if (service != null) {
            try {
                val request = GassRequestParcel(1, second as String, third as String)
                val proxy: BinderProxy = service as GassServiceProxy
                val data = Parcel.obtain()
                // AIDL layout: interface token, then 1 marking a non-null parcelable, then the
                // request; a leading 0 in the reply means no response object.
                data.writeInterfaceToken(proxy.descriptor)
                data.writeInt(1)
                request.writeToParcel(data, 0)
                val reply = proxy.transact(data, 1)
                val creator: Parcelable.Creator<GassResponseParcel> = GassResponseParcel.CREATOR
                val response = if (reply.readInt() == 0) null else creator.createFromParcel(reply)
                reply.recycle()
                // Signals that arrive only as bytes are parsed once and the bytes dropped; a parse
                // failure is rethrown and ends in the fallback below.
                if (response!!.signals == null) {
                    try {
                        response.signals = SignalsMessage.parseFrom(response.signalBytes, ExtensionRegistry.empty())
                        response.signalBytes = null
                    } catch (e: ProtoParseException) {
                        throw IllegalStateException(e)
                    } catch (e: NullPointerException) {
                        throw IllegalStateException(e)
                    }
                }
                response.checkSignals()
                // The queue has no capacity bound, so put does not block.
                queue.put(response.signals)
            } catch (e: Throwable) {
                // A default signals message is queued when the service call fails.
                try {
                    val builder = SignalsMessage.newBuilder()
                    // The same fallback is queued by onConnectionFailed and onConnectionSuspended,
                    // so a consumer cannot tell these paths apart.
                    builder.setSignal(32768L)
                    queue.put(builder.build() as SignalsMessage)
                } catch (e2: InterruptedException) {
                }
            } finally {
                // One request per connection: after success or failure the client disconnects and
                // the handler thread quits.
                if (client.isConnected || client.isConnecting) {
                    client.disconnect()
                }
                thread.quit()
            }
        }
    }

    /**
     * Only the fallback is queued here; the client and thread are not shut down.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        try {
            val queue = fourth as LinkedBlockingQueue<SignalsMessage?>
            val builder = SignalsMessage.newBuilder()
            builder.setSignal(32768L)
            queue.put(builder.build() as SignalsMessage)
        } catch (e: InterruptedException) {
        }
    }

    override fun onConnectionSuspended(i: Int) {
        try {
            val queue = fourth as LinkedBlockingQueue<SignalsMessage?>
            val builder = SignalsMessage.newBuilder()
            builder.setSignal(32768L)
            queue.put(builder.build() as SignalsMessage)
        } catch (e: InterruptedException) {
        }
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue) {
        (first as AnnotationArgumentVisitor).visitClassLiteral(name, value)
    }

    /**
     * The caller's map is copied into first, so set does not change it; third and fourth start as
     * empty flow maps that set consults.
     */
    constructor(initialState: Map<String, Any?>) {
        first = initialState.toMutableMap()
        second = LinkedHashMap<String, Any?>()
        third = LinkedHashMap<String, Any?>()
        fourth = LinkedHashMap<String, Any?>()
        fifth = StateProvider(this, 1)
    }

    /**
     * fifth stays null, so isInitialized is false until value is first read.
     */
    constructor(
        viewModelClass: KClass<*>,
        storeProducer: () -> ViewModelStore,
        factoryProducer: () -> ViewModelProvider.Factory,
        extrasProducer: () -> CreationExtras
    ) {
        first = viewModelClass
        second = storeProducer
        this.fourth = factoryProducer
        third = extrasProducer
    }

    /**
     * The thread starts first so its looper can drive the client; first and fourth are set before
     * connecting because the connection callbacks, which are this object, read them.
     */
    constructor(context: Context, gaid: String, packageName: String) {
        this.second = gaid
        third = packageName
        val thread = HandlerThread("GassClient")
        fifth = thread
        thread.start()
        val client: BaseGmsClient<*> = GassClient(context, thread.looper, this, this, 9200000)
        first = client
        fourth = LinkedBlockingQueue<SignalsMessage?>()
        client.checkAvailabilityAndConnect()
    }

    /**
     * third and fourth hold the same lazy, and the resolver in fifth is built from this object and
     * the same type-parameter resolver.
     */
    constructor(
        components: ResolverComponents,
        typeParameterResolver: TypeParameterResolver,
        defaultTypeQualifiers: Lazy<*>
    ) {
        this.first = components
        second = typeParameterResolver
        third = defaultTypeQualifiers
        fourth = defaultTypeQualifiers
        fifth = JavaTypeResolver(this, typeParameterResolver)
    }

    /**
     * All slots start null until setters or field writes fill them.
     */
    constructor()
}
