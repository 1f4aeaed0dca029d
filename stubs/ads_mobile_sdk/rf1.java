// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the queue of ad loads; a load task runs when queued.
package ads_mobile_sdk;

public class rf1 {
    public void a(Object task) {
        if (task instanceof Runnable) ((Runnable) task).run();
    }
}
