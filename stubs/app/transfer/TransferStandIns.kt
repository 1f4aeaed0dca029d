// Stand-ins for renamed internals of AWS smithy-kotlin's OkHttp engine, as app.transfer names them: the tag that a
// request carries with its byte counters, and the host resolver that app.transfer.resolveAddresses reads.
package app.transfer

import app.session.SessionHolder
import okio.ByteString

/** A request's tag: [scope] holds the counters of the bytes sent and received, or is null when nothing counts. */
class VipArticlePagerAdapter(val scope: Scope?) {
    class Scope(val requestCounter: SessionHolder, val responseCounter: SessionHolder)
}

/** Looks up host names through [addressResolver]. */
class DnsLookup(val addressResolver: AddressResolver)

/** Gives the addresses of a host name. */
interface AddressResolver {
    suspend fun lookup(hostname: String): List<ResolvedAddress>
}

/** One address of the host [origin]. */
class ResolvedAddress(val origin: String, val address: ByteString)
