// Stand-in for a renamed internal of Volley's headers and log (used by kinds of app.datetime.SharedUtils that the program does not construct).
package net

import android.util.Log

class Header(val name: String, val value: String)

class HeaderResult(val key: String?, val merged: Boolean, val headers: List<Header>)

object NetLog {
    fun error(message: String) {
        Log.e("Volley", message)
    }
}
