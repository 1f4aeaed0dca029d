// Stand-in for a renamed internal of aws-sdk-kotlin's response deserializer (used by kinds of app.sdk.SdkHandler that the program does not construct).
package results

import app.preferences.PreferenceStore
import app.transfer.FetchCall

interface ResultConsumer {
    fun resolveCredentials(context: PreferenceStore, call: FetchCall, payload: ByteArray?): Any

    fun onErrorCode(code: Int, value: Any?)
}
