/*
 * Builds the home screen's channel area: a tab strip of channels (a RecyclerView in the activity's
 * layout) above a ViewPager of article pages, plus the search bar, the splash fade and first-run
 * tips. onCreateView wires the views and click listeners and starts the menu download; setChannels
 * takes a channel list, shares it through NewsGlobals and builds the tab and page adapters.
 * restoreTabs switches the strip between a one-row horizontal strip and a vertical channel grid,
 * moving the app bar and buttons to match. The sort page's reply comes back through
 * onActivityResult, which either reopens the page through MainActivity or stores a pendingState
 * that the next onResume applies once.
 */
package app.news.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.PostedTask;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.vip.util.Instruction_Alert4_Background;

import app.core.MultiPurposeHandler;
import app.core.UiDelegate;
import app.feed.CategoryChannelLoader;
import app.feed.HomeDataTask;
import app.instruction.InstructionDialog;
import app.netcore.PageEndPushHelper;
import app.news.section.ChannelTabAdapter;
import app.news.util.NewsGlobals;
import app.scroll.ArticleListFragment;
import app.sort.SortItemTouchCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ChannelMainFragment extends Fragment {

    /**
     * Layout setting read from preferences in onCreateView, 1 when the setting is absent.
     */
    public int layoutType;

    public FrameLayout splashFrame;
    public FrameLayout alertOverlay;
    public FrameLayout instructionAlertLayout;
    public RelativeLayout headIconLayout;
    public FrameLayout topBlackFrame;
    public RelativeLayout progressBarLayout;
    public RelativeLayout channelSwitchBtn;
    public ImageView channelSwitchImage;
    public TextView channelSwitchTotal, channelSwitchPaper;
    public ImageButton settingButton;
    public CardView searchLayout;
    public ImageButton searchButton;
    public EditText searchEditText;
    public ImageButton searchCloseButton;
    public FrameLayout instructionAlertFrame;
    public ImageView logoUdn;

    public SharedPreferences prefs;
    public FragmentManager fragmentManager;
    public boolean loading = false;
    /**
     * False while the channel grid is open; onConfigurationChanged uses it to keep the app bar
     * collapsed.
     */
    public boolean appBarExpanded = true;
    /**
     * The host as ActivityReference, set in onAttach; attaching to any other host throws.
     */
    public ActivityReference activityReference;
    public FragmentActivity activity;
    public ArticlePagerAdapter pagerAdapter;
    public GridLayoutManager tabLayoutManager;
    /**
     * Empty until setChannels; scrollToTab bounds its fallback positions by its length.
     */
    public JSONArray channelList = new JSONArray();
    public LinearLayout searchListLayout;
    public DefaultItemAnimator itemAnimator;
    public RecyclerView channelTabs;
    public ViewPager channelViewPager;
    public ChannelTabAdapter tabAdapter;
    /**
     * Filled by onActivityResult when the sort page returns without changes, applied and cleared
     * by the next onResume.
     */
    public final TabSelection pendingState = new TabSelection();
    /**
     * Selected tab position from the "clickPos" argument, 0 without arguments.
     */
    public int clickPos = 0;
    /**
     * From the "indexPos" argument; setChannels passes it to scrollToTab as the offset when type
     * is "sortBackChange".
     */
    public int indexPos = 0;
    public AppBarLayout coverLayout;
    /**
     * Sorted channel list from the sort page's reply; sortChannels does nothing while it is null.
     */
    public JSONArray sortResult;
    /**
     * From the "type" argument, "" without arguments; only "sortBackChange" changes what
     * setChannels does.
     */
    public String type = "";
    public View instructionAlert1;
    public View coverFrame;
    public boolean pendingScroll = true;
    public boolean cached = false;
    public boolean searchActive = false;
    /**
     * Starts as clickPos in onCreateView and returns to 0 when setChannels updates an existing
     * adapter.
     */
    public int tabIndex;

    public static void initAlertViews(ImageView vipTipImage) {
        ImageView triangleViewTop = (ImageView) vipTipImage.findViewById(R.id.triangleView_top);
        ImageView triangleViewBottom = (ImageView) vipTipImage.findViewById(R.id.triangleView_bottom);
        ImageView triangleViewStart = (ImageView) vipTipImage.findViewById(R.id.triangleView_start);
        ImageView triangleViewEnd = (ImageView) vipTipImage.findViewById(R.id.triangleView_end);
        TextView instruction_alert_text = (TextView) vipTipImage.findViewById(R.id.instruction_alert_text);
    }

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public ChannelMainFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here (false), as the fragment manager adds the returned view to the
        // container itself.
        final View parent = inflater.inflate(R.layout.fragment_channel_main, container, false);

        if (getArguments() != null) {
            clickPos = getArguments().getInt("clickPos");
            indexPos = getArguments().getInt("indexPos");
            type = getArguments().getString("type");
        }

        activity = getActivity();
        // Private preferences file named by R.string.sp_data; later reads such as
        // showInstructionAlert rely on this having run.
        prefs = activity.getSharedPreferences(activity.getString(R.string.sp_data), Context.MODE_PRIVATE);
        fragmentManager = getFragmentManager();

        if (null != prefs) {
            layoutType = prefs.getInt(getString(R.string.sp_setting_layout_type), 1);
        } else layoutType = 1;

        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final int baseDims = getResources().getConfiguration().orientation;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0F, getResources().getDisplayMetrics());

        // The background draws from the orientation lock and the current orientation, so both are
        // set before invalidate asks it to redraw.
        Instruction_Alert4_Background alert4_background = (Instruction_Alert4_Background) parent.findViewById(R.id.instruction_alert4_background);
        int orientationLock = NewsGlobals.orientationLock;
        int screenOrientation = getResources().getConfiguration().orientation;
        alert4_background.mode = orientationLock;
        alert4_background.orientation = screenOrientation;
        alert4_background.invalidate();

        instructionAlertLayout = (FrameLayout) parent.findViewById(R.id.instruction_alert4_layout);
        // Each clickable view gets its own HomeClickListener kind number (0 to 8), which tells the
        // listener which view was tapped.
        instructionAlertLayout.setOnClickListener(new HomeClickListener(this, 4));


        ImageView iconTop = (ImageView) parent.findViewById(R.id.icon_alert_pull_down);

        // Casts the host to MainActivity, so onCreateView throws for any other host.
        alertOverlay = ((MainActivity) activity).instructionBackground;
        instructionAlertFrame = (FrameLayout) parent.findViewById(R.id.instruction_alertFrame);
        instructionAlertFrame.setOnClickListener(new HomeClickListener(this, 5));

        instructionAlert1 = parent.findViewById(R.id.instruction_alert1);


        headIconLayout = (RelativeLayout) parent.findViewById(R.id.head_iconLayout);

        logoUdn = (ImageView) parent.findViewById(R.id.logo_udn);

        logoUdn.setOnClickListener(new HomeClickListener(this, 6));

        splashFrame = (FrameLayout) parent.findViewById(R.id.splash_frame);

        // The splash fades to transparent over 1000 ms after a 500 ms delay;
        // VisibilityAnimatorListener kind 0 receives the fade's start and end.
        splashFrame.animate()
                .alpha(0f)
                .setDuration(1000)
                .setStartDelay(500)
                .setListener(new VisibilityAnimatorListener(this, 0))
                .start();
        topBlackFrame = (FrameLayout) parent.findViewById(R.id.top_blackFrameLayout);

        // These views belong to the activity's layout, not to the inflated parent, so they are
        // looked up through getActivity().
        channelSwitchTotal = (TextView) getActivity().findViewById(R.id.channel_switchText_Total);
        channelSwitchPaper = (TextView) getActivity().findViewById(R.id.channel_switchText_Paper);
        channelSwitchImage = (ImageView) getActivity().findViewById(R.id.channel_switchImage);
        // The "Total" switch starts selected; setChannels picks ChannelTabAdapter mode 0 while it
        // is selected and mode 1 otherwise.
        channelSwitchTotal.setSelected(true);
        channelSwitchPaper.setSelected(false);
        channelSwitchImage.setSelected(false);

        channelSwitchBtn = (RelativeLayout) getActivity().findViewById(R.id.channel_switchBtn);
        channelSwitchBtn.setOnClickListener(new HomeClickListener(this, 7));


        settingButton = (ImageButton) getActivity().findViewById(R.id.icon_setting);
        settingButton.setOnClickListener(new HomeClickListener(this, 8));

        searchLayout = (CardView) getActivity().findViewById(R.id.search_layout);
        searchButton = (ImageButton) getActivity().findViewById(R.id.icon_search);
        searchButton.setOnClickListener(new HomeClickListener(this, 0));
        searchCloseButton = (ImageButton) getActivity().findViewById(R.id.search_close_btn);
        searchCloseButton.setOnClickListener(new HomeClickListener(this, 1));
        ((ImageButton) getActivity().findViewById(R.id.search_back_btn)).setOnClickListener(new HomeClickListener(this, 2));


        searchEditText = (EditText) getActivity().findViewById(R.id.search_editText);

        searchEditText.addTextChangedListener(new TextChangeListener(this, 0));

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, 0));
        searchListLayout = (LinearLayout) parent.findViewById(R.id.search_listLayout);
        searchListLayout.setOnClickListener(new HomeClickListener(this, 3));

        progressBarLayout = parent.findViewById(R.id.progressBarLayout);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) parent.findViewById(R.id.toolbar_layout);
        Toolbar toolbar = (Toolbar) parent.findViewById(R.id.toolbar);

        coverLayout = (AppBarLayout) getActivity().findViewById(R.id.channel_cover_layout);
        coverFrame = parent.findViewById(R.id.cover_frame);
        coverLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        channelTabs = (RecyclerView) getActivity().findViewById(R.id.channel_tabs_recyclerView);
        // A span count of 1 with horizontal orientation makes the grid a single scrolling row;
        // restoreTabs turns it vertical with 3 to 5 spans for the grid.
        tabLayoutManager = new GridLayoutManager(getActivity(), 1);
        tabLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        channelTabs.setLayoutManager(tabLayoutManager);
        // Up to 50 tab views are kept off screen so scrolling back does not rebind them.
        channelTabs.setItemViewCacheSize(50);

        itemAnimator = new DefaultItemAnimator();
        channelTabs.setItemAnimator(itemAnimator);
        // Item animation times in milliseconds; restoreTabs refuses to switch layouts while this
        // animator is running.
        channelTabs.getItemAnimator().setChangeDuration(700);
        channelTabs.getItemAnimator().setMoveDuration(350);
        channelTabs.getItemAnimator().setAddDuration(100);
        channelTabs.getItemAnimator().setRemoveDuration(350);

        channelViewPager = (ViewPager) parent.findViewById(R.id.channel_viewPager);

        channelViewPager.addOnPageChangeListener(new PageChangeListener(this, 0));

        // API level 35 is Android 15; the listener handles insets for the nested scroll view, and
        // requestApplyInsets asks for them right away instead of at the next layout pass.
        if (Build.VERSION.SDK_INT >= 35) {
            // Android 15 以上自行處理 window insets
            final NestedScrollView containerHome = (NestedScrollView) parent.findViewById(R.id.nestedScrollView);
            com.google.gson.internal.AppListener listener = new com.google.gson.internal.AppListener(13);
            ViewCompat.setOnApplyWindowInsetsListener(containerHome, listener);
            containerHome.requestApplyInsets();
        }

        // The menu loads in the background; its reply arrives later through MultiPurposeHandler
        // kind 12.
        fetchMenu();

        tabIndex = clickPos;

        // The instruction dialog opens only once: only for a MainActivity host while no trial is
        // active and the "shown" preference is false. The flag is set before show so that a second
        // onCreateView does not open another; after the dialog has been seen, the rating dialog is
        // offered instead.
        if (isAdded() && !NewsGlobals.isTrialActive) {
            if (isAdded() && activity instanceof MainActivity) {
                if (null != prefs && !prefs.getBoolean(getString(R.string.sp_instructionDialog_isShown), false)) {
                    try {
                        NewsGlobals.isTrialActive = true;
                        InstructionDialog dialog = new InstructionDialog();
                        dialog.host = new UiDelegate(this, 14);
                        dialog.show(getFragmentManager(), "dialog");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ((MainActivity) activity).showRatingDialog();
                }

            }
        }

        return parent;
    }

    /**
     * When the tab's view is laid out, the strip scrolls it to the centre: a 1080 px strip and a
     * 200 px tab give an offset of 540 - 100 = 440 px, and the pager and selection follow.
     * Otherwise only "sortBack" and "sortBackChange" scroll, to a position a little past the tab
     * in the direction it moved.
     */
    public final void scrollToTab(int pos, int offset, String dType) {

        if (channelTabs.findViewHolderForAdapterPosition(pos) != null) {

            View layoutAdapter = channelTabs.findViewHolderForAdapterPosition(pos).itemView;
            int tabWidth = layoutAdapter.getWidth();
            int recWidth = channelTabs.getWidth();

            tabLayoutManager.scrollToPositionWithOffset(pos, (recWidth / 2) - (tabWidth / 2));

            channelViewPager.setCurrentItem(pos, true);
            tabAdapter.setSelectedIndex(pos);

        } else if (dType.equals("sortBack")) {
            // Example with 10 channels: pos 5 and offset 3 scroll to 7, offset 8 scrolls to 3; tab
            // 0 or the last tab scrolls to itself, and tabs 1, 2 or 8 move by only one.
            if (pos > 2 && pos < channelList.length() - 2) {
                if (pos > offset) {
                    channelTabs.scrollToPosition(pos + 2);
                } else {
                    channelTabs.scrollToPosition(pos - 2);
                }
            } else {
                if (pos == channelList.length() - 1 || pos == 0) {
                    channelTabs.scrollToPosition(pos);
                } else {
                    if (pos > offset) {
                        channelTabs.scrollToPosition(pos + 1);
                    } else {
                        channelTabs.scrollToPosition(pos - 1);
                    }
                }

            }
        } else if (dType.equals("sortBackChange")) {

            // Same as "sortBack" except that tab 1 also scrolls to itself instead of to 0 or 2.
            if (pos > 2 && pos < channelList.length() - 2) {
                if (pos > offset) {
                    channelTabs.scrollToPosition(pos + 2);
                } else {
                    channelTabs.scrollToPosition(pos - 2);
                }

            } else {
                if (pos == channelList.length() - 1 || pos == 0 || pos == 1) {
                    channelTabs.scrollToPosition(pos);
                } else {
                    if (pos > offset) {
                        channelTabs.scrollToPosition(pos + 1);
                    } else {
                        channelTabs.scrollToPosition(pos - 1);
                    }
                }

            }

        }
    }

    public final void scrollTabsDelayed(final int pos, final int offset) {
        // Runs SortBackRunnable with pos and offset 10 ms later on the pager's thread instead of
        // at once.
        channelViewPager.postDelayed(new SortBackRunnable(this, pos, offset), 10L);
    }

    public final void sortChannels(int toPos) {

        // Loads the sorted list on the thread pool; VersatileHolder (kind 0) receives the result
        // along with the target tab toPos.
        if (sortResult != null) {
            CategoryChannelLoader categoryChannelLoader = new CategoryChannelLoader(activity, sortResult, toPos);
            categoryChannelLoader.callback = new VersatileHolder(toPos, 0, this);
            categoryChannelLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * 直向列表時摺回橫向 tab 列、捲到指定 tab 並恢復 AppBar 與按鈕；橫向 tab 列時展開成直向頻道格
     *
     * @param scrollTo Tab顯示位置
     * @return 呼叫前是否為直向列表（true：已摺回 tab 列，false：已展開，呼叫者改畫方格）
     */
    public final boolean restoreTabs(int scrollTo) {

        // No layout change while there is no animator or it is still running; the return only
        // reports the present state, true for the grid and false for the strip.
        if (itemAnimator == null || itemAnimator.isRunning()) {
            if (tabLayoutManager.getOrientation() == GridLayoutManager.HORIZONTAL) {
                return false;
            } else {
                return true;
            }
        } else {
            if (tabLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                // The grid folds back into the one-row strip of the layout's size.
                tabLayoutManager.setSpanCount(1);
                channelTabs.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.channel_tabs_height);
                channelTabs.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                // Tabs again, not tiles: scrollToTab's selection rebinds them (the back key has no
                // rebind of its own).
                tabAdapter.notifyOnChange = true;
                scrollToTab(scrollTo,0, "");
                // Back in strip mode: the app bar is shown, the cover is hidden, and the setting
                // and search buttons replace the channel switch.
                coverLayout.setExpanded(true, true);
                coverFrame.setVisibility(View.GONE);
                appBarExpanded = true;
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) coverLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                if (behavior != null) {
                    behavior.setDragCallback(new AppBarDragCallback2(this));
                    params.setBehavior(behavior);
                }
                ViewCompat.setNestedScrollingEnabled(channelTabs, true);
                settingButton.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                channelSwitchBtn.setVisibility(View.GONE);
                // Tracks the layout: false with the strip here, true with the grid below.
                NewsGlobals.isAdLoaded = false;

                // Tells MainActivity which layout now shows: true for the strip, false for the
                // grid.
                if(activity instanceof MainActivity){
                    ((MainActivity) activity).onTabsRestored(true);
                };
                return true;
            }

            // The strip opens into the channel grid, 5, 4 or 3 tiles a row; the caller binds the
            // tiles.
            channelTabs.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            channelTabs.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            tabLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            setGridSpanCount();
            // Grid mode collapses the app bar, shows the cover frame and stops the grid from
            // nested scrolling.
            coverLayout.setExpanded(false, true);
            coverFrame.setVisibility(View.VISIBLE);
            appBarExpanded = false;
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) coverLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
            if (behavior != null) {
                behavior.setDragCallback(new AppBarDragCallback(false));
                params.setBehavior(behavior);
            }
            ViewCompat.setNestedScrollingEnabled(channelTabs, false);
            settingButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            channelSwitchBtn.setVisibility(View.VISIBLE);
            NewsGlobals.isAdLoaded = true;

            if(activity instanceof MainActivity){
                ((MainActivity) activity).onTabsRestored(false);
            }
            return false;
        }
    }

    public final void setChannels(JSONArray items, int mainType, boolean update, int subType) {
        // Stored first because scrollToTab bounds its positions by channelList.length(). The app's
        // other screens read the news channels from NewsGlobals.
        channelList = items;
        NewsGlobals.newsChannels = items;
        NewsGlobals.channels = items;
        NewsGlobals.channelList = items;
        NewsGlobals.cachedArticleList = items;
        // A first call builds a new adapter, selects clickPos and attaches drag-to-sort
        // (SortItemTouchCallback kind 2); an update with an existing adapter swaps its items in
        // place.
        if (!update) {
            if (channelSwitchTotal.isSelected()) {
                tabAdapter = new ChannelTabAdapter(activity, items, 0);
            } else {
                tabAdapter = new ChannelTabAdapter(activity, items, 1);
            }

            channelTabs.setAdapter(tabAdapter);
            channelTabs.invalidate();

            tabAdapter.setSelectedIndex(clickPos);
            ((MainActivity) activity).selectTab(clickPos);

            // Only after a changed sort does the strip scroll, using indexPos as the offset.
            if (type.equals("sortBackChange")) {
                scrollToTab(clickPos, indexPos, type);
            }
            SortItemTouchCallback touchCallback = new SortItemTouchCallback(2);
            touchCallback.mActivity = tabAdapter;
            ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
            touchHelper.attachToRecyclerView(channelTabs);

        } else if (tabAdapter != null) {
            tabIndex = 0;
            if (channelSwitchTotal.isSelected()) {
                tabAdapter.setChannels(items, 0);
            } else {
                tabAdapter.setChannels(items, 1);
            }
        }

        // The page adapter is rebuilt on each call with an empty fragment cache, so pages are made
        // afresh for the new list.
        pagerAdapter = new ArticlePagerAdapter(fragmentManager);
        pagerAdapter.items = items;
        pagerAdapter.mainType = mainType;
        pagerAdapter.fragmentCache = new SparseArray<>();
        pagerAdapter.subType = subType;
        channelViewPager.setAdapter(pagerAdapter);
        channelViewPager.setCurrentItem(clickPos, true);
        tabAdapter.setSelectedIndex(clickPos);
        initAlertViews(((MainActivity) activity).vipTipImage);

        if (items != null) {
            if (isAdded()) {
                try {
                    // Null while the first page's fragment has not been made, and then nothing is
                    // built; any exception in this block is printed and setChannels still returns
                    // normally.
                    if (pagerAdapter.getFragmentAt(0) != null) {
                        if (getActivity().getApplication() instanceof UdnNewsApplication) {
                            ArrayList<Map<String, String>> topics = new ArrayList<>();
                            String categoryId = pagerAdapter.getFragmentAt(0).channelCode;
                            Map<String, String> topicEntry = new HashMap<>();
                            topicEntry.put("categoryId", categoryId);
                            topics.add(topicEntry);
                            PageEndPushHelper pageEndStorage = ((UdnNewsApplication) getActivity().getApplication()).getSettings();
                            getActivity();
                            String name = pagerAdapter.getFragmentAt(0).cateName;
                            pageEndStorage.getClass();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void fetchMenu() {
        // Runs on the thread pool rather than AsyncTask's default serial executor, so it does not
        // wait behind other tasks; MultiPurposeHandler kind 12 receives the result.
        HomeDataTask dataTask = new HomeDataTask();
        dataTask.activity = activity;
        dataTask.url = "https://api.newsapp.example/v9/menu";
        dataTask.holder = new MultiPurposeHandler(this, 12);
        dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    //region 搜尋相關關閉搜尋動作

    public final void closeSearch() {

        // Hides the search card, its result list and the field, and brings the tab strip back.
        searchLayout.setVisibility(View.GONE);
        searchListLayout.setVisibility(View.GONE);
        searchEditText.setVisibility(View.GONE);
        channelTabs.setVisibility(View.VISIBLE);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) coverLayout.getLayoutParams();
        // A fresh behavior drops any drag callback that restoreTabs set; setLayoutParams makes the
        // app bar apply it.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        params.setBehavior(behavior);
        coverLayout.setLayoutParams(params);
        searchEditText.setText("");
        searchCloseButton.setVisibility(View.GONE);

        // The result list is removed only when the container holds an ArticleListFragment.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.search_listLayout) instanceof ArticleListFragment) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(getFragmentManager().findFragmentById(R.id.search_listLayout));
            fragmentTransaction.commit();
        }

        // Hides the keyboard opened by the search field, if the service is available.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(),
                    0);
        }
    }
    //endregion

    public final void showInstructionAlert(boolean show) {
        // Until the type-1 alert has been shown, the overlay appears and PostedTask kind 9 runs
        // after vipTipImage is laid out; after that the tip is hidden and the AI search tip shows
        // instead.
        if (!prefs.getBoolean(getString(R.string.sp_alert_type1_shown), false)) {
            alertOverlay.setVisibility(View.VISIBLE);
            ((MainActivity) activity).vipTipImage.post(new PostedTask(this, 9));
            return;
        }
        ((MainActivity) activity).vipTipImage.setVisibility(View.GONE);
        ((MainActivity) activity).showAiSearchTip();
    }

    @Override
    public final void onResume() {
        // Applies pendingState only once the view and tab adapter exist, scrolling as "sortBack"
        // with count as the offset, then clears it so later resumes do nothing.
        super.onResume();

        if (getView() != null) {
            if (tabAdapter != null) {
                if (pendingState.enabled) {
                    tabAdapter.setSelectedIndex(pendingState.index);
                    scrollToTab(pendingState.index, pendingState.count, "sortBack");
                    pendingState.enabled = false;
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final DisplayMetrics metrics = new DisplayMetrics();
        FragmentActivity activity1 = getActivity();
        activity1.getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕的分辨率
        int baseDims = getResources().getConfiguration().orientation;

        // A change of screen size can move the app bar, so it is collapsed again while the grid is
        // open.
        if (!appBarExpanded) coverLayout.setExpanded(false, true);
        if (tabAdapter != null) {
            // Tab sizes depend on screen width, so they are recomputed and every tab is rebound.
            tabAdapter.updateItemSize();
            tabAdapter.notifyDataSetChanged();
        }

        // The channel switch shows only while the grid is open, so this recomputes tiles a row
        // only for the grid.
        if (channelSwitchBtn.isShown()) {
            setGridSpanCount();
        }

        initAlertViews(((MainActivity) activity).vipTipImage);
    }

    /** The channel grid's tiles a row, by the orientation and its lock. */
    private void setGridSpanCount() {
        // Configuration orientation 1 is portrait and 2 is landscape: lock 2 in landscape gives 5
        // tiles, lock 2 in portrait or lock 1 in landscape gives 4, and any other case 3.
        if (NewsGlobals.orientationLock == 2 && getResources().getConfiguration().orientation == 2) {
            tabLayoutManager.setSpanCount(5);
        } else if ((NewsGlobals.orientationLock == 2 && getResources().getConfiguration().orientation == 1)
                || (NewsGlobals.orientationLock == 1 && getResources().getConfiguration().orientation == 2)) {
            tabLayoutManager.setSpanCount(4);
        } else {
            tabLayoutManager.setSpanCount(3);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String _type;
        int toPos = 0;

        // Only request 1111 with a reply Intent is handled.
        if (requestCode == 1111) {
            String category = NewsGlobals.lastCategoryName;
            if (data != null) {
                String _result = data.getExtras().getString("result");
                _type = data.getExtras().getString("type");
                int fromPos = data.getExtras().getInt("indexPos");
                toPos = data.getExtras().getInt("clickPos");
                // A reply of two characters or fewer, such as an empty JSON array "[]", means no
                // edit. A longer one is parsed into sortResult, and the news or VIP page reopens
                // with "sortBackChange"; if parsing fails, the error is printed and sortResult
                // keeps its old value.
                if (_result.length() > 2) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray = new JSONArray(_result);

                        sortResult = new JSONArray(_result);

                        if (_type.equals("udnNews")) {
                            ((MainActivity) activity).showNewsPage(toPos, fromPos, "sortBackChange");
                        } else {
                            ((MainActivity) activity).showVipPage(toPos, fromPos, "sortBackChange");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else { //沒有編輯也需要重整一下分頁
                    ((MainActivity) activity).selectTab(toPos);
                    // With no edit, the tab is reselected at once and the strip scroll waits for
                    // onResume through pendingState.
                    pendingState.enabled = true;
                    pendingState.index = toPos;
                    pendingState.count = fromPos;
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement ActivityReference; otherwise the cast fails and a
            // ClassCastException with the context's text is thrown.
            activityReference = (ActivityReference) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement");
        }
    }

}
