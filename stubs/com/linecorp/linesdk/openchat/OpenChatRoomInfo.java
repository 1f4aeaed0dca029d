// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.openchat;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenChatRoomInfo implements Parcelable {
    public final String roomId;
    public final String landingPageUrl;

    public OpenChatRoomInfo(String roomId, String landingPageUrl) {
        this.roomId = roomId;
        this.landingPageUrl = landingPageUrl;
    }

    public OpenChatRoomInfo(Parcel in) {
        roomId = in.readString();
        landingPageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(roomId);
        out.writeString(landingPageUrl);
    }

    @Override
    public int describeContents() { return 0; }
}
