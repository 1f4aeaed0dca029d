/*
 * Builds content units for one page, applies the page's settings to each, and runs page-wide
 * actions on them. Chained setters only store values in fields, and configureUnit copies them into
 * a unit when it is added, so a setting affects only units added after it. Each added unit is
 * tracked by a SoftReference in the inherited mCreatedWidgets list. fetchAllUnitsContent,
 * refreshPage and resetPage walk that list and skip banner and explore-more units. All units share
 * the constructor's collaborators and one fetch manager, and explore-more needs initExploreMore to
 * build and fetch its unit before showExploreMore can open it.
 */
package com.cyratra.android;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.cyratra.android.demand_view.TBLDemandViewManager;
import com.cyratra.android.explore_more.ExploreMoreBottomSheetDialogFragment;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.configuration.TBLPropertyResolver;
import com.cyratra.android.global_components.monitor.TBLMonitorHelper;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.network.requests.kusto.TBLExploreMoreMobileKustoReport;
import com.cyratra.android.global_components.session.TBLSessionHolder;
import com.cyratra.android.listeners.TBLClassicBannerListener;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.listeners.TBLExploreMoreClassicListener;
import com.cyratra.android.listeners.TBLStoriesListener;
import com.cyratra.android.plugins.TBLExternalPluginLoader;
import com.cyratra.android.stories.TBLStoriesUnit;
import com.cyratra.android.tblweb.TBLWebViewPreloader;
import com.cyratra.android.utils.TBLExtraProperty;
import com.cyratra.android.utils.TBLLogger;

import kotlin.Unit;

import java.lang.ref.SoftReference;
import java.util.HashMap;

abstract public class TBLClassicPageBase extends TBLPage {
    /**
     * Used for error logs only; the API trace logs in this class use a separate fixed tag string.
     */
    private static final String TAG = "TBLClassicPage";
    /**
     * Sent to the explore-more listener when showExploreMore runs before the unit has finished
     * loading.
     */
    private static final String EXPLORE_MORE_NOT_LOADED_ERROR_MESSAGE = "ExploreMore not loaded";
    /**
     * Sent from both initExploreMore and showExploreMore once the explore-more sheet has been
     * shown.
     */
    private static final String EXPLORE_MORE_WAS_OPENED_ERROR_MESSAGE = "ExploreMore was already opened";

    private TBLPublisherInfo mTBLPublisherInfo;
    /**
     * Holds extra-property keys that setPageExtraProperties does not handle itself. configureUnit
     * passes this same map object to every unit, and it is never reassigned, so it is never null.
     */
    private HashMap<String, String> mUnrecognizedExtraProperties;
    /**
     * Passed into unit constructors, and also set by configureUnit on any unit that has none. It
     * receives the fetch policy and the dedup timeout.
     */
    private TBLClassicFetchManager mTBLClassicFetchManager;
    private TBLSessionHolder mTBLSessionHolder;
    private TBLDemandViewManager mTBLDemandViewManager;
    private final ClassicPageCommonFunctionality mClassicPageCommonFunctionality;
    private TBLARAHandler mTBLARAHandler;
    private TBLABTestAllocator mTBLABTestAllocator;
    private TBLWebViewPreloader mTBLWebViewPreloader;
    private TBLExternalPluginLoader mTBLExternalPluginLoader;
    private String mMediatedVia;
    private String mOptionalWidgetStyle;
    private String mPageUrl;
    private String mPageType;
    private String mTag;
    private String mPublisher;
    /**
     * These fields are boxed so that null means the page never set them. configureUnit pushes the
     * first three only when they are non-null, while auto-resize is passed as is, null included.
     */
    private Boolean mProgressBarEnabled = null;
    private Integer mProgressColor = null;
    private Float mProgressBarDuration = null;
    private Boolean mAutoResizeHeight = null;
    private String mUserId;
    /**
     * The defaults here are non-empty, so configureUnit sets them on every unit unless a setter
     * replaces them with null or an empty string.
     */
    private String mTargetType = "mix";
    private String mPageId = "auto";
    /**
     * Created lazily by the first initExploreMore call and never rebuilt, so explore-more can be
     * shown at most once per page.
     */
    private TBLClassicExploreMoreUnit mTBLExploreMoreClassicUnit;
    /**
     * When false, fetchAllUnitsContent and refreshPage assign a new page view id before acting.
     * The true default can be overridden by config in the constructor and by the KEEP_VIEW_ID
     * extra property.
     */
    private boolean mShouldKeepViewId = true;
    private boolean mRequireDistinctViewIdsOnUnits = false;

