/*
 * Fixed key-value pair that beginStruct writes as a literal.
 */
package app.form

import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.serde.FieldTrait as QueryMember

@OptIn(InternalApi::class)
data class QueryLiteral(
    val key: String,
    val value: String,
) : QueryMember
