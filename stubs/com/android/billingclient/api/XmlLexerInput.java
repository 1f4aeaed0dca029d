// Stand-in for a renamed internal (smithy-kotlin's XML lexer input) under a billing package name: the text to read
// and its length (used by app.util3.Helpers.parseXml, which only the STS error parsers call).
package com.android.billingclient.api;

public final class XmlLexerInput {
    public String text;
    public int length;
}
