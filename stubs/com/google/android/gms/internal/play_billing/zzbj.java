// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: argument checks.
package com.google.android.gms.internal.play_billing;

public final class zzbj {
    private zzbj() {}

    /** Returns value, or throws NullPointerException with message when it is null. */
    public static <T> T zzc(T value, Object message) {
        if (value == null) throw new NullPointerException(String.valueOf(message));
        return value;
    }
}
