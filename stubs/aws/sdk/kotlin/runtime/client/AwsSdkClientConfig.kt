// Stand-in for aws.sdk.kotlin.runtime.client.AwsSdkClientConfig of the AWS SDK for Kotlin: the served kms-jvm 1.4.88's
// KmsClient.Config(.Builder) implements this older name, which no served jar has any more (aws-config 1.5.x moved it to
// aws.sdk.kotlin.runtime.config). The client settings every AWS service client has.
package aws.sdk.kotlin.runtime.client

import aws.smithy.kotlin.runtime.client.SdkClientConfig

interface AwsSdkClientConfig : SdkClientConfig {
    val region: String?
    val useFips: Boolean
    val useDualStack: Boolean
    val applicationId: String?

    interface Builder {
        var region: String?
        var useFips: Boolean?
        var useDualStack: Boolean?
        var applicationId: String?
    }
}
