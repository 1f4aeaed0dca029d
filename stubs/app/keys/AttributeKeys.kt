// Stand-in for a renamed internal of a served library's attribute keys (used by kinds of app.core.UiDelegate that the program does not construct).
package app.keys

object AttributeKeys {
    @JvmField val NAME_KEY: aws.smithy.kotlin.runtime.collections.AttributeKey<String> =
        aws.smithy.kotlin.runtime.collections.AttributeKey("name")
}
