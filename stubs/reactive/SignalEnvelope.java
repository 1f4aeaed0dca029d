// Stand-in for a renamed internal of a served library's signal queue (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package reactive;

import signals.Signal;

public class SignalEnvelope {
    public final Signal signal;
    public final boolean last;

    public SignalEnvelope(Signal signal, boolean last) {
        this.signal = signal;
        this.last = last;
    }
}
