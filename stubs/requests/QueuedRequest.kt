// Stand-in for a renamed internal of AWS smithy-kotlin's serde field descriptor (used by kinds of app.util2.SharedHelper that the program does not construct).
package requests

/** A field of an object descriptor; [index] is its position among the descriptor's fields. */
open class QueuedRequest(var index: Int)
