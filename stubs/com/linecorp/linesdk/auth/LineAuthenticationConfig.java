// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** The login configuration: the app's LINE channel. */
public class LineAuthenticationConfig implements Parcelable {
    public final String channelId;

    private LineAuthenticationConfig(String channelId) { this.channelId = channelId; }

    public LineAuthenticationConfig(Parcel in) { channelId = in.readString(); }

    @Override
    public void writeToParcel(Parcel out, int flags) { out.writeString(channelId); }

    @Override
    public int describeContents() { return 0; }

    public static class Builder {
        private final String channelId;

        public Builder(String channelId) { this.channelId = channelId; }

        public LineAuthenticationConfig build() { return new LineAuthenticationConfig(channelId); }
    }
}
