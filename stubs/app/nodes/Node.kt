// Stand-in for a renamed internal of a served library's tree node (used by kinds of app.flags.DispatchFunction that the program does not construct).
package app.nodes

open class Node
