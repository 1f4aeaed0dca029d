// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the GASS service's answer: the signals, or their raw bytes.
package ads_mobile_sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class GassResponseParcel implements Parcelable {
    public static final Creator<GassResponseParcel> CREATOR = new Creator<GassResponseParcel>() {
        @Override public GassResponseParcel createFromParcel(Parcel in) { return new GassResponseParcel(in.readInt(), in.createByteArray()); }
        @Override public GassResponseParcel[] newArray(int size) { return new GassResponseParcel[size]; }
    };

    public final int version;
    public SignalsMessage signals;
    public byte[] signalBytes;

    public GassResponseParcel(int version, byte[] signalBytes) {
        this.version = version;
        this.signalBytes = signalBytes;
    }

    /** Throws when neither the signals nor their bytes are present. */
    public void checkSignals() {
        if (signals == null && signalBytes == null) throw new IllegalStateException("Invalid GASS response: no signals");
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeByteArray(signalBytes);
    }

    @Override
    public int describeContents() { return 0; }
}
