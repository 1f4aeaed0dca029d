package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.api.model.Author;

/**
 * Base for the author screen. mAuthor is public and is set through setAuthor in subclasses.
 */
public abstract class AuthorBinding extends ViewDataBinding {

    public static final int ZERO;

    public Author mAuthor;

    /**
     * Field order differs from constructor order. Callers must follow the constructor's parameter
     * order.
     */
    public final TextView authorName;
    public final ImageView authorImage;
    public final RelativeLayout authorLayout;

    /**
     * closeButton is a TextView here, not an image.
     */
    public final TextView closeButton;
    public final RecyclerView gridRecyclerView;

    public final NestedScrollView nestedScrollView;

    public final ImageView gridLine;
    public final ImageView lineView;

    public final RelativeLayout topLayout;

    public final FrameLayout gridFrame;
    public final RecyclerView authorRecyclerView;

    static {
        ZERO = 0;
    }

    public abstract void setAuthor(Author author);

    /**
     * Assigns all eleven final view fields. Passing views in the wrong order silently swaps them,
     * since several share a type.
     */
    public AuthorBinding(DataBindingComponent bindingComponent, View root , RelativeLayout topLayout, TextView closeButton, ImageView authorImage,
                            RelativeLayout authorLayout, RecyclerView authorRecyclerView, TextView authorName,
                            RecyclerView gridRecyclerView, ImageView gridLine, ImageView lineView,
                            FrameLayout gridFrame, NestedScrollView nestedScrollView) {
        // Zero local observed fields, so changes inside Author are not watched.
        super(bindingComponent, root, 0);
        this.topLayout = topLayout;
        this.closeButton = closeButton;
        this.authorImage = authorImage;
        this.authorLayout = authorLayout;
        this.authorRecyclerView = authorRecyclerView;
        this.authorName = authorName;
        this.gridRecyclerView = gridRecyclerView;
        this.gridLine = gridLine;
        this.lineView = lineView;
        this.gridFrame = gridFrame;
        this.nestedScrollView = nestedScrollView;
    }
}
