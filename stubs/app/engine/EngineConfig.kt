// Stand-in for a renamed internal of AWS smithy-kotlin's HTTP engine configuration (used by kinds of app.flags.DispatchFunction that the program does not construct).
package app.engine

open class EngineConfig

/** An HTTP client engine (stand-in used by kinds of app.dispatch3.DispatchingFunction that the program does not construct). */
interface ClientEngine {
    fun shutdown()
}
