// Stand-in for a renamed internal of aws-sdk-kotlin's credentials attributes (used by kinds of app.datetime.SharedUtils that the program does not construct).
package source

import aws.smithy.kotlin.runtime.collections.AttributeKey

object SourceAttributes {
    /** The source (provider) that resolved a set of credentials. */
    val KEY = AttributeKey<String>("aws.credentials.source")
}
