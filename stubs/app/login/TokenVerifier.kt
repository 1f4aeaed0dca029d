// Stand-in for a renamed internal of the LINE SDK's ID token verification (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.login

import android.net.Uri
import app.login.model.JsonWebKey
import app.login.model.KeySet
import app.login.model.OpenIdConfiguration
import app.net.HttpFetcher
import app.net.result.FetchResult
import org.json.JSONObject
import java.io.InputStream

/** Verifies ID tokens of [issuer], fetching its keys with [client]. */
class TokenVerifier(val issuer: String, val client: Client) {
    interface Client {
        fun fetch(uri: Uri, headers: Map<String, String>, query: Map<String, String>, parser: HttpFetcher): FetchResult
    }

    companion object {
        private fun json(stream: InputStream) = JSONObject(stream.bufferedReader().readText())

        val CONFIGURATION_PARSER = object : HttpFetcher {
            override fun parseJson(stream: InputStream): Any = OpenIdConfiguration(json(stream).getString("jwks_uri"))
        }

        val KEY_SET_PARSER = object : HttpFetcher {
            override fun parseJson(stream: InputStream): Any {
                val keys = json(stream).getJSONArray("keys")
                return KeySet((0 until keys.length()).map { index ->
                    val key = keys.getJSONObject(index)
                    JsonWebKey(key.optString("kid").ifEmpty { null }, key.optString("x"), key.optString("y"), key.optString("crv"))
                })
            }
        }
    }
}
