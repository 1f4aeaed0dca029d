// Stand-in for a renamed internal of AWS smithy-kotlin's serde interfaces (used by kinds of app.sdk.SdkHandler and app.datetime.SharedUtils that the program does not construct).
package serde

import app.preferences.PreferenceStore
import httprequest.BodyEncoder

interface RequestSerializer {
    fun serializeDecryptRequest(context: PreferenceStore, input: Any?): BodyEncoder
}

interface SwitchChangeListener {
    fun onStatusChanged(status: Int)
}
