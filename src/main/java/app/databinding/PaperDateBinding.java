/*
 * Date picker binding over RadioGroupBinding that accepts only variable id 17 and binds nothing;
 * its flags move between 2 after invalidateAll and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;

import com.galmebex.news.R;

import newspaper.dateselect.PaperDateViewModel;

public final class PaperDateBinding extends RadioGroupBinding {
    public static final SparseIntArray viewIndexes;

    public long mDirtyFlags;

    public PaperDateBinding(DataBindingComponent bindingComponent, View root, RadioGroup radioGroup) {
        super(bindingComponent, root, radioGroup);
    }

    public boolean setVariable(int variableId, Object viewModel){
        // Ids other than 17 return false; for 17 the value is cast to PaperDateViewModel, which
        // throws on a wrong type, and then discarded.
        if (17 != variableId) return false;
        PaperDateViewModel model = (PaperDateViewModel) viewModel;
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending for hasPendingBindings.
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

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Holds the same ids as DateSelectBindingImpl's table but numbers them differently: the
        // date text and view come first at 1 and 2, then the radio group at 3 and the seven
        // buttons at 4 to 10.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.tv_paper_date, 1);
        viewIndexes.put(R.id.view, 2);
        viewIndexes.put(R.id.radios_date_select, 3);
        viewIndexes.put(R.id.radio_date_p1, 4);
        viewIndexes.put(R.id.radio_date_p2, 5);
        viewIndexes.put(R.id.radio_date_p3, 6);
        viewIndexes.put(R.id.radio_date_p4, 7);
        viewIndexes.put(R.id.radio_date_p5, 8);
        viewIndexes.put(R.id.radio_date_p6, 9);
        viewIndexes.put(R.id.radio_date_p7, 10);
    }
}
