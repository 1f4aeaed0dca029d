/*
 * Concrete date-select binding that binds nothing to its views: setVariable accepts only id 17,
 * invalidateAll sets the dirty value 2 and requests a rebind, and executeBindings just clears the
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;

import com.galmebex.news.R;

import newspaper.dateselect.PaperDateViewModel;

public final class DateSelectBindingImpl extends DateSelectBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    public DateSelectBindingImpl(DataBindingComponent bindingComponent, View root , RadioGroup radioGroup){
        super( bindingComponent, root, radioGroup);
    }

    public boolean setVariable(int variableId, Object variable){
        // For id 17 the value is cast to PaperDateViewModel, which throws on another type, and
        // then dropped; true is still returned.
        if (17 == variableId) {
            PaperDateViewModel model = (PaperDateViewModel) variable;
            return true;
        }
        return false;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings resets it.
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
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // Indexes run from the radio group at 1 through the seven radio buttons at 2 to 8, then
        // the date text at 9 and the view at 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radios_date_select, 1);
        sViewsWithIds.put(R.id.radio_date_p1, 2);
        sViewsWithIds.put(R.id.radio_date_p2, 3);
        sViewsWithIds.put(R.id.radio_date_p3, 4);
        sViewsWithIds.put(R.id.radio_date_p4, 5);
        sViewsWithIds.put(R.id.radio_date_p5, 6);
        sViewsWithIds.put(R.id.radio_date_p6, 7);
        sViewsWithIds.put(R.id.radio_date_p7, 8);
        sViewsWithIds.put(R.id.tv_paper_date, 9);
        sViewsWithIds.put(R.id.view, 10);
    }
}
