// Stand-in for a renamed internal of a served library's resolver configuration (used by kinds of app.core.UiDelegate that the program does not construct): lists by key, a fallback and a shared list.
package app.config

class ResolverLists(val byKey: Map<String?, Any?>, val fallback: Any?, val shared: List<*>?)

class ResolverConfig(val lists: ResolverLists)
