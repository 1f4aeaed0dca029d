// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** The login configuration; this stand-in keeps none of it, since no login takes place. */
public class LineAuthenticationConfig implements Parcelable {
    /** builder: the program's configuration builder, unused here. */
    public LineAuthenticationConfig(Object builder) {}

    public LineAuthenticationConfig(Parcel in) {}

    @Override
    public void writeToParcel(Parcel out, int flags) {}

    @Override
    public int describeContents() { return 0; }
}
