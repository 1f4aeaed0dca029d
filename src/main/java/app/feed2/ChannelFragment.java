/*
 * Hosts the channel screen: a horizontal tab list and a ViewPager of article pages built from a
 * JSON channel array, plus a search bar, first-run instruction overlays and a fading splash.
 * onAttach requires the context to implement ActivityReference3. onCreateView then binds views,
 * many taken from the host activity's layout rather than the inflated one, registers click, text
 * and scroll listeners, and starts a background menu load. Channel data later arrives through
 * applyChannelData, which rebuilds both the tab adapter and the pager adapter from the same array.
 * scrollToChannel keeps tabs and pager in step, and results for request code 1111 either reload
 * the pages or reselect a tab.
 */
package app.feed2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import app.async.ChannelListTask;
import app.async.FeedLoadTask2;
import app.channel.ChannelTabAdapter;
import app.iab.TaskDispatcher;
import app.news.list.AlertAnimListener;
import app.news.list.ArticlePagerAdapter;
import app.news.list.PageChangeListener;
import app.news.list.SearchEditorActionListener;
import app.news.list.TextChangeListener;
import app.news.list.VisibilityAnimatorListener;
import app.news.util.NewsGlobals;
import app.scroll.ArticleListFragment;
import app.sort.SortItemTouchCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.vip.util.Instruction_Alert4_Background;

import org.json.JSONArray;
import org.json.JSONException;

public class ChannelFragment extends Fragment {

    /**
     * Only expanded is read here: when it is false, a configuration change collapses the app bar
     * again so rotation does not reopen it.
     */
    public boolean pendingRefresh = false, expanded = true, loadEnabled = true, searchActive = false, searchPending = false;
    public FrameLayout splashFrame, instructionAlert4Layout, topBlackFrame, instructionBackground, instructionAlertFrame;
    /**
     * tabData starts as an empty array so it is never null before applyChannelData replaces it;
     * channelList is the input that fetchChannelData hands to its task, and nothing runs while it
     * is null.
     */
    public JSONArray channelList, tabData = new JSONArray();
    public ViewPager viewPager;
    public ActivityReference3 host;
    public SharedPreferences preferences;
    public View instructionAlert1, coverFrame;
    public Instruction_Alert4_Background instructionAlert4Background;
    public AppBarLayout appBarLayout;
    public ChannelTabAdapter tabAdapter;
    public RecyclerView tabsRecyclerView;
    public RelativeLayout headIconLayout, channelSwitchButton, progressBarLayout;
    /**
     * clickPosition and indexPosition default to 0 when no arguments are passed. pagePosition
     * starts as clickPosition and is reset to 0 on a reload. screenWidth is refreshed on every
     * configuration change.
     */
    public int pagePosition, layoutType, clickPosition = 0, indexPosition = 0, screenWidth;
    public GridLayoutManager layManager;
    public CardView searchLayout;
    public LinearLayout searchListLayout;
    public ImageButton searchButton, searchCloseButton, settingButton;
    public FragmentActivity activity;
    public FragmentManager fragmentManager;
    public ImageView logoView, channelSwitchImage;
    public EditText searchEditText;
    public DefaultItemAnimator itemAnimator;
    public ArticlePagerAdapter pagerAdapter;
    public TextView channelSwitchTotal, channelSwitchPaper;
    /**
     * Defaults to an empty string so the equals checks in applyChannelData work when the fragment
     * has no arguments bundle.
     */
    public String sortType = "";
    /**
     * Height in pixels of the area the first alert is placed against, derived from screen width:
     * two thirds in portrait, half in landscape. For a 1080 px wide portrait screen, 1080 * 0.667
     * = 720.36, truncated to 720.
     */
    public int alertAreaHeight;
    /**
     * Both listeners are kept so onDestroyView can unregister them from views that belong to the
     * activity and outlive this fragment's view.
     */
    private TextChangeListener searchTextWatcher;
    private HeaderOffsetListener headerOffsetListener;

    public ChannelFragment() {

    }

