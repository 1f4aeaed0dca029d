/*
 * Observer that enables or disables its menu item to match each Boolean value it is sent. Both
 * variant branches do the same thing, so variant has no effect on the outcome.
 */
package app.settings;

import android.view.MenuItem;

import androidx.lifecycle.Observer;

public final class MenuItemEnabler implements Observer {
    public final int variant;
    public final MenuItem menuItem;

    public MenuItemEnabler(MenuItem menuItem, int i) {
        this.variant = i;
        this.menuItem = menuItem;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                Boolean bool = (Boolean) obj;
                MenuItem menuItem = this.menuItem;
                // A null value disables the item; a value that is not a Boolean fails the cast
                // with ClassCastException.
                if (bool == null) {
                    bool = false;
                }
                menuItem.setEnabled(bool.booleanValue());
                break;
            default:
                Boolean bool2 = (Boolean) obj;
                MenuItem menuItem2 = this.menuItem;
                if (bool2 == null) {
                    bool2 = false;
                }
                menuItem2.setEnabled(bool2.booleanValue());
                break;
        }
    }
}
