// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a request to the GASS service.
package ads_mobile_sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class GassRequestParcel implements Parcelable {
    public final int version;
    public final String gaid;
    public final String packageName;

    public GassRequestParcel(int version, String gaid, String packageName) {
        this.version = version;
        this.gaid = gaid;
        this.packageName = packageName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeString(gaid);
        out.writeString(packageName);
    }

    @Override
    public int describeContents() { return 0; }
}
