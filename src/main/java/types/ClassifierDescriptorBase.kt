/*
 * Gives classifier type constructors an equality and a hash based on the descriptor's fully
 * qualified name, and serves their supertypes from supertypesCache, whose value is built by
 * DispatchLambda kind 0 from getAllSupertypes. Error and local descriptors fall back to identity,
 * so such constructors equal only themselves. Subclasses supply the descriptor, the supertype
 * sources and the final comparison in isSameDescriptor.
 */
package types

import descriptors.ClassifierDescriptor
import descriptors.SupertypeChecker
import errortypes.ErrorTypes
import resolution.DescriptorQueries
import storage.GuardedLazyValue
import storage.StorageManager
import storage.StorageManagerImpl

abstract class ClassifierDescriptorBase(storageManager: StorageManager) : ChannelSource {
    abstract fun isSameDescriptor(descriptor: ClassifierDescriptor): Boolean
    abstract fun getAllSupertypes(): @JvmSuppressWildcards Collection<ChannelClickListener>
    abstract fun getSupertypeType(): @JvmSuppressWildcards ChannelClickListener?
    abstract fun getTypeConstructor(): SupertypeChecker
    abstract override fun getDeclarationDescriptor(): ClassifierDescriptor

    /**
     * Returns Supertypes.supertypes, not allSupertypes. Whatever supertypesCache yields must be a
     * Supertypes, or the cast throws.
     */
    final override fun getSupertypes(): List<ChannelClickListener> = (supertypesCache() as Supertypes).supertypes

    /**
     * Zero means the hash is not yet computed, so a hash that really is 0 is recomputed on every
     * call.
     */
    var hashCodeCache = 0

    val supertypesCache = GuardedLazyValue(
        storageManager as StorageManagerImpl,
        DispatchLambda(this, 0),
        androidx.concurrent.futures.KotlinReflectTypeFunction(this, 12)
    )

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs equal hashes and equal parameter counts before any descriptor test. A null
        // descriptor on other gives false, and so does an error or local descriptor on either
        // side, so two distinct such constructors never compare equal.
        return other is ChannelSource &&
                other.hashCode() == hashCode() &&
                other.parameters.size == parameters.size &&
                declarationDescriptor.let { descriptor1 ->
                    other.declarationDescriptor?.let { descriptor2 ->
                        !ErrorTypes.isError(descriptor1) &&
                                !DescriptorQueries.isLocal(descriptor1) &&
                                !ErrorTypes.isError(descriptor2) &&
                                !DescriptorQueries.isLocal(descriptor2) &&
                                isSameDescriptor(descriptor2)
                    }
                } ?: false
    }

    final override fun hashCode(): Int {
        if (hashCodeCache != 0) return hashCodeCache
        val h = declarationDescriptor
        // Identity hashing matches equals, which counts error and local descriptors as equal only
        // to the same instance. Any other descriptor hashes its fully qualified name, so equal
        // names give equal hashes.
        val hashCode = if (ErrorTypes.isError(h) || DescriptorQueries.isLocal(h)) {
            System.identityHashCode(this)
        } else DescriptorQueries.getFqName(h).asString().hashCode()

        hashCodeCache = hashCode
        return hashCode
    }

    /**
     * Returns the list unchanged unless a subclass overrides it.
     */
    open fun refineSupertypes(list: List<ChannelClickListener>): List<ChannelClickListener> {
        return list
    }
}
