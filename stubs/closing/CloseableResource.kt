// Stand-in for a renamed internal of AWS smithy-kotlin's closeable resource (used by kinds of app.util3.Helpers that the program does not construct).
package closing

interface CloseableResource {
    fun close()
}
