/*
 * Serves the in-app browser's navigation spinner from a list of action codes. It draws each entry
 * as a padded TextView whose label and enabled state come from its code. The canGoBack and
 * canGoForward flags are set from outside, and the list starts as back, forward and reload.
 */
package browserkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmebex.lib.hybridad.inappbrowser.InAppBrowserActivity;

import java.util.ArrayList;

/**
 * The in-app browser's navigation spinner. Its entries are action codes: 0 the page's title (put at
 * the head once the page can go back or forward), 1 back, 2 forward, 3 reload. Back and forward are
 * enabled only while the page can go there.
 */
public final class NavigationSpinnerAdapter extends BaseAdapter {
    public final InAppBrowserActivity activity;
    public final ArrayList<Integer> items = new ArrayList<>();
    public boolean canGoBack;
    public boolean canGoForward;

    public NavigationSpinnerAdapter(InAppBrowserActivity activity) {
        this.activity = activity;
        items.add(1);
        items.add(2);
        items.add(3);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The action code doubles as the id, so the reload entry has id 3 at any position.
        return items.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Codes 0, 3 and any other code are always selectable.
        switch (items.get(position)) {
            case 1:
                return canGoBack;
            case 2:
                return canGoForward;
            default:
                return true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 8 dp converted to pixels and truncated: at density 2.75 that is 22 px.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(label(items.get(position)));
        view.setEnabled(isEnabled(position));
        return view;
    }

    private String label(int code) {
        switch (code) {
            case 0:
                // With no WebView yet, or no title, the head entry shows an empty label.
                return activity.webView != null && activity.webView.getTitle() != null ? activity.webView.getTitle() : "";
            case 1:
                return "\u4e0a\u4e00\u9801";
            case 2:
                return "\u4e0b\u4e00\u9801";
            // Any code other than 0, 1 and 2 gets the reload label.
            default:
                return "\u91cd\u65b0\u6574\u7406";
        }
    }
}
