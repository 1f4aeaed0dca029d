// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the client of the GASS (ad signals) service of Play services.
package ads_mobile_sdk;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.common.internal.BaseGmsClient;

public class GassClient extends BaseGmsClient<IInterface> {
    private static final String DESCRIPTOR = "com.google.android.gms.gass.internal.IGassService";

    public GassClient(Context context, Looper looper, BaseConnectionCallbacks callbacks,
                      BaseOnConnectionFailedListener failedListener, int minVersion) {
        super(context, looper, 116, callbacks, failedListener, null);
        this.minVersion = minVersion;
    }

    private final int minVersion;

    @Override
    public int getMinApkVersion() { return minVersion; }

    @Override
    protected String getStartServiceAction() { return "com.google.android.gms.gass.START"; }

    @Override
    protected String getServiceDescriptor() { return DESCRIPTOR; }

    @Override
    protected IInterface createServiceInterface(IBinder binder) { return new BinderProxy(binder, DESCRIPTOR); }
}
