package app.ads

import ads_mobile_sdk.ws3
import android.os.Build

/*
 * Stand-ins for renamed internals of the Google Mobile Ads SDK (used by AdUtils, whose kinds that
 * override them the program does not construct; getDeviceHash and writeVarint have no caller).
 */

/** Byte access on the SDK's byte string (ws3). */
interface ByteStringOps {
    fun byteAt(byteString: ws3, i: Int): Byte

    fun substring(byteString: ws3, start: Int, end: Int): ws3
}

/** Makes a new instance of its own kind. */
interface InstanceFactory {
    fun newInstance(): InstanceFactory
}

/** Maps a protocol number to its enum constant. */
interface EnumLookup {
    fun findValueByNumber(number: Int): Any?
}

/** Whether the device id is replaced by the fixed emulator id: true on an emulator. */
object DeviceCheck {
    @JvmStatic
    fun useFixedDeviceId(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.PRODUCT.contains("sdk")
}

/** Combines four ints into one (the SDK builds some constants this way). */
object IntMixer {
    @JvmStatic
    fun mix(a: Int, b: Int, c: Int, d: Int): Int = (a xor b) + (c xor d)
}

/*
 * AdSdkBridge's (kinds 18 and 19 of the program use none of these): the OMID JavaScript message
 * listener, a detach callback, the attestation starter and the ad component builder.
 */

/** Receives the messages that a page's OMID script posts under [getListenerName]. */
interface JsMessageListener {
    fun getListenerName(): String

    fun onJsMessage(functionName: String, json: org.json.JSONObject)
}

interface DetachListener {
    fun onDetach()
}

/** Starts an attestation of the given mechanism; this stand-in has no attestation service. */
object AttestationLauncher {
    @JvmStatic
    fun launch(context: android.content.Context, mechanism: String, args: Any?) {
        android.util.Log.d("AttestationLauncher", "no attestation service for $mechanism")
    }
}

/** Builds an ad component whose loader loads the ad. */
interface AdComponentBuilder {
    fun setVersion(version: Int): AdComponentBuilder

    fun build(): AdComponent
}

interface AdComponent {
    fun getLoader(): ads_mobile_sdk.on2
}
