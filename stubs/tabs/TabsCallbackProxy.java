// Stand-in for a renamed internal of androidx.browser's custom tabs callback proxy (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package tabs;

import androidx.browser.customtabs.CustomTabsCallback;

public class TabsCallbackProxy {
    public final CustomTabsCallback callback;

    public TabsCallbackProxy(CustomTabsCallback callback) {
        this.callback = callback;
    }
}
