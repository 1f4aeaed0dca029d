// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LineCredential implements Parcelable {
    public final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineCredential(Parcel in) {
        accessToken = in.readParcelable(LineAccessToken.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(accessToken, flags);
    }

    @Override
    public int describeContents() { return 0; }
}