    public TBLClassicPageBase(TBLNetworkManager tblNetworkManager,
                              TBLConfigManager tblConfigManager,
                              TBLPublisherInfo tblPublisherInfo,
                              TBLAdvertisingIdInfo tblAdvertisingIdInfo,
                              TBLMonitorHelper tblMonitorHelper,
                              TBLSessionHolder tblSessionHolder,
                              TBLDemandViewManager tblSharedViewAvailabilityMonitor,
                              TBLARAHandler tblaraHandler,
                              TBLABTestAllocator tblabTestAllocator,
                              TBLWebViewPreloader tblWebViewPreloader,
                              TBLExternalPluginLoader tblExternalPluginLoader) {
        super(tblNetworkManager, tblConfigManager, tblAdvertisingIdInfo, tblMonitorHelper);
        this.mTBLPublisherInfo = tblPublisherInfo;
        this.mUnrecognizedExtraProperties = new HashMap<>();
        // Reads the resolved keep-view-id key from the inherited config manager and falls back to
        // the field's default of true when no value is configured.
        mShouldKeepViewId = mTBLConfigManager.getConfigValue(TBLPropertyResolver.resolve(TBLExtraProperty.KEEP_VIEW_ID), mShouldKeepViewId);
        // Built from the same config and network managers, and shared by every unit this page
        // builds.
        mTBLClassicFetchManager = new TBLClassicFetchManager(tblConfigManager, mTBLNetworkManager);
        this.mTBLSessionHolder = tblSessionHolder;
        this.mTBLDemandViewManager = tblSharedViewAvailabilityMonitor;
        this.mClassicPageCommonFunctionality = new ClassicPageCommonFunctionality();
        this.mTBLARAHandler = tblaraHandler;
        this.mTBLABTestAllocator = tblabTestAllocator;
        this.mTBLWebViewPreloader = tblWebViewPreloader;
        this.mTBLExternalPluginLoader = tblExternalPluginLoader;
    }


    /**
     * Banners are tracked like other units, but shouldExecutePageActionForUnit excludes them from
     * page-wide fetch, refresh and reset.
     */
    private TBLClassicBannerUnit buildBannerUnit(Context context, String placement, String mode, int placementType, TBLClassicBannerListener classicBannerListener) {
        TBLLogger.d("TaboolaSDK", "API:TBLClassicBannerUnit" + "build()" + " - placement: " + placement + " mode: " + mode + " placementType: " + placementType);
        TBLClassicBannerUnit tblClassicUnit = new TBLClassicBannerUnit(context, mTBLNetworkManager, mTBLConfigManager, null);
        addUnitToPage(tblClassicUnit, placement, mode, placementType, classicBannerListener);
        return tblClassicUnit;
    }

    /**
     * pageId goes to the unit's constructor, but configureUnit later calls setPageId with the
     * page's mPageId whenever that value is non-empty.
     */
    private TBLClassicExploreMoreUnit buildExploreMoreUnit(Context context,
                                                           String placement,
                                                           String mode,
                                                           int placementType,
                                                           String pageId,
                                                           TBLExploreMoreClassicListener tblExploreMoreClassicListener) {
        TBLLogger.d("TaboolaSDK", "API:TBLClassicExploreMoreUnit" + "build()" + " - placement: " + placement + " mode: " + mode + " placementType: " + placementType);

        TBLClassicExploreMoreUnit tblClassicExploreMoreUnit = new TBLClassicExploreMoreUnit(
                context,
                mTBLClassicFetchManager,
                tblExploreMoreClassicListener,
                mTBLNetworkManager,
                mTBLConfigManager,
                mTBLPublisherInfo,
                mTBLAdvertisingIdInfo,
                mTBLMonitorHelper,
                mTBLSessionHolder,
                mTBLDemandViewManager,
                mTBLARAHandler,
                mTBLABTestAllocator,
                mTBLWebViewPreloader,
                mTBLExternalPluginLoader,
                pageId);

        addUnitToPage(tblClassicExploreMoreUnit, placement, mode, placementType, tblExploreMoreClassicListener);
        return tblClassicExploreMoreUnit;
    }

