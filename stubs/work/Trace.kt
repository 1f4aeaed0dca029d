// Stand-in for a renamed internal of WorkManager's operation tracing (used by kinds of app.datetime.SharedUtils that the program does not construct).
package work

open class Trace {
    companion object {
        @JvmField
        val DEFAULT = Trace()
    }
}
