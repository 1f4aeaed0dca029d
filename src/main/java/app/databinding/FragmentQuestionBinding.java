package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.news.R;

/**
 * Binding for fragment_question, the help page of the purchase screen: a header with a title and
 * a back button above the web view. It has no bound variables, so a rebind only clears the dirty
 * flag.
 */
public final class FragmentQuestionBinding extends ViewDataBinding {

    /** The layout's views are all found by their binding tags, so no view is looked up by id. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final TextView titleText;
    public final LinearLayout rootLayout;
    public final ImageButton backButton;
    public final WebView webView;
    public final RelativeLayout headerLayout;

    public FragmentQuestionBinding(Object bindingComponent, View root, TextView titleText, LinearLayout rootLayout,
            ImageButton backButton, WebView webView, RelativeLayout headerLayout) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.webView = webView;
        this.headerLayout = headerLayout;
    }

    public static FragmentQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_question, parent, attachToParent);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setRootTag(View view) {
        super.setRootTag(view);
    }
}
