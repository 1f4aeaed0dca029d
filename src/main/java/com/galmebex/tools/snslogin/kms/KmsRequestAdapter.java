/*
 * Holds one captured value for use where a builder-configuring callback is expected. invoke casts
 * its argument to the builder that kind selects and sets one field: kind 0 sets the identity id,
 * kind 1 sets the ciphertext blob decoded from Base64, and any other kind sets the pool id read
 * from a credentials provider.
 */
package com.galmebex.tools.snslogin.kms;

import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest;
import aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest;
import aws.sdk.kotlin.services.kms.model.DecryptRequest;

import android.util.Base64;

import callback.Callback2;
import kotlin.Unit;

// Configures a KMS / Cognito request builder, the request selected by kind, as KmsManagerV2 does.
public final class KmsRequestAdapter implements Callback2 {
    public final int kind;
    public final Object captured;

    public KmsRequestAdapter(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind must match the builder type passed in, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((GetCredentialsForIdentityRequest.Builder) obj).setIdentityId((String) this.captured);
                break;
            case 1:
                ((DecryptRequest.Builder) obj).setCiphertextBlob(Base64.decode((String) this.captured, Base64.NO_WRAP));
                break;
            default:
                ((GetIdRequest.Builder) obj).setIdentityPoolId(((KmsManagerV2.CognitoIdentityPoolCredentialsProvider) this.captured).getIdentityPoolId());
        }
        // Always yields Unit, which a Kotlin builder block that returns nothing expects.
        return Unit.INSTANCE;
    }
}