    /**
     * Sets the fetch manager only when missing, so a unit built with one keeps it. Strings are
     * applied only when TextUtils.isEmpty is false, meaning neither null nor "". adjustUnitToType
     * runs last, after all other settings are in place.
     */
    private void configureUnit(TBLClassicUnit tblClassicUnit, int placementType, String pageUrl, String pageType, String placement, String mode) {
        if (tblClassicUnit.getTBLClassicFetchManager() == null) {
            tblClassicUnit.setClassicFetchManager(mTBLClassicFetchManager);
        }
        tblClassicUnit.setPlacementType(placementType);
        tblClassicUnit.setPageUrl(pageUrl);
        tblClassicUnit.setPageType(pageType);
        tblClassicUnit.setPlacement(placement);
        tblClassicUnit.setMode(mode);
        tblClassicUnit.setAddedToPage();

        if (mProgressBarEnabled != null) {
            tblClassicUnit.setProgressBarEnabled(mProgressBarEnabled);
        }
        if (mProgressColor != null) {
            tblClassicUnit.setProgressBarColor(mProgressColor);
        }
        if (mProgressBarDuration != null) {
            tblClassicUnit.setProgressBarDuration(mProgressBarDuration);
        }
        if (!TextUtils.isEmpty(mOptionalWidgetStyle)) {
            tblClassicUnit.setOptionalWidgetStyle(mOptionalWidgetStyle);
        }
        if (!TextUtils.isEmpty(mMediatedVia)) {
            tblClassicUnit.setMediatedVia(mMediatedVia);
        }
        if (!TextUtils.isEmpty(mUserId)) {
            tblClassicUnit.setUserId(mUserId);
        }
        if (!TextUtils.isEmpty(mTargetType)) {
            tblClassicUnit.setTargetType(mTargetType);
        }
        if (!TextUtils.isEmpty(mPageId)) {
            tblClassicUnit.setPageId(mPageId);
        }
        if (mUnrecognizedExtraProperties != null) {
            tblClassicUnit.setUnitExtraProperties(mUnrecognizedExtraProperties);
        }
        if (!TextUtils.isEmpty(mPublisher)) {
            tblClassicUnit.setPublisherName(mPublisher);
        }
        if (!TextUtils.isEmpty(mTag)) {
            tblClassicUnit.setTag(mTag);
        }

        tblClassicUnit.setAutoResizeHeight(mAutoResizeHeight);

        tblClassicUnit.setShouldKeepViewId(mShouldKeepViewId);

        // Runs after the keep-view-id flag is set. The distinct-ids flag decides whether the unit
        // gets its own view id or the page's mPageViewId.
        mClassicPageCommonFunctionality.setViewIdToUnit(tblClassicUnit, mRequireDistinctViewIdsOnUnits, mPageViewId);

        tblClassicUnit.adjustUnitToType(placementType, false);
    }


    /**
     * Returns kotlin Unit so it can serve as the body of the close callback given to the bottom
     * sheet fragment. It notifies the listener if one exists, then reports a "didClose" event
     * through the network manager.
     */
    private Unit notifyExploreMoreClosed(TBLExploreMoreClassicListener tblExploreMoreClassicListener) {
        // call the close listener
        if (tblExploreMoreClassicListener != null) {
            tblExploreMoreClassicListener.exploreMoreDidClose();
        }

        TBLExploreMoreMobileKustoReport kustoEvent = new TBLExploreMoreMobileKustoReport("didClose", null);
        mTBLNetworkManager.getKustoHandler().sendEventToKusto(kustoEvent, null);
        return Unit.INSTANCE;
    }

    /**
     * return true if we should execute call fetchContent(), refresh(), reset() on unit's type
     */
    private boolean shouldExecutePageActionForUnit(TBLUnit tblUnit) {
        // Example: a unit from createBannerWithPlacement gives false, and so does the explore-more
        // unit. A plain TBLClassicUnit from build gives true.
        return (!(tblUnit instanceof TBLClassicExploreMoreUnit) && !(tblUnit instanceof TBLClassicBannerUnit));
    }

