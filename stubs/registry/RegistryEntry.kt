// Stand-in for a renamed internal of AWS smithy-kotlin's hash function supplier (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package registry

import digest.DigestWrapper

interface RegistryEntry {
    fun createDigest(): DigestWrapper
}
