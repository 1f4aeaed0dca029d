// Stand-in for a renamed internal of the LINE SDK's OpenID models (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.login.model

class OpenIdConfiguration(val jwksUri: String)

class JsonWebKey(val keyId: String?, val x: String, val y: String, val curve: String)

class KeySet(val keys: List<JsonWebKey>)
