// The names of the system properties that hold AWS credentials (access key id, secret key, session token), for the
// credential provider's log message in app.tts.player.IndexedSupplier; handed on to the served aws-config settings.
package x3;

import aws.sdk.kotlin.runtime.config.AwsSdkSetting;

public final class c1_2 {
    public static final String a = AwsSdkSetting.INSTANCE.getAwsAccessKeyId().getSysProp();
    public static final String b = AwsSdkSetting.INSTANCE.getAwsSecretAccessKey().getSysProp();
    public static final String c = AwsSdkSetting.INSTANCE.getAwsSessionToken().getSysProp();
}