    /**
     * A null stories unit is logged and ignored. A null listener is only logged, and the unit is
     * still built. The inner classic unit is fully configured by addUnitToPage before
     * setupClassicUnit hands it to the stories unit.
     */
    public void addStoriesUnitToPage(Context context, TBLStoriesUnit tblStoriesUnit, String placement, String mode, TBLStoriesListener tblStoriesListener) {
        if (tblStoriesUnit == null) {
            TBLLogger.e(TAG, "Error adding Stories Unit to Page, internal ClassicUnit is null.");
            return;
        }

        if (tblStoriesListener == null) {
            TBLLogger.e(TAG, "Notice, tblStoriesListener is null..");
        } else {
            tblStoriesUnit.setTBLStoriesListener(tblStoriesListener);
        }

        TBLClassicUnit tblImageTitleUnit = new TBLClassicUnit(context, mTBLClassicFetchManager, tblStoriesListener,
                mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper,
                mTBLSessionHolder, mTBLDemandViewManager, mTBLARAHandler, mTBLABTestAllocator, mTBLWebViewPreloader, false, mTBLExternalPluginLoader, null);


        // configureUnit then calls setUnitExtraProperties again with the page's map, so how this
        // entry and the page's properties combine depends on that setter.
        tblImageTitleUnit.setUnitExtraProperties(new HashMap<String, String>() {{
            put("keepDependencies", "true");
        }});

        // Stories always use placement type 3, whatever the caller passes elsewhere.
        addUnitToPage(tblImageTitleUnit, placement, mode, 3, tblStoriesListener);
        tblStoriesUnit.setupClassicUnit(tblImageTitleUnit);
    }

    /**
     * Register and init widget in the page.</p>
     * Call to fetchContent in order to populate the widget with content.
     *
     * @param tblUnit              TBLUnit to register
     * @param placement            placement
     * @param mode                 mode
     * @param placementType
     * @param tblClassicUnitListener  tblClassicUnitListener
     */
    public void addUnitToPage(TBLClassicUnit tblUnit, String placement, String mode, int placementType, TBLClassicListener tblClassicUnitListener) {
        // Page URL and page type come from the page fields at this moment, so setPageUrl and
        // setPageType must be called before units are added.
        TBLLogger.d("TaboolaSDK", "API:TBLClassicPage" + "addUnitToPage()" + " - placement: " + placement + " mode: " + mode + " placementType: " + placementType);

        // A null listener leaves the unit's existing listener untouched and only logs a notice.
        if (tblClassicUnitListener == null) {
            TBLLogger.e(TAG, "Notice, tblClassicListener is null..");
        } else {
            tblUnit.setTBLClassicListener(tblClassicUnitListener);
        }

        configureUnit(tblUnit,placementType,mPageUrl,mPageType,placement,mode);
        // A soft reference does not keep the unit alive. Entries that have been cleared are
        // skipped by the page-wide loops.
        mCreatedWidgets.add(new SoftReference(tblUnit));
    }

    /**
     * Build a TBLClassicUnit and add it to the page.
     *
     * @param context
     * @param placement              placement
     * @param mode                   mode
     * @param placementType
     * @param tblClassicUnitListener tblClassicUnitListener
     */
    public TBLClassicUnit build(Context context, String placement, String mode, int placementType, TBLClassicListener tblClassicUnitListener) {
        TBLLogger.d("TaboolaSDK", "API:TBLClassicPage" + "build()" + " - placement: " + placement + " mode: " + mode + " placementType: " + placementType);
        // The fetch manager passed here is whichever one the field holds at build time.
        TBLClassicUnit tblClassicUnit = new TBLClassicUnit(context, mTBLClassicFetchManager, tblClassicUnitListener,
                mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper,
                mTBLSessionHolder, mTBLDemandViewManager, mTBLARAHandler, mTBLABTestAllocator, mTBLWebViewPreloader, false, mTBLExternalPluginLoader, null);
        addUnitToPage(tblClassicUnit, placement, mode, placementType, tblClassicUnitListener);
        return tblClassicUnit;
    }

    /**
     * Build a TBLClassicComposeUnit and add it to the page
     * @param context Application's context
     * @param placement unit's placement
     * @param mode unit's mode
     * @param placementType unit's placementType
     * @param tblClassicUnitListener tblClassicUnitListener
     */
    public TBLClassicComposeUnit buildComposeUnit(Context context, String placement, String mode, int placementType, TBLClassicListener tblClassicUnitListener) {
        TBLLogger.d("TaboolaSDK", "API:TBLClassicPage" + "buildComposeUnit()" + " - placement: " + placement + " mode: " + mode + " placementType: " + placementType);
        TBLClassicComposeUnit tblClassicUnit = new TBLClassicComposeUnit(context, mTBLClassicFetchManager, tblClassicUnitListener,
                mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper,
                mTBLSessionHolder, mTBLDemandViewManager, mTBLARAHandler, mTBLABTestAllocator, mTBLWebViewPreloader, mTBLExternalPluginLoader);
        addUnitToPage(tblClassicUnit, placement, mode, placementType, tblClassicUnitListener);
        return tblClassicUnit;
    }

