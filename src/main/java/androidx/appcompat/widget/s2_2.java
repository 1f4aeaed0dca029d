package androidx.appcompat.widget;

import android.view.MenuItem;

/** Told when an item of a popup or toolbar menu is clicked; true when the click was handled. */
public interface s2_2 {
    boolean onMenuItemClick(MenuItem item);
}
