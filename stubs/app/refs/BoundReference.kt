// Stand-in for a renamed internal of Kotlin's bound callable references (used by kinds of app.flags.DispatchFunction that the program does not construct): a function reference [id] bound to [receiver].
package app.refs

class BoundReference(val receiver: Any?, val id: Int)
