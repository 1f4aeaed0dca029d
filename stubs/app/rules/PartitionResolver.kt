// Stand-in for a renamed internal of AWS smithy-kotlin's endpoint partition function (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.rules

import app.partitions.Partition

object PartitionResolver {
    /** The partition whose region pattern matches [region], else the first (default) partition. */
    fun resolve(region: String, partitions: List<Partition>): Partition? =
        partitions.drop(1).firstOrNull { it.regionRegex.matches(region) } ?: partitions.firstOrNull()
}
