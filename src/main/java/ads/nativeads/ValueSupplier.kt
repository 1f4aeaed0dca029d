/*
 * Maps an integer kind to a value, so one function type can serve as the initializer for many lazy
 * properties. invoke dispatches on the kind on each call. Low kinds give runtime facts: Android
 * detection, the file separator, and a map of JVM and Android version properties. Higher kinds
 * give fixed message and key strings, or newly built clients, controllers and service proxies. Any
 * kind outside 0 to 28 falls through to the final string.
 */
package ads.nativeads

import android.os.Handler
import android.os.Looper
import binding.BindingAdapters
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.galmebex.news.sub_navigate.history_push.remote.VelleNoApiService
import com.galmebex.news.vip.iab.IabPageApiService
import com.galmebex.news.vip.iab.SearchApiService
import dispatch.Defaults
import dispatch.Launchers
import dispatch.ResourceBlock
import app.velleno.remote.ServiceRegistry
import app.iab.ApiClients
import app.iab.ServiceClient
import java.io.File
import okhttp3.OkHttpClient
import parsing.ParserFactory
import parsing.ResponseParser
import retrofit2.create
import system.SystemProps
import app.tts.player.TtsPlaybackController
import app.tts.player.TtsPlayerHolder
import app.velleno.AppViewModelFactory

/**
 * kind is fixed at construction and callers cast the result to the type they expect, so
 * PlatformEnv relies on kind 0 giving a Boolean and kind 1 a String.
 */
internal class ValueSupplier(private val kind: Int) : () -> Any? {
    override fun invoke(): Any {
        when (kind) {
            0 -> return try {
                // Loading android.os.Build only succeeds on an Android runtime.
                Class.forName("android.os.Build")
                true
            } catch (ignored: ClassNotFoundException) {
                false
            }
            1 -> return File.separator
            // Returns a mutable map holding three JVM properties, keyed by the names given here.
            2 -> return mutableMapOf(
                "javaVersion" to SystemProps.property("java.version"),
                "jvmName" to SystemProps.property("java.vm.name"),
                "jvmVersion" to SystemProps.property("java.vm.version"),
            ).apply {
                // This reads PlatformEnv.isAndroid, which kind 0 itself produces. Build.VERSION is
                // loaded reflectively and only after Android is confirmed, and its static fields
                // are read with a null receiver.
                if (PlatformEnv.isAndroid) {
                    val clazz = Class.forName("android.os.Build\$VERSION")
                    val getField = clazz.getDeclaredField("SDK_INT")
                    val getRelease = clazz.getDeclaredField("RELEASE")
                    put("androidApiVersion", getField.getInt(null).toString())
                    put("androidRelease", getRelease.get(null) as String)
                }
            }
            3 -> return "refreshing credentials cache"
            // Kinds that construct objects build a new instance on every invoke. Only a caller
            // that caches the result, as lazy does, shares one instance.
            4 -> return OkHttpClient()
            5 -> return CrashlyticsWorkers.c()
            6 -> return CrashlyticsWorkers.a()
            7 -> return CrashlyticsWorkers.b()
            8 -> return ("Error while parsing \"Date\" header from service response")
            9 -> return ("service did not return \"Date\" header, skipping skew calculation")
            10 -> return Handler(Looper.getMainLooper())
            11 -> return Launchers.create(
                BindingAdapters.wrap(ResourceBlock(0, emptyList())),
                0,
                0,
                Defaults.standard,
                null
            )

            12 -> return AppViewModelFactory(0)
            13 -> return ApiClients.vipProductsRetrofit.create<IabPageApiService>()
            14 -> return ApiClients.dpmpRetrofit.create<IabPageApiService>()
            15 -> return ServiceClient.serviceRetrofit.create<SearchApiService>()
            16 -> return ResponseParser(ParserFactory())
            17 -> return ServiceRegistry.velleNoApi.value
            18 -> return TtsPlaybackController()
            // The string chosen here depends on TtsPlayerHolder.isActive at the moment of the
            // call, so a cached result keeps the first answer.
            19 -> return if (TtsPlayerHolder.isActive) "https://tts.example/tts/TTS" else "https://test-tts.example/tts/TTS"
            20 -> return "tts_udn_recevice_next"
            21 -> return "tts_udn_recevice_previous"
            22 -> return "tts_udn_recevice_setting"
            23 -> return "tts_udn_recevice_close"
            24 -> return "tts_udn_service_command_key"
            25 -> return "tts_udn_service_command_play"
            26 -> return "tts_udn_service_command_pause"
            27 -> return "tts_udn_service_command_stop"
            28 -> return "tts_udn_service_command_setting"
            else -> return "tts_udn_service_command_close"
        }
    }
}
