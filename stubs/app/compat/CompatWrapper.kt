// Stand-in for a renamed internal of androidx.core's compat wrappers (used by kinds of app.core.UiDelegate that the program does not construct): wraps a platform object.
package app.compat

class CompatWrapper(@JvmField val target: Any?)
