// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LineApiError implements Parcelable {
    private final int httpResponseCode;
    private final String message;

    public LineApiError(int httpResponseCode, String message) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    public LineApiError(Parcel in) {
        httpResponseCode = in.readInt();
        message = in.readString();
    }

    /** The error message. */
    public String c() { return message; }

    @Override
    public String toString() { return "LineApiError{httpResponseCode=" + httpResponseCode + ", message='" + message + "'}"; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(httpResponseCode);
        out.writeString(message);
    }

    @Override
    public int describeContents() { return 0; }
}
