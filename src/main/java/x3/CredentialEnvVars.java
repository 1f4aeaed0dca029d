// The names of the environment variables that hold AWS credentials (access key id, secret key, session token), for the
// credential provider's log message in app.tts.player.IndexedSupplier; handed on to the served aws-config settings.
package x3;

import aws.sdk.kotlin.runtime.config.AwsSdkSetting;

public final class CredentialEnvVars {
    public static final String accessKeyId = AwsSdkSetting.INSTANCE.getAwsAccessKeyId().getEnvVar();
    public static final String secretAccessKey = AwsSdkSetting.INSTANCE.getAwsSecretAccessKey().getEnvVar();
    public static final String sessionToken = AwsSdkSetting.INSTANCE.getAwsSessionToken().getEnvVar();
}
