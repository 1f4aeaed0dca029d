/*
 * Concrete author binding that maps an Author onto two text views. setVariable routes id 4 to
 * setAuthor, which stores the author, sets dirty bit 1, notifies property 4 and requests a rebind.
 * executeBindings later takes and clears the flags, and if bit 1 or bit 2 is set it copies the
 * author's description into closeButton and the author's name into authorName.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;
import com.galmebex.news.api.model.Author;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AuthorBindingImpl2 extends AuthorBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    public AuthorBindingImpl2(DataBindingComponent bindingComponent, View root , RelativeLayout topLayout, TextView closeButton,
                              ImageView authorImage, RelativeLayout authorLayout,
                              RecyclerView authorRecyclerView, TextView authorName, RecyclerView gridRecyclerView,
                              ImageView gridLine, ImageView lineView, FrameLayout gridFrame, NestedScrollView nestedScrollView){
        super(bindingComponent, root, topLayout, closeButton, authorImage, authorLayout, authorRecyclerView, authorName, gridRecyclerView, gridLine, lineView, gridFrame, nestedScrollView);
    }

    public boolean setVariable(int variableId, Object variableValue){
        // 4 is the only id this binding accepts; any other id returns false, so the caller knows
        // the value was not handled.
        if (4 == variableId) {
            // The cast throws ClassCastException for a non-Author value, while null passes through
            // and clears both texts on the next pass.
            Author value = (Author) variableValue;
            this.setAuthor(value);
            return true;
        }
        return false;
    }

    public void setAuthor(Author value) {
        this.mAuthor = value;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2, which the mask 3 in executeBindings also covers, so a full invalidate
            // redraws both texts even when no author was set.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void executeBindings() {
        String displayAuthorDesc = null;
        String name = null;
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared in one locked step, so a setAuthor arriving during the
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Author author = this.mAuthor;
        // Example: after setAuthor the flags are 1, and 1 & 3 = 1; after invalidateAll they are 2,
        // and 2 & 3 = 2; both cases reach the text update.
        long counts = dirtyFlags & 3L;
        if (counts != 0L && author != null) {
            displayAuthorDesc = author.getDisplayAuthorDesc();
            name = author.getAuthor_name();
        }
        // Checked separately from the null test, so a null author still writes null into both
        // views.
        if (counts != 0L) {
            TextViewBindingAdapter.setText(this.closeButton, displayAuthorDesc);
            TextViewBindingAdapter.setText(this.authorName, name);
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.close, 4);
        sViewsWithIds.put(R.id.author_list_recyclerView, 5);
        sViewsWithIds.put(R.id.grid, 6);
        sViewsWithIds.put(R.id.nestedScrollView, 7);
        sViewsWithIds.put(R.id.author_layout, 8);
        sViewsWithIds.put(R.id.author_img, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.author_recyclerView, 11);
        sViewsWithIds.put(R.id.grid_frame, 12);
    }
}
