// Stand-in for a renamed internal of aws-sdk-kotlin's client config builder (used by kinds of androidx.lifecycle.AppCallback that the program does not construct): region, interceptors and telemetry.
package envconfig

import app.telemetry.TelemetryData

class ClientConfigBuilder {
    var region: String? = null
    val hooks = Hooks()
    var telemetry: TelemetryData? = null

    class Hooks {
        val interceptors = ArrayList<Any?>()

        fun register(interceptor: Any?) {
            interceptors.add(interceptor)
        }
    }
}
