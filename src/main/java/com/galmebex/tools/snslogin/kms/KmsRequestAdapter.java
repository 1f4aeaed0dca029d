package com.galmebex.tools.snslogin.kms;

import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest;
import aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest;
import aws.sdk.kotlin.services.kms.model.DecryptRequest;

import callback.Callback2;

// Forwards a request builder to the KMS / Cognito configuration selected by kind.
public final class KmsRequestAdapter implements Callback2 {
    public final int kind;
    public final Object captured;

    public KmsRequestAdapter(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return KmsManagerV2.CognitoIdentityPoolCredentialsProvider.configureCredentialsRequest((String) this.captured, (GetCredentialsForIdentityRequest.Builder) obj);
            case 1:
                return KmsManagerV2.configureDecryptRequest((String) this.captured, (DecryptRequest.Builder) obj);
            default:
                return KmsManagerV2.CognitoIdentityPoolCredentialsProvider.configureGetIdRequest((KmsManagerV2.CognitoIdentityPoolCredentialsProvider) this.captured, (GetIdRequest.Builder) obj);
        }
    }
}
