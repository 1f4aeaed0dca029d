/*
 * A value type pairing a URL with attributes, compared and hashed on both, so endpoints equal in
 * both fields act as one map key; toString always prints headers as null.
 */
package endpoint

import aws.smithy.kotlin.runtime.net.url.Url as MembershipState
import aws.smithy.kotlin.runtime.collections.Attributes as AttributeMap
import aws.smithy.kotlin.runtime.collections.emptyAttributes

class Endpoint(
    val uri: MembershipState,
    val attributes: AttributeMap = emptyAttributes()
) {
    override fun equals(other: Any?): Boolean =
        other is Endpoint &&
                uri == other.uri && attributes == other.attributes

    // headers are always null and add 0 between the two terms
    override fun hashCode(): Int = 961 * uri.hashCode() + attributes.hashCode()

    override fun toString(): String = "Endpoint(uri=$uri, headers=null, attributes=$attributes)"

}
