// Stand-in for an internal class of the Open Measurement SDK bundled with an ad SDK (package renamed omid;
// served by no registry); here: an ad session; adSessionId names it to the measurement script.
package omid;

import java.util.UUID;

public class InternalAdSession {
    public final String adSessionId = UUID.randomUUID().toString();
}
