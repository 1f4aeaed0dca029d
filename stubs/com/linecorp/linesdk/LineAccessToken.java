// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No CREATOR is declared here, unlike the LINE SDK's token class, which has one for rebuilding it
 * from a parcel.
 */
public class LineAccessToken implements Parcelable {
    public final String tokenString;
    public final long expiresInMillis;
    public final long issuedClientTimeMillis;

    public LineAccessToken(String tokenString, long expiresInMillis, long issuedClientTimeMillis) {
        this.tokenString = tokenString;
        this.expiresInMillis = expiresInMillis;
        this.issuedClientTimeMillis = issuedClientTimeMillis;
    }

    public LineAccessToken(Parcel in) {
        tokenString = in.readString();
        expiresInMillis = in.readLong();
        issuedClientTimeMillis = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(tokenString);
        out.writeLong(expiresInMillis);
        out.writeLong(issuedClientTimeMillis);
    }

    @Override
    public int describeContents() { return 0; }
}
