// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: billing's logging and intent-reading helpers.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class zzc {
    private zzc() {}

    /** A billing response read from an intent: a = response code, b = debug message. */
    public static final class Response {
        public final int a;
        public final String b;

        Response(int a, String b) { this.a = a; this.b = b; }
    }

    /** Reads the billing response code (6, an error, when missing) and debug message from the intent extras. */
    public static Response zzi(Intent intent, String tag) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            zzo(tag, "Got null intent!");
            return new Response(6, "An internal error occurred.");
        }
        Object code = extras.get("RESPONSE_CODE");
        return new Response(code instanceof Integer ? (Integer) code : code instanceof Long ? (int) (long) (Long) code : 6,
                extras.getString("DEBUG_MESSAGE"));
    }

    public static void zzo(String tag, String message) { Log.w(tag, message); }

    public static void zzp(String tag, String message, Throwable error) { Log.w(tag, message, error); }
}
