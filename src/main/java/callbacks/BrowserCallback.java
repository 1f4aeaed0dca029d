package callbacks;

import browserkit.BrowserCaller;

/**
 * What an opener of the in-app browser passes as its caller (InAppBrowserActivity.launchBrowser).
 */
public interface BrowserCallback extends BrowserCaller {
}
