// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: the builder of a billing log context.
package com.google.android.gms.internal.play_billing;

public final class zzjp {
    private int code;
    private long timeMillis;

    zzjp(zzjr from) { code = from.code; timeMillis = from.timeMillis; }

    public zzjp zzc(int code) { this.code = code; return this; }

    public zzjp zze(long timeMillis) { this.timeMillis = timeMillis; return this; }

    public zzjr zzi() { return new zzjr(code, timeMillis); }
}
