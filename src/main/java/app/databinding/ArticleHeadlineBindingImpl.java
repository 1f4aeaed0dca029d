/*
 * Binds one article's headline and time into two text views. Setting the article ORs bit 1 into
 * dirtyFlags, and invalidateAll writes bit 2; both schedule a rebind. executeBindings takes and
 * clears the flags under the lock on this object, then copies the article's texts into the views
 * if either bit was set. Changes inside the article object are not observed, since onFieldChange
 * always returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.news.R;
import com.galmebex.news.api.model.ArticleDetails;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ArticleHeadlineBindingImpl extends ArticleDetailsBinding {
    public static final SparseIntArray viewIds;
    /**
     * Bit 1 means the article changed and bit 2 means a full refresh. It is read and written only
     * while holding the lock on this object.
     */
    public long dirtyFlags;

    public ArticleHeadlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, RelativeLayout contentLayout, RelativeLayout dataLayout, ImageButton actionButton, TextView timeView, TextView headlineView, ImageView imageView) {
        super(bindingComponent, root, contentLayout, dataLayout, actionButton, timeView, headlineView, imageView);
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
    public final void setArticleDetails(ArticleDetails articleDetails) {
        this.articleDetails = articleDetails;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Reports the change under id 3, the same id that setVariable accepts, before the rebind
        // is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String headline;
        String time;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock means a setter that runs during binding marks work for the
            // next pass instead of having it lost.
            this.dirtyFlags = 0L;
        }
        ArticleDetails details = this.articleDetails;
        long changedFlags = 3 & dirtyFlags;
        // A null article clears both texts rather than leaving old ones. Example: flags 1 give 3 &
        // 1 = 1, so headline and time are read and written; flags 0 write nothing.
        if (changedFlags == 0 || details == null) {
            headline = null;
            time = null;
        } else {
            headline = details.getHeadline();
            time = details.getTime();
        }
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.timeView, time);
            TextViewBindingAdapter.setText(this.headlineView, headline);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is replaced; the mask of 3 in
            // executeBindings treats both bits alike.
            this.dirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type for id 3 throws ClassCastException at the cast below.
        if (3 != variableId) {
            return false;
        }
        setArticleDetails((ArticleDetails) variable);
        return true;
    }

    static {
        // Pairs layout view ids with binding slot indexes 3 to 17.
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.channel_cardView, 3);
        viewIds.put(R.id.data_layout, 4);
        viewIds.put(R.id.list_item_small, 5);
        viewIds.put(R.id.list_item_small_image_layout, 6);
        viewIds.put(R.id.list_item_small_image, 7);
        viewIds.put(R.id.icon_video, 8);
        viewIds.put(R.id.list_item_headlineLayout, 9);
        viewIds.put(R.id.headLayout, 10);
        viewIds.put(R.id.list_item_small_category_img, 11);
        viewIds.put(R.id.list_item_small_category, 12);
        viewIds.put(R.id.list_item_small_dateTime, 13);
        viewIds.put(R.id.list_item_buttons, 14);
        viewIds.put(R.id.list_item_collection, 15);
        viewIds.put(R.id.list_item_listen, 16);
        viewIds.put(R.id.line, 17);
    }
}
