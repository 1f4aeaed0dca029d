// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: the context of a billing log entry (response code and time).
package com.google.android.gms.internal.play_billing;

public final class zzjr {
    public final int code;
    public final long timeMillis;

    public zzjr(int code, long timeMillis) { this.code = code; this.timeMillis = timeMillis; }

    /** A builder starting from this context. */
    public zzjp zzq() { return new zzjp(this); }
}
