// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;

public class LineLoginResult implements Parcelable {
    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override public LineLoginResult createFromParcel(Parcel in) { return new LineLoginResult(in); }
        @Override public LineLoginResult[] newArray(int size) { return new LineLoginResult[size]; }
    };

    private final LineApiResponseCode responseCode;
    private final LineIdToken idToken;
    private final LineApiError error;

    public LineLoginResult(LineApiResponseCode responseCode, LineIdToken idToken, LineApiError error) {
        this.responseCode = responseCode;
        this.idToken = idToken;
        this.error = error;
    }

    public LineLoginResult(Parcel in) {
        responseCode = LineApiResponseCode.values()[in.readInt()];
        idToken = in.readParcelable(LineIdToken.class.getClassLoader());
        error = in.readParcelable(LineApiError.class.getClassLoader());
    }

    /** A failed result carrying the given message as an internal error. */
    public static LineLoginResult g(String message) {
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError(-1, message));
    }

    /** The error, or null after a success. */
    public LineApiError c() { return error; }

    /** The ID token, or null when the login failed. */
    public LineIdToken d() { return idToken; }

    /** How the login ended. */
    public LineApiResponseCode f() { return responseCode; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(responseCode.ordinal());
        out.writeParcelable(idToken, flags);
        out.writeParcelable(error, flags);
    }

    @Override
    public int describeContents() { return 0; }
}