    /**
     * Build a Taboola Stories Unit and add it to the page
     * @param context Application's context
     * @param placement unit's placement
     * @param mode unit's mode
     * @param tblStoriesUnitListener Stories listener
     */
    public TBLStoriesUnit buildStoriesUnit(Context context, String placement, String mode, TBLStoriesListener tblStoriesUnitListener) {
        TBLStoriesUnit tblStoriesUnit = new TBLStoriesUnit(context, tblStoriesUnitListener);
        addStoriesUnitToPage(context, tblStoriesUnit, placement, mode, tblStoriesUnitListener);
        return tblStoriesUnit;
    }

    /**
     * ! Banners are NOT taken into account when calling page methods
     * Init a new Classic Banner and includes on it all methods callbacks
     * @param context the context
     * @param placement
     * @param mode
     * @param tblClassicBannerListener the call backs when certain event ares occurred
     * @return an instance of TBLClassicBannerUnit
     */
    public TBLClassicBannerUnit createBannerWithPlacement(Context context, String placement, String mode, TBLClassicBannerListener tblClassicBannerListener) {
        // Banners are always added with placement type 0.
        return buildBannerUnit(context,placement,mode,0,tblClassicBannerListener);
    }

    /**
     * Fetch content to all attached units
     */
    public void fetchAllUnitsContent() {
        // The new id is assigned before the loop, so every unit fetched in this pass sees the same
        // fresh id.
        if (!mShouldKeepViewId) {
            assignNewViewId();
        }

        // Skips null entries, cleared references, banners and the explore-more unit.
        for (SoftReference<TBLUnit> widget : mCreatedWidgets) {
            if (widget == null) continue;
            TBLUnit tblUnit = widget.get();
            if (tblUnit != null && shouldExecutePageActionForUnit(tblUnit)) {
                mClassicPageCommonFunctionality.callFetchContentOnUnit(tblUnit);
            }
        }
    }

    /**
     * Returns the current shared manager, which setTaboolaClassicFetchManagerMock may have
     * replaced.
     */
    public TBLClassicFetchManager getFetchQueue() {
        return mTBLClassicFetchManager;
    }

    public String getPageViewId() {
        return mPageViewId;
    }

    public HashMap<String, String> getUnrecognizedExtraProperties() {
        return mUnrecognizedExtraProperties;
    }

    /**
     * Optional- Initialize KotlinExploreMore, must be called before `showExploreMore()
     * @param context            - SDK context (Activity Context)
     * @param tblExploreMoreClassicListener     -callback to get ExploreMore events
     */
    public void initExploreMore(Context context, TBLExploreMoreClassicListener tblExploreMoreClassicListener, String placement, String mode, String pageId) {
        // initialize if needed
        if (mTBLExploreMoreClassicUnit == null) {
            // Uses placement type 2 and fetches at once, so content can load before
            // showExploreMore checks getDidLoad.
            mTBLExploreMoreClassicUnit = buildExploreMoreUnit(context, placement, mode, 2, pageId, tblExploreMoreClassicListener);
            mTBLExploreMoreClassicUnit.fetchContent();
        } else { // unit was already initiated
            // On a repeat call, the new listener, placement, mode and pageId are not stored. The
            // listener only receives an error if the sheet was already shown, and otherwise
            // nothing happens here.
            if (tblExploreMoreClassicListener != null) {
                if (mTBLExploreMoreClassicUnit.getDidShow()) {
                    tblExploreMoreClassicListener.exploreMoreDidReceiveError(EXPLORE_MORE_WAS_OPENED_ERROR_MESSAGE);
                }
                // the else state is handled in the showExploreMore method
            }
        }
    }

    /**
     * refresh All attached units
     */
    @Deprecated
    public void refreshPage() {
        TBLLogger.d("TaboolaSDK", "API:TBLClassicPage" + "refreshPage()");

        // As in fetchAllUnitsContent, one new id is shared by every unit refreshed in this pass.
        if (!mShouldKeepViewId) {
            // Initialize a new view id
            assignNewViewId();
        }

        for (SoftReference<TBLUnit> widget : mCreatedWidgets) {
            if (widget == null) continue;
            TBLUnit tblUnit = widget.get();
            if (tblUnit != null && shouldExecutePageActionForUnit(tblUnit)) {
                // Unlike fetch, refresh also receives the distinct-ids flag and the current page
                // view id.
                mClassicPageCommonFunctionality.callRefreshOnUnit(tblUnit, mRequireDistinctViewIdsOnUnits, mPageViewId);
            }
        }
    }

