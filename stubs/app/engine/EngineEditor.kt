// Stand-in for a renamed internal of AWS smithy-kotlin, as app.datastore.DelegatingStore names it: an HTTP engine's
// configuration, the class that app.engine.EngineConfig stands for.
package app.engine

typealias EngineEditor = EngineConfig
