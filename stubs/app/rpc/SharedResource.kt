// Stand-in for a renamed internal of gRPC's shared resources (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct): the shared-resource marker and named thread factories.
package app.rpc

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

interface SharedResource

object ThreadFactories {
    /** Daemon threads named by [format] with a running number (e.g. "grpc-okhttp-%d"). */
    @JvmStatic
    fun named(format: String): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { runnable ->
            Thread(runnable, String.format(format, count.getAndIncrement())).apply { isDaemon = true }
        }
    }
}
