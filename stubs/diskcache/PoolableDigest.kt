// Stand-in for Glide's private pooled message-digest holder of its safe disk-cache key generator
// (not accessible in the served glide 4.16.0). Used by app.util2.SharedHelper.getDiskCacheKey.
package diskcache

import com.bumptech.glide.util.pool.FactoryPools
import com.bumptech.glide.util.pool.StateVerifier
import java.security.MessageDigest

/** A message digest kept in a pool between key computations. */
class PoolableDigest(@JvmField val digest: MessageDigest) : FactoryPools.Poolable {
    private val verifier = StateVerifier.newInstance()

    override fun getVerifier(): StateVerifier = verifier
}
