// Stand-in for a renamed internal of Volley's response (used by kinds of app.core.UiDelegate that the program does not construct).
package app.reply

open class NetworkResponse
