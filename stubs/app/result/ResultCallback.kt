// Stand-in for a renamed internal of androidx.activity's result callback (used by kinds of app.core.UiDelegate that the program does not construct).
package app.result

interface ResultCallback {
    fun onResult(value: Any?)
}
