package com.bumptech.glide

import android.content.Context
import aws.smithy.kotlin.runtime.telemetry.logging.logger
import aws.sdk.kotlin.runtime.config.profile.getBooleanOrNull

/**
 * The sub-type of an analytics event, which gives the category path below the section
 * (AnalyticsTracker.getCat2 to getCat4); each event sub-type of app.analytics extends it.
 */
abstract class e_2 {
    companion object {
        // The app's string preferences in "app_shared_prefs" (the stored VIP AI recommendation and
        // the article id it was last shown for): read with a default, write, remove.
        @JvmStatic
        fun w(context: Context, key: String, default: String?): String? =
            context.getSharedPreferences("app_shared_prefs", Context.MODE_PRIVATE).getString(key, default)

        @JvmStatic
        fun E(context: Context, key: String, value: String?) {
            context.getSharedPreferences("app_shared_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun F(context: Context, key: String) {
            context.getSharedPreferences("app_shared_prefs", Context.MODE_PRIVATE).edit().remove(key).apply()
        }

        // The smithy-kotlin logger of a source component in a coroutine's context (the signer, the
        // HTTP trace middleware, business metrics).
        @JvmStatic
        @OptIn(aws.smithy.kotlin.runtime.InternalApi::class)
        fun C(context: kotlin.coroutines.CoroutineContext, sourceComponent: String): aws.smithy.kotlin.runtime.telemetry.logging.Logger =
            context.logger(sourceComponent)

        // A URL / Boolean setting of an AWS shared-config section (key, or key's sub-key), null when
        // absent (SharedUtils' endpoint settings).
        @JvmStatic
        @OptIn(aws.sdk.kotlin.runtime.InternalSdkApi::class)
        fun x(section: aws.sdk.kotlin.runtime.config.profile.ConfigSection, key: String, subKey: String?): aws.smithy.kotlin.runtime.net.url.Url? =
            section.getOrNull(key, subKey)?.let { aws.smithy.kotlin.runtime.net.url.Url.parse(it) }

        @JvmStatic
        @OptIn(aws.sdk.kotlin.runtime.InternalSdkApi::class)
        fun r(section: aws.sdk.kotlin.runtime.config.profile.ConfigSection, key: String): Boolean? =
            section.getBooleanOrNull(key)

        // Another version's e_2.p (smithy's handler decoration), used only by app.util3.Helpers.invokeRpc, which the program does not call:
        // a Handler stage runs on the request before [handler]; a phase's interceptors are not run.
        @JvmStatic
        fun p(handler: handling.Handler, stage: Any): handling.Handler =
            if (stage is handling.Handler) {
                object : handling.Handler {
                    override suspend fun call(request: Any?): Any? = handler.call(stage.call(request))
                }
            } else {
                handler
            }
    }
}
