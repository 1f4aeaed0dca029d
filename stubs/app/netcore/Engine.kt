// Stand-in for a renamed internal of AWS smithy-kotlin's OkHttp engine and its configuration (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package app.netcore

/** The configuration a factory block fills in. */
class EngineConfig

/** The settings an engine is made with. */
class EngineSettings(val flags: Int)

class Engine(val settings: EngineSettings)
