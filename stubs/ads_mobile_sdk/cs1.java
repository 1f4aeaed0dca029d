// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the calendar-event dialog; d is the scope its work runs in.
package ads_mobile_sdk;

import kotlinx.coroutines.CoroutineScope;

public class cs1 {
    public final CoroutineScope d;

    public cs1(CoroutineScope scope) { d = scope; }
}
