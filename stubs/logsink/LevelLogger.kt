// Stand-in for a renamed internal of SLF4J's logger (used by kinds of app.dispatch3.GenericWorker that the program does not construct): one method per level.
package logsink

interface LevelLogger {
    fun error(message: String?, vararg args: Any?)
    fun warn(message: String?, vararg args: Any?)
    fun info(message: String?, vararg args: Any?)
    fun debug(message: String?, vararg args: Any?)
    fun trace(message: String?, vararg args: Any?)
}
