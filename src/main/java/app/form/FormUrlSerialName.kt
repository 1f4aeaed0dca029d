/*
 * A field trait holding one name, compared by value as a data class.
 */
package app.form

import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.serde.FieldTrait as QueryMember

@OptIn(InternalApi::class)
data class FormUrlSerialName(
    val name: String,
) : QueryMember
