// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LineGroup implements Parcelable {
    public final String groupId;
    public final String groupName;

    public LineGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public LineGroup(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(groupId);
        out.writeString(groupName);
    }

    @Override
    public int describeContents() { return 0; }
}
