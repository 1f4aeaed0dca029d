/*
 * Groups a request, an identity and signing attributes into one immutable value with data-class
 * equality.
 */
package auth

import aws.smithy.kotlin.runtime.collections.Attributes
import http.BodyEncoder
import identity.Identity

public data class SignHttpRequest(
    val httpRequest: BodyEncoder,
    val identity: Identity,
    val signingAttributes: Attributes,
)
