/*
 * A WebChromeClient with no overrides, so every callback keeps the platform default.
 */
package app.account;

import android.webkit.WebChromeClient;

public final class EmptyChromeClient extends WebChromeClient {}
