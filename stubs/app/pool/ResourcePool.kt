// Stand-in for a renamed internal of gRPC's shared resource holder: a resource that is created and closed (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.pool

interface ResourcePool {
    fun createExecutor(): Any
    fun close(o: Any?)
}
