/*
 * Base data-binding class for the paper page. It holds a PhotoView and two relative layouts, and
 * its static inflate builds the generated binding for the paper fragment layout. No bound variable
 * is declared here, and zero observable fields are passed to ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.galmebex.news.R;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class NewsPaperBinding2 extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final RelativeLayout paperLayout;
    public final PhotoView photoView;
    public final RelativeLayout clickLayout;

    /**
     * The paper parameter is stored as photoView.
     */
    public NewsPaperBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, PhotoView paper, RelativeLayout paperLayout, RelativeLayout clickLayout) {
        super(bindingComponent, view, 0);
        this.photoView = paper;
        this.paperLayout = paperLayout;
        this.clickLayout = clickLayout;
    }

    /**
     * DataBindingUtil returns the binding class generated for this layout; attachToParent follows
     * LayoutInflater rules.
     */
    public static NewsPaperBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_paper, parent, attachToParent);
    }
}
