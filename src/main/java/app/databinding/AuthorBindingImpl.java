/*
 * Binds an author's name and title into two text views. The public constructor maps the inflated
 * root into five binding slots and clears the tags of the bound views. It then registers the
 * binding on the root and calls invalidateAll, so the first pass fills the texts. setAuthor sets
 * bit 1 and invalidateAll sets bit 2; executeBindings clears both under the lock and writes the
 * texts when either bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmebex.news.R;
import com.galmebex.news.api.model.AuthorList;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AuthorBindingImpl extends AuthorListItemBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;
    public final TextView nameView;
    public final TextView titleView;

    public AuthorBindingImpl(View root) {
        // Five slots: 0 is the LinearLayout root and 1 and 2 are the name and title views. 3 and 4
        // are the image and the view with id line, as listed in viewIds.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 5, null, viewIds));
    }

    private AuthorBindingImpl(View root, Object[] bindings) {
        super(null, root, (ImageView) bindings[3], (LinearLayout) bindings[0], (View) bindings[4]);
        // All bits stay set until invalidateAll, called at the end of this constructor, narrows
        // the flags to bit 2.
        this.dirtyFlags = -1L;
        this.authorLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setAuthor(AuthorList author) {
        this.author = author;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Id 4 is the same id that setVariable routes to setAuthor.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String authorName;
        String authorTitle;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AuthorList authorList = this.author;
        long changedFlags = 3 & dirtyFlags;
        // A null author clears both texts. Example: after setAuthor(null), flags 1 give a mask of
        // 1, so both views receive null.
        if (changedFlags == 0 || authorList == null) {
            authorName = null;
            authorTitle = null;
        } else {
            authorName = authorList.getAuthor_name();
            authorTitle = authorList.getAuthor_title();
        }
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.nameView, authorName);
            TextViewBindingAdapter.setText(this.titleView, authorTitle);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bit 1; the mask of 3 in executeBindings covers both bits.
            this.dirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (4 != variableId) {
            return false;
        }
        setAuthor((AuthorList) variable);
        return true;
    }

    static {
        // Only slots 3 and 4 come from this table; slots 0 to 2 have no entry here.
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.author_img, 3);
        viewIds.put(R.id.line, 4);
    }
}
