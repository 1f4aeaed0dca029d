// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: the builder of a billing API event.
package com.google.android.gms.internal.play_billing;

public final class zziu {
    private final int type;
    private zzjz details;

    zziu(zziw from) { type = from.type; details = from.details; }

    public zziu zzd(zzjz details) { this.details = details; return this; }

    public zziw zzi() { return new zziw(type, details); }
}
