/*
 * Holds one captured value and a kind chosen at construction. invoke casts the builder and sets
 * one thing: kind 0 sets the identity id, kind 1 sets a Lambda invocation of the captured function
 * name, and any other kind sets the pool id read from a credentials provider. It then returns
 * Unit.
 */
package com.galmebex.tools.snslogin.lambda;

import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest;
import aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest;
import aws.sdk.kotlin.services.lambda.model.InvocationType;
import aws.sdk.kotlin.services.lambda.model.InvokeRequest;

import java.nio.charset.StandardCharsets;

import callback.Callback2;
import kotlin.Unit;

// Configures a Lambda / Cognito request builder, the request selected by kind, as LambdaPublicKeyHelperV2 does.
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
                ((GetCredentialsForIdentityRequest.Builder) obj).setIdentityId((String) this.captured);
                break;
            case 1:
                InvokeRequest.Builder builder = (InvokeRequest.Builder) obj;
                builder.setFunctionName((String) this.captured);
                // RequestResponse makes the invocation synchronous, so the function's result comes
                // back in the response instead of being queued.
                builder.setInvocationType(InvocationType.RequestResponse.INSTANCE);
                // The function always receives an empty JSON object as its input, whatever the
                // captured value.
                builder.setPayload("{}".getBytes(StandardCharsets.UTF_8));
                break;
            default:
                ((GetIdRequest.Builder) obj).setIdentityPoolId(((LambdaPublicKeyHelperV2.CognitoIdentityPoolCredentialsProvider) this.captured).getIdentityPoolId());
        }
        return Unit.INSTANCE;
    }
}
