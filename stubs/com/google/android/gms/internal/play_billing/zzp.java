// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: the completer of a pending billing result.
package com.google.android.gms.internal.play_billing;

public final class zzp {
    private boolean done;
    /** The result once set. */
    public Object result;

    /** Sets the result once; later calls change nothing and return false. */
    public synchronized boolean zzb(Object value) {
        if (done) return false;
        done = true;
        result = value;
        return true;
    }
}