    /**
     * whether each unit should get a distinct view id
     * @param requireDistinctForUnits boolean
     */
    public void requireDistinctViewIdsOnUnits(boolean requireDistinctForUnits) {
        // Affects units configured afterwards and later refreshPage calls; units already added
        // keep the view ids they were given.
        this.mRequireDistinctViewIdsOnUnits = requireDistinctForUnits;
    }

    /**
     * reset All Attached units
     */
    public void resetPage() {

        // Unlike fetch and refresh, reset never assigns a new page view id.
        for (SoftReference<TBLUnit> widget : mCreatedWidgets) {
            if (widget == null) continue;
            TBLUnit tblUnit = widget.get();
            if (tblUnit != null && shouldExecutePageActionForUnit(tblUnit)) {
                mClassicPageCommonFunctionality.callResetOnUnit(tblUnit);
            }
        }
    }
    /**
     * Like the other setters here, this only stores the value for units added later and returns
     * this so calls can be chained.
     */
    public TBLClassicPageBase setAutoResizeHeight(boolean autoResizeHeight) {
        this.mAutoResizeHeight = autoResizeHeight;
        return this;
    }

    public TBLClassicPageBase setMediatedVia(String mediatedVia) {
        this.mMediatedVia = mediatedVia;
        return this;
    }

    public TBLClassicPageBase setOptionalWidgetStyle(String style) {
        mOptionalWidgetStyle = style;
        return this;
    }

    public TBLClassicPageBase setPageExtraProperties(HashMap<String, String> extraProperties) {
        TBLLogger.d("TaboolaSDK", "API:TBLClassicPage" + "setPageExtraProperties()" + " - extraProperties = " + extraProperties);
        // A null or empty map returns at once and changes nothing.
        if (extraProperties == null || extraProperties.isEmpty()) {
            return this;
        }

        String value;
        for (String property : extraProperties.keySet()) {
            value = extraProperties.get(property);
            // Each key is looked up as a known property. KEEP_VIEW_ID and SET_FETCH_POLICY are
            // handled here, and every other key falls to the default branch.
            TBLExtraProperty tblExtraProperty = TBLExtraProperty.getExtraProperty(property);

            switch (tblExtraProperty) {
                case KEEP_VIEW_ID:
                    // A configured value wins, and the parsed value is only the fallback. The
                    // result is written back to config. Example: "false" with no config entry
                    // stores false, and any string other than a case-insensitive "true" parses to
                    // false.
                    mShouldKeepViewId = mTBLConfigManager.getConfigValue(property, Boolean.parseBoolean(value));
                    mTBLConfigManager.set(property, mShouldKeepViewId);
                    break;
                case SET_FETCH_POLICY:
                    String policy = null;
                    // Only "0" and "1" are converted through FetchPolicy. Example: "2" skips
                    // conversion, so the configured value is used if present, else the raw "2". A
                    // null conversion result also falls back this way.
                    if (value.equals("0") || value.equals("1")) {
                        policy = FetchPolicy.covertFetchPolicy(Integer.parseInt(value));
                    }
                    if (policy == null) {
                        policy = mTBLConfigManager.getConfigValue(property, value);
                    }
                    // The chosen policy is saved to config and applied to the current shared fetch
                    // manager.
                    mTBLConfigManager.set(property, policy);
                    mTBLClassicFetchManager.setFetchQueuePolicy(policy);
                    break;
                // Unknown keys are kept raw, and a key repeated in a later call overwrites the
                // earlier value.
                default:mUnrecognizedExtraProperties.put(property, value);
            }
        }

        return this;
    }

    /**
     * Page id (default="auto")
     */
    public TBLClassicPageBase setPageId(String pageId) {
        // A null or empty id makes configureUnit skip setPageId, so units then keep their own page
        // id.
        this.mPageId = pageId;
        return this;
    }

    public TBLClassicPageBase setPageType(String pageType) {
        this.mPageType = pageType;
        return this;
    }

    public TBLClassicPageBase setPageUrl(String pageUrl) {
        this.mPageUrl = pageUrl;
        return this;
    }

