// Stand-in for a renamed internal of a served library's closer (used by kinds of app.push.IamTaskRunner that the program does not construct).
package tasks

interface TaskCloser {
    fun close()
}