    /**
     * Fades a view over 500 ms, either in to alpha 1 with ease-in-out or out to alpha 0 with
     * ease-in; an AlertAnimListener in mode 3 or 4 receives the animation callbacks.
     */
    public static void fadeView(final View view, boolean fadeIn) {
        int fadeDuration = 500;
        if (fadeIn) {
            view.animate()
                    .alpha(1f)
                    .setDuration(fadeDuration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AlertAnimListener(view, 3))
                    .start();

        } else {
            view.animate()
                    .alpha(0f)
                    .setDuration(fadeDuration)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AlertAnimListener(view, 4))
                    .start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is the contract check: a host that does not implement ActivityReference3
            // fails here at attach time, rethrown as a new ClassCastException naming the context.
            host = (ActivityReference3) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement");
        }
    }

    public final void scrollToChannel(int position, int indexPosition, String type) {

        // A view holder exists only for tabs that are currently laid out, so the centred path runs
        // only for tabs on screen.
        if (tabsRecyclerView.findViewHolderForAdapterPosition(position) != null) {
            View view = tabsRecyclerView.findViewHolderForAdapterPosition(position).itemView;
            // Offset that centres the tab in the list: a 1080 px wide list and a 200 px tab give
            // 540 - 100 = 440 for the tab's left edge.
            int center = tabsRecyclerView.getWidth() / 2 - view.getWidth() / 2;
            layManager.scrollToPositionWithOffset(position, center);
            // The pager and the tab highlight move together so the selected tab matches the page
            // shown.
            viewPager.setCurrentItem(position, true);
            tabAdapter.setSelected(position);
        } else {
            // For an off-screen tab, "sortBack" only scrolls the tab list, while "sortBackChange"
            // retries through PagerScrollRunnable 100 ms later, after a layout pass may have
            // created the holder; any other type does nothing.
            if (type.equals("sortBack")) {
                tabsRecyclerView.scrollToPosition(position);
            } else if (type.equals("sortBackChange")) {
                viewPager.postDelayed(new PagerScrollRunnable(this, position, 0), 100);
            }
        }
    }

    /**
     * Runs ChannelListTask on the thread pool with a DelegatingHandler built on this fragment as
     * its callback listener; nothing happens while channelList is null.
     */
    public final void fetchChannelData(int clickPosition) {
        if (this.channelList != null) {
            ChannelListTask channelTask = new ChannelListTask(activity, channelList);
            channelTask.callbackListener = new DelegatingHandler(this);
            channelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Replaces tabData with result, then rebuilds the pager from it. On the first load a new tab
     * adapter is installed, the tab named by the clickPosition field is selected in both the
     * adapter and MainActivity, and an ItemTouchHelper driven by SortItemTouchCallback is attached
     * with the tab adapter as its target. On a reload the existing adapter is refilled in place
     * and pagePosition goes back to 0; if no adapter exists yet, only the pager is rebuilt.
     */
    public final void applyChannelData(JSONArray result, int layoutType, boolean isReload, int clickPosition) {
        tabData = result;
        if (!isReload) {
            if (channelSwitchTotal.isSelected()) {
                tabAdapter = new ChannelTabAdapter(activity, tabData);
            } else {
                tabAdapter = new ChannelTabAdapter(activity, tabData);
            }
            tabsRecyclerView.setAdapter(tabAdapter);
            tabsRecyclerView.invalidate();
            tabAdapter.setSelected(this.clickPosition);
            ((MainActivity) activity).selectTab(this.clickPosition);
            // When the arguments carried type "sortBackChange", the saved tab is brought into
            // view, possibly through the delayed path in scrollToChannel.
            if (sortType.equals("sortBackChange")) {
                scrollToChannel(this.clickPosition, indexPosition, sortType);
            }
            SortItemTouchCallback touchCallback = new SortItemTouchCallback(1);
            touchCallback.mActivity = tabAdapter;
            new ItemTouchHelper(touchCallback).attachToRecyclerView(tabsRecyclerView);
        } else {
            if (tabAdapter != null) {
                pagePosition = 0;
                if (channelSwitchTotal.isSelected()) {
                    tabAdapter.reloadChannels(tabData, 1);
                } else {
                    tabAdapter.reloadChannels(tabData, 1);
                }
            }
        }
        // The pager adapter is rebuilt on every call, first load or reload, so the pages always
        // come from the new tabData.
        pagerAdapter = new ArticlePagerAdapter(fragmentManager, tabData, layoutType, 1);
        viewPager.setAdapter(pagerAdapter);
        Fragment updatedFragment = pagerAdapter.getVideoFragmentAt(pagePosition);
        // Runs after the adapters are set and uses the non-rotation placement, which shifts the
        // alert 10 dp to the left.
        positionAlert(instructionAlert1, false);
        if (result != null && isAdded()) {
            try {
                Fragment activeFragment = pagerAdapter.getVideoFragmentAt(0);
                if (activeFragment != null) {
                    Application app = getActivity().getApplication();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses search mode: hides the search views and shows the tabs, restores a default
     * AppBarLayout.Behavior, clears the query, removes an ArticleListFragment from the search
     * container if one is there, and dismisses the soft keyboard.
     */
    public final void hideSearch() {
        searchLayout.setVisibility(View.GONE);
        searchListLayout.setVisibility(View.GONE);
        searchEditText.setVisibility(View.GONE);
        tabsRecyclerView.setVisibility(View.VISIBLE);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayout.Behavior());
        appBarLayout.setLayoutParams(layoutParams);
        // Clearing the text also fires the registered TextChangeListener.
        searchEditText.setText("");
        searchCloseButton.setVisibility(View.GONE);
        // The instanceof check leaves the container untouched when it holds no fragment or a
        // fragment of another type.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.search_listLayout) instanceof ArticleListFragment) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(getFragmentManager().findFragmentById(R.id.search_listLayout));
            transaction.commit();
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Recomputes screen width and alert height for the new orientation, collapses the app bar
     * again if it was collapsed, and refreshes tab widths before placing the first alert again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            alertAreaHeight = (int) (screenWidth * 0.5);
        } else alertAreaHeight = (int) (screenWidth * 0.667);
        if (!expanded) {
            appBarLayout.setExpanded(false, true);
        }
        if (tabAdapter != null) {
            tabAdapter.updateItemWidth();
            tabAdapter.notifyDataSetChanged();
        }
        // With a horizontal grid the span count is the number of tab rows. It is set only while
        // the channel switch button is shown: orientation lock 2 in landscape gives 5; lock 2 in
        // portrait or lock 1 in landscape gives 4 (&& binds tighter than ||); any other case gives
        // 3.
        if (channelSwitchButton.isShown()) {
            if (NewsGlobals.orientationLock == 2 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layManager.setSpanCount(5);
            } else if (NewsGlobals.orientationLock == 2 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || NewsGlobals.orientationLock == 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layManager.setSpanCount(4);
            } else {
                layManager.setSpanCount(3);
            }
        }
        // The rotation path centres the alert with no extra left shift.
        positionAlert(instructionAlert1, true);
        if (instructionAlert4Background != null) {
            // Lets the custom background redraw for the new orientation.
            instructionAlert4Background.setOrientation(getResources().getConfiguration().orientation);
        }
    }

    /**
     * Step order matters because later steps read fields set by earlier ones: preferences comes
     * before layoutType, and screenWidth comes before alertAreaHeight.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int margin;
        final View view = inflater.inflate(R.layout.fragment_channel_main, container, false);
        // The arguments carry the tab to open and a type that applyChannelData checks later;
        // without them, the field defaults stay.
        if (getArguments() != null) {
            clickPosition = getArguments().getInt("clickPos");
            indexPosition = getArguments().getInt("indexPos");
            sortType = getArguments().getString("type");
        }
        this.activity = getActivity();
        preferences = activity.getSharedPreferences(activity.getString(R.string.sp_data), Context.MODE_PRIVATE);
        fragmentManager = getFragmentManager();

        // The layout type defaults to 1 when no setting is stored.
        if (preferences != null) {
            layoutType = preferences.getInt(getString(R.string.sp_setting_layout_type), 1);
        } else {
            layoutType = 1;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            alertAreaHeight = (int) (screenWidth * 0.5);
        } else alertAreaHeight = (int) (screenWidth * 0.667);
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        instructionAlert4Background = view.findViewById(R.id.instruction_alert4_background);
        // The background view draws from the lock mode and the current orientation, so both are
        // set before invalidate forces a redraw.
        instructionAlert4Background.mode = NewsGlobals.orientationLock;
        instructionAlert4Background.orientation = getResources().getConfiguration().orientation;
        instructionAlert4Background.invalidate();

        instructionAlert4Layout = view.findViewById(R.id.instruction_alert4_layout);
        // Each clickable view gets its own ToolbarClickListener built on this fragment, with mode
        // numbers 0 to 8, one per view.
        instructionAlert4Layout.setOnClickListener(new ToolbarClickListener(this, 3));

        ImageView alert4PullDown = view.findViewById(R.id.icon_alert_pull_down);
        instructionBackground = view.findViewById(R.id.instruction_background);
        instructionAlertFrame = view.findViewById(R.id.instruction_alertFrame);
        instructionAlertFrame.setOnClickListener(new ToolbarClickListener(this, 4));

        instructionAlert1 = view.findViewById(R.id.instruction_alert1);
        View instructionAlert2 = view.findViewById(R.id.instruction_alert2);
        View instructionAlert3 = view.findViewById(R.id.instruction_alert3);
        View instructionAlert31 = view.findViewById(R.id.instruction_alert3_1);
        View instructionAlert4 = view.findViewById(R.id.instruction_alert4);
        View instructionAlert41 = view.findViewById(R.id.instruction_alert4_1);
        View instructionAlert42 = view.findViewById(R.id.instruction_alert4_2);
        View instructionAlert5 = view.findViewById(R.id.instruction_alert5);

        headIconLayout = view.findViewById(R.id.head_iconLayout);
        logoView = view.findViewById(R.id.logo_udn);
        logoView.setOnClickListener(new ToolbarClickListener(this, 5));

        splashFrame = view.findViewById(R.id.splash_frame);
        FrameLayout ad = view.findViewById(R.id.author_frame);
        // The splash stays opaque for 500 ms and then fades out over 1000 ms;
        // VisibilityAnimatorListener mode 2 receives the animation callbacks.
        splashFrame.animate()
                .alpha(0f)
                .setDuration(1000)
                .setStartDelay(500)
                .setListener(new VisibilityAnimatorListener(this, 2))
                .start();
        topBlackFrame = view.findViewById(R.id.top_blackFrameLayout);
        // From here on many views are looked up in the activity, not in the inflated layout, so
        // they must already exist in the activity's content. The channel switch is reset to its
        // first option each time the view is created.
        channelSwitchTotal = getActivity().findViewById(R.id.channel_switchText_Total);
        channelSwitchPaper = getActivity().findViewById(R.id.channel_switchText_Paper);
        channelSwitchImage = getActivity().findViewById(R.id.channel_switchImage);
        channelSwitchTotal.setSelected(true);
        channelSwitchPaper.setSelected(false);
        channelSwitchImage.setSelected(false);
        channelSwitchButton = getActivity().findViewById(R.id.channel_switchBtn);
        channelSwitchButton.setOnClickListener(new ToolbarClickListener(this, 6));
        settingButton = getActivity().findViewById(R.id.icon_setting);

        settingButton.setOnClickListener(new ToolbarClickListener(this, 7));
        searchLayout = getActivity().findViewById(R.id.search_layout);
        searchButton = getActivity().findViewById(R.id.icon_search);

        searchButton.setOnClickListener(new ToolbarClickListener(this, 8));
        searchCloseButton = getActivity().findViewById(R.id.search_close_btn);

        searchCloseButton.setOnClickListener(new ToolbarClickListener(this, 0));
        ImageButton searchBackButton = getActivity().findViewById(R.id.search_back_btn);

        searchBackButton.setOnClickListener(new ToolbarClickListener(this, 1));
        searchEditText = getActivity().findViewById(R.id.search_editText);
        // The watcher is stored in a field so onDestroyView can remove it, because the edit text
        // outlives this view.
        searchTextWatcher = new TextChangeListener(this, 2);
        searchEditText.addTextChangedListener(searchTextWatcher);

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
        searchListLayout = view.findViewById(R.id.search_listLayout);
        searchListLayout.setOnClickListener(new ToolbarClickListener(this, 2));
        progressBarLayout = view.findViewById(R.id.progressBarLayout);

        CollapsingToolbarLayout toolbarLayout = view.findViewById(R.id.toolbar_layout);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);

        coverFrame = view.findViewById(R.id.cover_frame);

        // The offset listener is kept for the same reason, since the app bar also lives in the
        // activity.
        appBarLayout = getActivity().findViewById(R.id.channel_cover_layout);
        headerOffsetListener = new HeaderOffsetListener(this);
        appBarLayout.addOnOffsetChangedListener(headerOffsetListener);

        tabsRecyclerView = getActivity().findViewById(R.id.vip_channel_tabs_recyclerView);
        // The grid starts with one row; onConfigurationChanged may change the span count later.
        layManager = new GridLayoutManager(getActivity(), 1);
        layManager.setOrientation(GridLayoutManager.HORIZONTAL);
        tabsRecyclerView.setLayoutManager(layManager);
        // Keeps up to 50 off-screen tab views cached instead of rebinding them as the row scrolls.
        tabsRecyclerView.setItemViewCacheSize(50);

        itemAnimator = new DefaultItemAnimator();
        tabsRecyclerView.setItemAnimator(itemAnimator);
        // Durations in milliseconds for the tab change, move, add and remove animations.
        tabsRecyclerView.getItemAnimator().setChangeDuration(700);
        tabsRecyclerView.getItemAnimator().setMoveDuration(350);
        tabsRecyclerView.getItemAnimator().setAddDuration(100);
        tabsRecyclerView.getItemAnimator().setRemoveDuration(350);
        viewPager = view.findViewById(R.id.channel_viewPager);

        viewPager.addOnPageChangeListener(new PageChangeListener(this, 2));

        // From API 35, where apps draw edge to edge, insets go to the scroll view through
        // AppListener and are requested at once so they apply on the first layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
            ViewCompat.setOnApplyWindowInsetsListener(nestedScrollView, new com.google.gson.internal.AppListener(20));
            nestedScrollView.requestApplyInsets();
        }

        // The menu load runs on the thread pool, and its result goes to a TaskDispatcher built
        // with this fragment and mode 21.
        FeedLoadTask2 menuTask = new FeedLoadTask2();
        menuTask.context = activity;
        menuTask.url = "https://menu-service.example/paper-prod/v6/menu";
        menuTask.holder = new TaskDispatcher(this, 21);
        menuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The pager position starts at the tab from the arguments, matching the tab that
        // applyChannelData selects.
        pagePosition  = clickPosition;
        return view;
    }

    /**
     * Both listeners sit on views owned by the activity. If they were not removed, they would keep
     * calling into this fragment after its view is gone, and a re-created view would register a
     * second set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchEditText != null && searchTextWatcher != null) {
            searchEditText.removeTextChangedListener(searchTextWatcher);
        }
        if (appBarLayout != null && headerOffsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(headerOffsetListener);
        }
    }

    /**
     * Sets up instructionAlert1 as a bubble with only its bottom pointer and the first instruction
     * text, measures it unconstrained, then centres it horizontally just above the bottom of the
     * alert area.
     */
    public final void positionAlert(View view, boolean orientationChange) {

        ImageView topTriangle = view.findViewById(R.id.triangleView_top);
        ImageView bottomTriangle = view.findViewById(R.id.triangleView_bottom);
        ImageView startTriangle = view.findViewById(R.id.triangleView_start);
        ImageView endTriangle = view.findViewById(R.id.triangleView_end);
        TextView alertText = view.findViewById(R.id.instruction_alert_text);
        alertText.setText(R.string.instruction_alert_layout_text1);
        topTriangle.setVisibility(View.GONE);
        bottomTriangle.setVisibility(View.VISIBLE);
        startTriangle.setVisibility(View.GONE);
        endTriangle.setVisibility(View.GONE);
        // Measuring with UNSPECIFIED gives the wrap size needed for the position maths before any
        // layout pass.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if (orientationChange) {
            // Integer centring: a 1080 px screen and a 400 px alert give x = 340. Outside rotation
            // the alert shifts a further 10 dp left, 30 px at density 3, so x = 310.
            view.setX((screenWidth - view.getMeasuredWidth()) / 2);
        } else
            view.setX((screenWidth - view.getMeasuredWidth()) / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        // The bubble's bottom ends 36 dp above alertAreaHeight: with a height of 720, a 150 px
        // alert and density 3 (108 px), y = 720 - 150 - 108 = 462.
        view.setY(alertAreaHeight - view.getMeasuredHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()));
    }

    /**
     * While the shown flag in preferences is false, isFirst fades the alert, backdrop and frame
     * in, and any other call fades them out and stores the flag, so the alert appears only once.
     * Once the flag is set, the overlays are hidden at once and a MainActivity host is asked to
     * show its update dialog.
     */
    public final void showInstructionAlert(boolean isFirst) {
        if (!preferences.getBoolean(getString(R.string.sp_alert_type1_shown), false)) {
            if (isFirst) {
                fadeView(instructionAlert1, true);
                fadeView(instructionBackground, true);
                fadeView(instructionAlertFrame, true);
            } else {
                fadeView(instructionAlert1, false);
                fadeView(instructionBackground, false);
                fadeView(instructionAlertFrame, false);
                preferences.edit().putBoolean(getString(R.string.sp_alert_type1_shown), true).apply();
            }
        } else {
            instructionBackground.setVisibility(View.GONE);
            instructionAlertFrame.setVisibility(View.GONE);
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showUpdateDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 with a data intent is handled; other results are ignored.
        if (requestCode == 1111 && data != null) {
            String category = NewsGlobals.lastCategoryName;
            String result = data.getExtras().getString("result");
            String type = data.getExtras().getString("type");
            int indexPos = data.getExtras().getInt("indexPos");
            int clickPos = data.getExtras().getInt("clickPos");
            // The result is JSON array text. Anything longer than two characters counts as a list
            // to load, so "[]" takes the reselect branch.
            if (result.length() > 2) {
                try {
                    JSONArray tabData = new JSONArray();
                    tabData = new JSONArray(result);
                    // One type value builds the pager in adapter mode 0 and opens the news page;
                    // any other type uses mode 1 and opens the VIP page, both with
                    // "sortBackChange". The adapter is swapped only if one already exists.
                    if (type.equals("udnNews")) {
                        if (pagerAdapter != null) {
                            pagerAdapter = new ArticlePagerAdapter(fragmentManager, tabData, layoutType, 0);
                            viewPager.setAdapter(pagerAdapter);
                        }
                        ((MainActivity) activity).showNewsPage(clickPos, indexPos, "sortBackChange");

                    } else {
                        if (pagerAdapter != null) {
                            pagerAdapter = new ArticlePagerAdapter(fragmentManager, tabData, layoutType, 1);
                            viewPager.setAdapter(pagerAdapter);
                        }
                        ((MainActivity) activity).showVipPage(clickPos, indexPos, "sortBackChange");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and the screen is left unchanged.
                    e.printStackTrace();
                }
            } else {
                // Without a new list, the channel fragment in mainLayout, which may be this one,
                // moves to the returned page; this fragment's tab is then selected and scrolled to
                // with "sortBack".
                MainActivity parent = (MainActivity) activity;
                if (parent.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof ChannelFragment) {
                    ChannelFragment fragment = (ChannelFragment) parent.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
                    fragment.viewPager.setCurrentItem(clickPos, true);
                }
                tabAdapter.setSelected(clickPos);
                scrollToChannel(clickPos, indexPos, "sortBack");
            }
        }
    }
}
