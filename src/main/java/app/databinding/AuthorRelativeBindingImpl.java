/*
 * Binds an author's name and role into the two text views inherited from AuthorItemBinding.
 * setAuthor stores the author, ORs bit 1 into dirtyFlags and schedules a rebind, while
 * invalidateAll writes bit 2. executeBindings copies and clears the flags under the object lock,
 * then writes both texts if either bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.news.R;
import com.galmebex.news.api.model.AuthorList;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AuthorRelativeBindingImpl extends AuthorItemBinding {
    public static final SparseIntArray viewIds;
    /**
     * Bit 1 means the author changed and bit 2 means a full refresh. The flags are guarded by the
     * lock on this object.
     */
    public long dirtyFlags;

    public AuthorRelativeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView avatarImage, RelativeLayout authorLayout, TextView nameText, TextView roleText) {
        // Only forwards the views, leaving dirtyFlags at zero until a setter or invalidateAll
        // runs.
        super(bindingComponent, root, avatarImage, authorLayout, nameText, roleText);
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
        // Id 4 matches the id that setVariable accepts.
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
            // Clearing inside the lock keeps a change made during binding pending for the next
            // pass.
            this.dirtyFlags = 0L;
        }
        AuthorList authorList = this.author;
        long changedFlags = 3 & dirtyFlags;
        // A null author writes null into both views. Example: flags 2 after invalidateAll with an
        // author set give a mask of 2, so the name and title are read.
        if (changedFlags == 0 || authorList == null) {
            authorName = null;
            authorTitle = null;
        } else {
            authorName = authorList.getAuthor_name();
            authorTitle = authorList.getAuthor_title();
        }
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.nameText, authorName);
            TextViewBindingAdapter.setText(this.roleText, authorTitle);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Other ids are declined; a non-AuthorList value for id 4 throws ClassCastException.
        if (4 != variableId) {
            return false;
        }
        setAuthor((AuthorList) variable);
        return true;
    }

    static {
        // Only the image view has an id slot here, index 3.
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.author_img, 3);
    }
}
