/*
 * Base data-binding class that holds a relative root layout and a RecyclerView. It declares no
 * bound variable and passes zero observable fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;

    public RecyclerListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RelativeLayout rootLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
}
