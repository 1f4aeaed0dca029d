// Stand-in for a renamed internal of AWS smithy-kotlin's operation serializer (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package operation

import app.preferences.PreferenceStore
import builder.BodyEncoder

interface RequestSerializer {
    fun buildRequest(context: PreferenceStore, input: Any?): BodyEncoder
}
