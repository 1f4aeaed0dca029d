// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.internal.pkce;

import android.os.Parcel;
import android.os.Parcelable;

public class PKCECode implements Parcelable {
    public final String verifier;
    public final String challenge;

    public PKCECode(String verifier, String challenge) {
        this.verifier = verifier;
        this.challenge = challenge;
    }

    public PKCECode(Parcel in) {
        verifier = in.readString();
        challenge = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(verifier);
        out.writeString(challenge);
    }

    @Override
    public int describeContents() { return 0; }
}
