/*
 * Resolves nothing: every name lookup returns null.
 */
package app.ads

class EmptyNameResolver : NameResolver {
    override fun lookupByName(name: String): ResolvedName? = null
}
