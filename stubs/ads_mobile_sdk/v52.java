// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a queued background task; a is the queue that runs it.
package ads_mobile_sdk;

import android.os.AsyncTask;

public abstract class v52 extends AsyncTask<Object, Object, Object> {
    public Object a;
}
