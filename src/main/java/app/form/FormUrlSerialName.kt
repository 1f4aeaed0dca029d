package app.form

import app.serialization.QueryMember

/**
 * Query member holding only a name; equality compares the name.
 */
data class FormUrlSerialName(
    val name: String,
) : QueryMember
