// Stand-in for the factory of Glide's safe disk-cache key generator's digest pool (private in the
// served glide 4.16.0). Used by app.util2.SharedHelper (kind 25 fills its pool with it).
package digests

import com.bumptech.glide.util.pool.FactoryPools
import diskcache.PoolableDigest
import java.security.MessageDigest

/** Makes the pool's digests; kind 2 (the only one asked for) makes SHA-256 digests. */
class DigestFactory(@JvmField val kind: Int) : FactoryPools.Factory<PoolableDigest> {
    override fun create(): PoolableDigest = PoolableDigest(MessageDigest.getInstance("SHA-256"))
}
