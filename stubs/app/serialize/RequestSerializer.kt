// Stand-in for a renamed internal of AWS smithy-kotlin's operation serializer (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.serialize

import app.http.builder.RequestBuilder
import app.preferences.PreferenceStore

interface RequestSerializer {
    fun buildRequest(manager: PreferenceStore?, `object`: Any?): RequestBuilder
}
