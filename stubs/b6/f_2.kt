// Stand-in for a renamed internal of AWS smithy-kotlin (credentials with an expiration d) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package b6

import aws.smithy.kotlin.runtime.time.Instant

open class f_2(@JvmField val d: Instant?) : e_2()
