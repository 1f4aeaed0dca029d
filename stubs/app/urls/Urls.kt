// Stand-in for a renamed internal of the LINE SDK's URL helpers (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.urls

import android.net.Uri

object Urls {
    fun discoveryUri(issuer: String): Uri = Uri.parse(issuer.trimEnd('/') + "/.well-known/openid-configuration")
}
