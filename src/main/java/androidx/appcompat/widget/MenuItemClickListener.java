package androidx.appcompat.widget;

import android.view.MenuItem;

/** Told when an item of a popup or toolbar menu is clicked; true when the click was handled. */
public interface MenuItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}
