// Stand-in for a renamed internal (smithy-kotlin's XML lexer input) under a billing package name: the text to read (a)
// and its length (b) (used by app.util3.Helpers.parseXml, which only the STS error parsers call).
package com.android.billingclient.api;

public final class g_2 {
    public String a;
    public int b;
}
