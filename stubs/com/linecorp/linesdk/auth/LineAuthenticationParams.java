// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** The login parameters (scopes); this stand-in keeps none of it, since no login takes place. */
public class LineAuthenticationParams implements Parcelable {
    /** builder: the program's scope list, unused here. */
    public LineAuthenticationParams(Object builder) {}

    public LineAuthenticationParams(Parcel in) {}

    @Override
    public void writeToParcel(Parcel out, int flags) {}

    @Override
    public int describeContents() { return 0; }
}
