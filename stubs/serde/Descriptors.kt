// Stand-in for a renamed internal of AWS smithy-kotlin's serde descriptors (used by kinds of app.datetime.SharedUtils that the program does not construct).
package serde

import app.util2.SharedHelper
import requests.QueuedRequest

enum class FieldKind { STRING, TIMESTAMP }

/** A field: its kind, its traits (serial name ...) and its index in its object. */
class FieldDescriptor(val kind: FieldKind, val traits: Set<Any>, index: Int) : QueuedRequest(index)

/** An object's fields, as collected by the descriptor builder (SharedHelper kind 27). */
class ObjectDescriptor(builder: SharedHelper) {
    val fields: List<FieldDescriptor> = (builder.primary as List<*>).filterIsInstance<FieldDescriptor>()
}