    public TBLClassicPageBase setProgressBarColor(int color) {
        mProgressColor = color;
        return this;
    }

    /**
     * Set progress bar duration
     * @param progressBarDuration duration
     */

    public TBLClassicPageBase setProgressBarDuration(float progressBarDuration) {
        mProgressBarDuration = progressBarDuration;
        return this;
    }

    public TBLClassicPageBase setProgressBarEnabled(boolean progressBarEnabled) {
        mProgressBarEnabled = progressBarEnabled;
        return this;
    }

    public TBLClassicPageBase setPublisher(String publisher) {
        this.mPublisher = publisher;
        return this;
    }

    public void setSerialFetchTimeout(long time) {
        // Applies only to the fetch manager held at this moment, not to one set later through
        // setTaboolaClassicFetchManagerMock.
        mTBLClassicFetchManager.setDedupTimeoutMillis(time);
    }

    public void setTaboolaClassicFetchManagerMock(TBLClassicFetchManager tblClassicFetchQueueMock) {
        // Units built earlier keep the manager given to their constructor. Units built after this
        // call receive the new one.
        mTBLClassicFetchManager = tblClassicFetchQueueMock;
    }

    /**
     * Additional TAG - optional
     */
    public TBLClassicPageBase setTag(String tag) {
        this.mTag = tag;
        return this;
    }

    public TBLClassicPageBase setTargetType(String targetType) {
        // A null or empty value stops configureUnit from calling setTargetType, so units then keep
        // their own target type.
        this.mTargetType = targetType;
        return this;
    }

    /**
     * UserId - publisher related user id
     */
    public TBLClassicPageBase setUserId(String userId) {
        this.mUserId = userId;
        return this;
    }

    /**
     * Open the ExploreMore widget. The method will fail if the widget was not initialized.
     */
    public void showExploreMore(FragmentManager fragmentManager) {
        // make sure we have an initialized explore more unit
        if (mTBLExploreMoreClassicUnit == null) {
            // Without initExploreMore there is no unit and no listener, so only a log entry is
            // produced.
            TBLLogger.e(TAG, "ExploreMore feature not initialized, please call initExploreMore first");
            return;
        }

        // This is the listener given to the first initExploreMore call, since later calls do not
        // replace it.
        TBLExploreMoreClassicListener tblExploreMoreClassicListener = mTBLExploreMoreClassicUnit.getTblExploreMoreClassicListener();

        // An unloaded unit gets an error but keeps its shown flag false, so the call can be
        // retried once loading completes.
        if (!mTBLExploreMoreClassicUnit.getDidLoad()) {
            if (tblExploreMoreClassicListener != null) {
                tblExploreMoreClassicListener.exploreMoreDidReceiveError(EXPLORE_MORE_NOT_LOADED_ERROR_MESSAGE);
            }
            return;
        }

        if (mTBLExploreMoreClassicUnit.getDidShow()) {
            if (tblExploreMoreClassicListener != null) {
                tblExploreMoreClassicListener.exploreMoreDidReceiveError(EXPLORE_MORE_WAS_OPENED_ERROR_MESSAGE);
            }
            return;
        }

        // The flag is set before the fragment is shown, so any later call is rejected even while
        // the sheet is still open.
        mTBLExploreMoreClassicUnit.setDidShow(true);

        // The lambda captures the listener so that closing the sheet runs notifyExploreMoreClosed.
        ExploreMoreBottomSheetDialogFragment exploreMoreFragment = ExploreMoreBottomSheetDialogFragment.newInstance(
                mTBLExploreMoreClassicUnit, () -> notifyExploreMoreClosed(tblExploreMoreClassicListener)
        );

        // The fragment's own tag is used as the transaction tag.
        exploreMoreFragment.show(fragmentManager, exploreMoreFragment.getTag());

        // call the open listener
        if (tblExploreMoreClassicListener != null) {
            // Fires right after the show is requested, not after the sheet has appeared on screen.
            tblExploreMoreClassicListener.exploreMoreDidOpen();
        }

        // report open event
        TBLExploreMoreMobileKustoReport kustoEvent = new TBLExploreMoreMobileKustoReport("didShow", null);
        // Reports the open as a "didShow" event, the counterpart to the "didClose" report sent on
        // close.
        mTBLNetworkManager.getKustoHandler().sendEventToKusto(kustoEvent, null);
    }
}
