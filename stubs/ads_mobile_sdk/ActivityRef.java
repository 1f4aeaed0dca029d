// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a weak reference to the activity a full-screen ad shows over; b() is the
package ads_mobile_sdk;

// activity while it lives.
import android.app.Activity;
import java.lang.ref.WeakReference;

public class ActivityRef {
    private final WeakReference<Activity> ref;

    public ActivityRef(Activity activity) { ref = new WeakReference<>(activity); }

    public Activity b() { return ref.get(); }
}
