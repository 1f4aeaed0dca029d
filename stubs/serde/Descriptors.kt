// Stand-in for a renamed internal of AWS smithy-kotlin's serde descriptors (used by kinds of app.datetime.SharedUtils that the program does not construct).
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package serde

import app.util2.SharedHelper
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind

enum class FieldKind(val serialKind: SerialKind) { STRING(SerialKind.String), TIMESTAMP(SerialKind.Timestamp) }

/** A field: its kind, its traits (serial name ...) and its index in its object. */
class FieldDescriptor(kind: FieldKind, traits: Set<FieldTrait>, index: Int) : SdkFieldDescriptor(kind.serialKind, index, traits)

/** An object's fields, as collected by the descriptor builder (SharedHelper kind 27). */
class ObjectDescriptor(builder: SharedHelper) {
    val fields: List<SdkFieldDescriptor> = (builder.primary as List<*>).filterIsInstance<SdkFieldDescriptor>()
}
