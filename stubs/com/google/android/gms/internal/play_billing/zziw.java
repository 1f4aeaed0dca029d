// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: a billing API event for the log.
package com.google.android.gms.internal.play_billing;

public final class zziw {
    public final int type;
    public final zzjz details;

    public zziw(int type, zzjz details) { this.type = type; this.details = details; }

    /** The event details. */
    public zzjz zze() { return details; }

    public zziu zzq() { return new zziu(this); }
}
