/*
 * Abstract binding for the fragment_author layout that holds its views and the Author being shown.
 * A subclass implements setAuthor, which writes mAuthor and maps the author onto the views, while
 * getAuthor only reads that field back. inflate builds the binding through DataBindingUtil, which
 * returns the concrete binding class registered for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;

import com.galmebex.news.api.model.Author;

public abstract class AuthorBinding extends ViewDataBinding {

    public static final int ZERO;

    /**
     * Public so the subclass's setAuthor can store into it; it stays null until an author is set.
     */
    public Author mAuthor;

    public final TextView authorName;
    public final ImageView authorImage;
    public final RelativeLayout authorLayout;

    /**
     * Typed as a TextView, and AuthorBindingImpl2 writes the author's description text into it.
     */
    public final TextView closeButton;
    public final RecyclerView gridRecyclerView;

    public final NestedScrollView nestedScrollView;

    public final ImageView gridLine;
    public final ImageView lineView;
    /** The page's back button: the layout's "close" view, which the mapper passes as gridLine. */
    public final ImageView backButton;

    public final RelativeLayout topLayout;

    public final FrameLayout gridFrame;
    public final RecyclerView authorRecyclerView;

    static {
        ZERO = 0;
    }

    public abstract void setAuthor(Author author);

    public Author getAuthor() {
        return mAuthor;
    }

    public AuthorBinding(DataBindingComponent bindingComponent, View root , RelativeLayout topLayout, TextView closeButton, ImageView authorImage,
                            RelativeLayout authorLayout, RecyclerView authorRecyclerView, TextView authorName,
                            RecyclerView gridRecyclerView, ImageView gridLine, ImageView lineView,
                            FrameLayout gridFrame, NestedScrollView nestedScrollView) {
        // Passes zero observable local fields to ViewDataBinding.
        super(bindingComponent, root, 0);
        this.topLayout = topLayout;
        this.closeButton = closeButton;
        this.authorImage = authorImage;
        this.authorLayout = authorLayout;
        this.authorRecyclerView = authorRecyclerView;
        this.authorName = authorName;
        this.gridRecyclerView = gridRecyclerView;
        this.gridLine = gridLine;
        // backButton and gridLine point to the same ImageView, so a listener or state set through
        // one affects the other.
        this.backButton = gridLine;
        this.lineView = lineView;
        this.gridFrame = gridFrame;
        this.nestedScrollView = nestedScrollView;
    }

    /**
     * When attachToParent is true, the inflated root is added to parent, so the returned binding's
     * root is already in the hierarchy.
     */
    public static AuthorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_author, parent, attachToParent);
    }
}
