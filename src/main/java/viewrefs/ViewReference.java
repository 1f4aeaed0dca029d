package viewrefs;

import android.view.View;

/**
 * Holds one view.
 */
public final class ViewReference {
    public View view;
}
