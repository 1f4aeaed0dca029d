// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The picture URL is a String here, not the LINE SDK's Uri, and no CREATOR is declared, unlike the
 * SDK's class.
 */
public class LineProfile implements Parcelable {
    public final String userId;
    public final String displayName;
    public final String pictureUrl;
    public final String statusMessage;

    public LineProfile(String userId, String displayName, String pictureUrl, String statusMessage) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
        this.statusMessage = statusMessage;
    }

    public LineProfile(Parcel in) {
        userId = in.readString();
        displayName = in.readString();
        pictureUrl = in.readString();
        statusMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(userId);
        out.writeString(displayName);
        out.writeString(pictureUrl);
        out.writeString(statusMessage);
    }

    @Override
    public int describeContents() { return 0; }
}
