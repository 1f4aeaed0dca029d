// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;
import com.linecorp.linesdk.Scope;
import java.util.ArrayList;
import java.util.List;

/** The login parameters: the permissions asked for, by their codes. */
public class LineAuthenticationParams implements Parcelable {
    public final List<String> scopes;

    private LineAuthenticationParams(List<String> scopes) { this.scopes = scopes; }

    public LineAuthenticationParams(Parcel in) { scopes = in.createStringArrayList(); }

    @Override
    public void writeToParcel(Parcel out, int flags) { out.writeStringList(scopes); }

    @Override
    public int describeContents() { return 0; }

    public static class Builder {
        private final List<String> scopes = new ArrayList<>();

        public Builder scopes(List<Scope> scopes) {
            for (Scope s : scopes) this.scopes.add(s.code);
            return this;
        }

        public LineAuthenticationParams build() { return new LineAuthenticationParams(scopes); }
    }
}
