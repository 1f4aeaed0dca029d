// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a trace span; it records the failures reported to it and ends on close.
package ads_mobile_sdk;

import java.io.Closeable;

public class rg3 implements Closeable {
    public final String name;
    public Throwable failure;
    public boolean closed;

    public rg3(String name) { this.name = name; }

    /** Records the failure as the span's error. */
    public void a(Throwable error) { failure = error; }

    /** Sees each failure before it is recorded; a propagated one is not the span's own. */
    public void b(Throwable error) { if (failure == null) failure = error; }

    @Override
    public void close() { closed = true; }
}
