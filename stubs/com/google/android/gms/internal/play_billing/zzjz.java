// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: the details of a billing API event, and their builder.
package com.google.android.gms.internal.play_billing;

public final class zzjz {
    public boolean flag;

    public zzjz(boolean flag) { this.flag = flag; }

    public zzjz zzq() { return new zzjz(flag); }

    public zzjz zza(boolean flag) { this.flag = flag; return this; }
}
