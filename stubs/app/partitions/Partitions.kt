// Stand-in for a renamed internal of AWS smithy-kotlin's endpoint partitions (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.partitions

class Partition(
    val name: String,
    val regionRegex: Regex,
    val dnsSuffix: String,
    val dualStackDnsSuffix: String,
    val supportsFips: Boolean?,
    val supportsDualStack: Boolean?,
)

object Partitions {
    val ALL = listOf(
        Partition("aws", Regex("^(us|eu|ap|sa|ca|me|af|il|mx)-\\w+-\\d+$"), "amazonaws.com", "api.aws", true, true),
        Partition("aws-cn", Regex("^cn-\\w+-\\d+$"), "amazonaws.com.cn", "api.amazonwebservices.com.cn", true, true),
        Partition("aws-us-gov", Regex("^us-gov-\\w+-\\d+$"), "amazonaws.com", "api.aws", true, true),
    )
}
