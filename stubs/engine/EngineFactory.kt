// Stand-in for a renamed internal of AWS smithy-kotlin's HTTP engine factory (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package engine

import app.netcore.EngineConfig

interface EngineFactory {
    fun apply(block: (EngineConfig) -> Unit): Any
}
