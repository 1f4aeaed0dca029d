package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.galmebex.news.R;

/**
 * The views of fragment_search_pager (the search screen): the search bar with back and cancel
 * buttons and the keyword field, the four tab titles with their underlines, the result pager and
 * the offline layer. SearchBinding is the implementation the mapper creates.
 */
public abstract class SearchBindingBase extends ViewDataBinding {
    public final ImageView noInternetPageResetBtn;
    public final View searchAiLine;
    public final TextView searchAiTv;
    public final View searchAllLine;
    public final TextView searchAllTv;
    public final ImageView searchBackIv;
    public final ConstraintLayout searchBarLayout;
    public final ImageView searchCancelIv;
    public final EditText searchKeyEt;
    public final ConstraintLayout searchOfflineLayout;
    public final View searchUdnLine;
    public final TextView searchUdnTv;
    public final ViewPager2 searchViewPager;
    public final View searchVipLine;
    public final TextView searchVipTv;
    /** The spinner shown while a search runs. */
    public final ProgressBar searchLoading;
    /** The results (the pager) that the offline layer hides and a reconnect shows again. */
    public final View searchContent;

    protected SearchBindingBase(DataBindingComponent bindingComponent, View root, ImageView noInternetPageResetBtn,
            View searchAiLine, TextView searchAiTv, View searchAllLine, TextView searchAllTv, ImageView searchBackIv,
            ConstraintLayout searchBarLayout, ImageView searchCancelIv, EditText searchKeyEt,
            ConstraintLayout searchOfflineLayout, View searchUdnLine, TextView searchUdnTv, ViewPager2 searchViewPager,
            View searchVipLine, TextView searchVipTv) {
        super(bindingComponent, root, 0);
        this.noInternetPageResetBtn = noInternetPageResetBtn;
        this.searchAiLine = searchAiLine;
        this.searchAiTv = searchAiTv;
        this.searchAllLine = searchAllLine;
        this.searchAllTv = searchAllTv;
        this.searchBackIv = searchBackIv;
        this.searchBarLayout = searchBarLayout;
        this.searchCancelIv = searchCancelIv;
        this.searchKeyEt = searchKeyEt;
        this.searchOfflineLayout = searchOfflineLayout;
        this.searchUdnLine = searchUdnLine;
        this.searchUdnTv = searchUdnTv;
        this.searchViewPager = searchViewPager;
        this.searchVipLine = searchVipLine;
        this.searchVipTv = searchVipTv;
        this.searchLoading = root.findViewById(R.id.search_loading);
        this.searchContent = searchViewPager;
    }

    public static SearchBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_search_pager, parent, attachToParent);
    }
}
