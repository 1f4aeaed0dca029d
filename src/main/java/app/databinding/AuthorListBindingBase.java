/*
 * Abstract base that holds the three views of the author list layout and inflates that layout; the
 * concrete binding supplies the rebind logic.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;

public abstract class AuthorListBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final RecyclerView authorListRecyclerView;
    public final ImageView close;
    public final RelativeLayout topLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public AuthorListBindingBase(DataBindingComponent bindingComponent, View root, RelativeLayout topLayout, RecyclerView authorListRecyclerView, ImageView close) {
        // Zero local fields, so this binding observes no Observable objects.
        super(bindingComponent, root, 0);
        this.topLayout = topLayout;
        this.authorListRecyclerView = authorListRecyclerView;
        this.close = close;
    }

    public static AuthorListBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.inflate builds the binding for fragment_grid_author and returns it as
        // this type; attachToParent decides whether the root view is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_grid_author, parent, attachToParent);
    }
}
