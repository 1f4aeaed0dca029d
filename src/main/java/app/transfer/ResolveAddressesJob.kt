/*
 * Looks up a hostname and builds one InetAddress per record, using the record's origin as the host
 * name.
 */
package app.transfer

import java.net.InetAddress

internal suspend fun DnsLookup.resolveAddresses(hostname: String): List<InetAddress> {
    return addressResolver.lookup(hostname)
        .map { record ->
            InetAddress.getByAddress(record.origin, record.address.toByteArray())
        }
}
