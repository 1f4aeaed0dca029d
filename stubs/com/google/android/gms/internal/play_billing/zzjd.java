// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: the reasons a billing call failed.
package com.google.android.gms.internal.play_billing;

public enum zzjd { EXECUTE_ASYNC_TIMEOUT, MISSING_RESULT_FROM_EXECUTE_ASYNC, BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION }
