// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: one billing log entry (its context and one event), and its builder.
package com.google.android.gms.internal.play_billing;

public final class zzkh {
    public final zzjr context;
    public final zziw apiEvent;
    public final zzja typedEvent;
    public final zzkn statusEvent;

    zzkh(Builder b) { context = b.context; apiEvent = b.apiEvent; typedEvent = b.typedEvent; statusEvent = b.statusEvent; }

    public static Builder zza() { return new Builder(); }

    public static final class Builder {
        private zzjr context;
        private zziw apiEvent;
        private zzja typedEvent;
        private zzkn statusEvent;

        public Builder zzd(zzjr context) { this.context = context; return this; }
        public Builder zza(zziw event) { apiEvent = event; return this; }
        public Builder zzb(zzja event) { typedEvent = event; return this; }
        public Builder zze(zzkn event) { statusEvent = event; return this; }
        public zzkh zzi() { return new zzkh(this); }
    }
}
