// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: a call that completes a pending billing result through its completer.
package com.google.android.gms.internal.play_billing;

public interface zzr {
    /** Starts the call; returns a label for it. */
    Object zza(zzp completer) throws Exception;
}
