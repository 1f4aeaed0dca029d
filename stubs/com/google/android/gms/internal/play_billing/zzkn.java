// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: a billing status event for the log.
package com.google.android.gms.internal.play_billing;

public final class zzkn {
    public final int status;

    public zzkn(int status) { this.status = status; }
}
