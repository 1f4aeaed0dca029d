// The names of the system properties that hold AWS credentials (access key id, secret key, session token), for the
// credential provider's log message in app.tts.player.IndexedSupplier; handed on to the served aws-config settings.
package x3;

import aws.sdk.kotlin.runtime.config.AwsSdkSetting;

public final class CredentialSysProps {
    public static final String accessKeyId = AwsSdkSetting.INSTANCE.getAwsAccessKeyId().getSysProp();
    public static final String secretAccessKey = AwsSdkSetting.INSTANCE.getAwsSecretAccessKey().getSysProp();
    public static final String sessionToken = AwsSdkSetting.INSTANCE.getAwsSessionToken().getSysProp();
}
