// The names of the environment variables that hold AWS credentials (access key id, secret key, session token), for the
// credential provider's log message in app.tts.player.IndexedSupplier; handed on to the served aws-config settings.
package x3;

import aws.sdk.kotlin.runtime.config.AwsSdkSetting;

public final class k_2 {
    public static final String a = AwsSdkSetting.INSTANCE.getAwsAccessKeyId().getEnvVar();
    public static final String b = AwsSdkSetting.INSTANCE.getAwsSecretAccessKey().getEnvVar();
    public static final String c = AwsSdkSetting.INSTANCE.getAwsSessionToken().getEnvVar();
}
