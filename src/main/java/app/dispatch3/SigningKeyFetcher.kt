/*
 * Looks up the signing key in ctx.cache under the request's cacheKey, passing SigningKeyDerivation
 * as the loader for that key.
 */
package app.dispatch3

import app.transport.SigningKeyResult

internal class SigningKeyFetcher(
    val request: BannerImageCallback,
    val ctx: RequestContext,
) {
    suspend fun fetch(): SigningKeyResult {
        return ctx.cache.get(request.cacheKey) {
            SigningKeyDerivation(request, ctx).derive()
        }
    }
}
