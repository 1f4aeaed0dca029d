// Stand-in for a renamed internal of aws-sdk-kotlin SSO's request serializer (used by kinds of app.ads.AdSdkBridge that the program does not construct).
package app.serde

import app.preferences.PreferenceStore
import app.request.BodyEncoder

interface HttpSerializer {
    fun buildCredentialsRequest(context: PreferenceStore, input: Any): BodyEncoder
}
