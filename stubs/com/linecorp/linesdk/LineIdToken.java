// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LineIdToken implements Parcelable {
    private final String rawString;

    public LineIdToken(String rawString) { this.rawString = rawString; }

    public LineIdToken(Parcel in) { rawString = in.readString(); }

    /** The raw token string. */
    public String h() { return rawString; }

    @Override
    public void writeToParcel(Parcel out, int flags) { out.writeString(rawString); }

    @Override
    public int describeContents() { return 0; }
}
