// Stand-in for a renamed internal of a served library's configuration (used by kinds of app.flags.DispatchFunction that the program does not construct).
package app.config

open class Configuration
