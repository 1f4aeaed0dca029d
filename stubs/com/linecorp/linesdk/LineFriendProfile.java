// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No CREATOR is declared here, unlike the LINE SDK's class, which has one.
 */
public class LineFriendProfile implements Parcelable {
    public final String userId;
    public final String displayName;
    public final String pictureUrl;

    public LineFriendProfile(String userId, String displayName, String pictureUrl) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    public LineFriendProfile(Parcel in) {
        userId = in.readString();
        displayName = in.readString();
        pictureUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(userId);
        out.writeString(displayName);
        out.writeString(pictureUrl);
    }

    @Override
    public int describeContents() { return 0; }
}
