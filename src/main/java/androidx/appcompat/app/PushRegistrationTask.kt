/*
 * Only kind 28 does anything; other kinds return at once. The POST runs on the calling thread with
 * a fresh OkHttp client, then the status code is handed to the Handler passed as payload. Any
 * result but 200 leaves the stored registration unchanged.
 */
package androidx.appcompat.app

import android.os.Handler
import app.push.PushRegistrar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A task picked by kind. Kind 28: sends PushRegistrar's request off the main thread; on success the
 * sent JSON is stored as the registration ("data"), and a registration that still needs the user's
 * login starts it.
 */
class PushRegistrationTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {

    override fun run() {
        when (kind) {
            28 -> {
                val registrar = target as PushRegistrar
                val handler = payload as Handler
                // Stays -1 when building or executing the request throws, so a failed call never
                // counts as 200.
                var code = -1
                try {
                    val request = Request.Builder()
                        .url(registrar.pushAPI ?: "")
                        .post(registrar.json.toRequestBody(PushRegistrar.JSON_MEDIA_TYPE))
                        .build()
                    // use closes the response even if logging throws.
                    OkHttpClient.Builder().build().newCall(request).execute().use { response ->
                        code = response.code
                        PushRegistrar.log("push api ${registrar.pushAPI} response.code : $code")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A val copy gives the posted lambda one fixed code to test.
                val sentCode = code
                handler.post {
                    if (sentCode == 200) {
                        registrar.editor.putString("data", registrar.json).apply()
                        if (registrar.isNeedLogIn) {
                            // Built only for what its constructor does; the new object is not
                            // kept.
                            PushRegistrar(
                                registrar.mContext, registrar.register_type, registrar.registerToken,
                                registrar.instanceId, registrar.userId, registrar.userStatusText
                            )
                        }
                    }
                }
            }
        }
    }
}
