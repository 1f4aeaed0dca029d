// Stand-in for a renamed internal of AWS smithy-kotlin's JSON reader (used by kinds of app.sdk.SdkHandler that the program does not construct).
package json

class JsonReader(val payload: ByteArray) {
    fun text(): String = payload.decodeToString()
}
