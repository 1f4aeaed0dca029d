package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.news.R;

/**
 * Binding for fragment_paper_view_pager, the paper edition: the page pager between a top bar (home button, date) and a bottom bar (page order and name), with the share and search buttons and the instruction overlay. It has no bound variables, so a rebind only clears the dirty flag.
 */
public final class FragmentPaperViewPagerBinding extends ViewDataBinding {

    /** The layout's views are all found by their binding tags, so no view is looked up by id. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final ImageView btnPaperNavigateToHome;
    public final RelativeLayout viewBgGray7Middle;
    public final FrameLayout layoutPaperInstruction;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout bottomBar;
    public final RelativeLayout topBar;
    public final ImageView btnPaperShare;
    public final ImageView btnPaperSearch;
    public final ImageView layoutPaperHeader;
    public final TextView pageOrderText;
    public final TextView pageNameText;
    public final TextView dateText;
    public final ViewPager2 viewPagerPapers;
    /** The three steps of the first-run guide shown over the paper, and the overlay that holds them. */
    public final View guideStep1;
    public final View guideStep2;
    public final View guideStep3;
    public final FrameLayout guideOverlay;
    /** The coloured backgrounds behind the top bar and the page, and the header's back button. */
    public final View viewBgGray7Top;
    public final View viewBgWhite;
    public final ImageView btnPaperNavigateBack;

    public FragmentPaperViewPagerBinding(Object bindingComponent, View root, ImageView btnPaperNavigateToHome, RelativeLayout viewBgGray7Middle, FrameLayout layoutPaperInstruction, ConstraintLayout rootLayout, RelativeLayout bottomBar, RelativeLayout topBar, ImageView btnPaperShare, ImageView btnPaperSearch, ImageView layoutPaperHeader, TextView pageOrderText, TextView pageNameText, TextView dateText, ViewPager2 viewPagerPapers) {
        super(bindingComponent, root, 0);
        this.btnPaperNavigateToHome = btnPaperNavigateToHome;
        this.viewBgGray7Middle = viewBgGray7Middle;
        this.layoutPaperInstruction = layoutPaperInstruction;
        this.rootLayout = rootLayout;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
        this.btnPaperShare = btnPaperShare;
        this.btnPaperSearch = btnPaperSearch;
        this.layoutPaperHeader = layoutPaperHeader;
        this.pageOrderText = pageOrderText;
        this.pageNameText = pageNameText;
        this.dateText = dateText;
        this.viewPagerPapers = viewPagerPapers;
        this.guideStep1 = root.findViewById(R.id.guide_step1);
        this.guideStep2 = root.findViewById(R.id.guide_step2);
        this.guideStep3 = root.findViewById(R.id.guide_step3);
        this.guideOverlay = layoutPaperInstruction;
        this.viewBgGray7Top = root.findViewById(R.id.view_bg_gray7_top);
        this.viewBgWhite = root.findViewById(R.id.view_bg_white);
        this.btnPaperNavigateBack = root.findViewById(R.id.btn_paper_navigate_back);
    }

    public static FragmentPaperViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_paper_view_pager, parent, attachToParent);
    }

    public static FragmentPaperViewPagerBinding bind(View view) {
        return DataBindingUtil.bind(view);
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
}
