package com.galmebex.tools.snslogin.lambda;

import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest;
import aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest;
import aws.sdk.kotlin.services.lambda.model.InvokeRequest;

import callback.Callback2;

// Forwards a request builder to the Lambda / Cognito configuration selected by kind.
public final class LambdaRequestAdapter implements Callback2 {
    public final int kind;
    public final Object captured;

    public LambdaRequestAdapter(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LambdaPublicKeyHelperV2.CognitoIdentityPoolCredentialsProvider.configureCredentialsRequest((String) this.captured, (GetCredentialsForIdentityRequest.Builder) obj);
            case 1:
                return LambdaPublicKeyHelperV2.configureInvokeRequest((String) this.captured, (InvokeRequest.Builder) obj);
            default:
                return LambdaPublicKeyHelperV2.CognitoIdentityPoolCredentialsProvider.configureGetIdRequest((LambdaPublicKeyHelperV2.CognitoIdentityPoolCredentialsProvider) this.captured, (GetIdRequest.Builder) obj);
        }
    }
}
