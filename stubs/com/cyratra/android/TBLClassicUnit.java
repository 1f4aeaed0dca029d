// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: a view showing one placement's recommendations. Its settings
package com.cyratra.android;

// are kept; a fetch finds no service and reports the failure to the listener.
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import com.cyratra.android.demand_view.TBLDemandViewManager;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.monitor.TBLMonitorHelper;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.session.TBLSessionHolder;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.plugins.TBLExternalPluginLoader;
import com.cyratra.android.tblweb.TBLWebViewPreloader;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a recommendation unit's settings and listener but loads nothing, unlike the SDK's class,
 * whose fetch requests and shows recommendations: fetchContent always ends in dispatchLoadFailed,
 * so a listener only ever sees onAdReceiveFail unless other code calls dispatchLoadSuccessful. The
 * long constructor keeps only the fetch manager, listener, network and config managers, the
 * publisher name and the custom segment, and drops the other collaborators. The setters only store
 * values that nothing shown here reads, and the failure telemetry method has an empty body.
 */
public class TBLClassicUnit extends TBLUnit {
    protected TBLClassicFetchManager mTBLClassicFetchManager;
    protected TBLClassicListener tblClassicListener;
    protected TBLNetworkManager mTBLNetworkManager;
    protected TBLConfigManager mTBLConfigManager;
    protected boolean mHasDispatchedLoadEvent;
    protected String customSegment;
    protected TBLOnWebViewClickListener webViewClickListener;
    protected final Map<String, String> extraProperties = new HashMap<>();
    protected int placementType;
    protected String pageUrl, pageType, placement, mode, optionalWidgetStyle, mediatedVia, userId, targetType, pageId,
            publisherName, unitTag, viewId;
    protected boolean addedToPage, shouldKeepViewId = true;
    protected Boolean autoResizeHeight;
    protected Boolean progressBarEnabled;
    protected Integer progressBarColor;
    protected Float progressBarDuration;

    public TBLClassicUnit(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public TBLClassicUnit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTBLNetworkManager = Taboola.getTBLImpl().getNetworkManager();
        mTBLConfigManager = Taboola.getTBLImpl().loadAndGetConfigManager();
    }

    public TBLClassicUnit(Context context, TBLClassicFetchManager fetchManager, TBLClassicListener listener,
                          TBLNetworkManager networkManager, TBLConfigManager configManager, TBLPublisherInfo publisherInfo,
                          TBLAdvertisingIdInfo advertisingIdInfo, TBLMonitorHelper monitorHelper, TBLSessionHolder sessionHolder,
                          TBLDemandViewManager demandViewManager, TBLARAHandler araHandler, TBLABTestAllocator abTestAllocator,
                          TBLWebViewPreloader webViewPreloader, boolean isComposeUnit, TBLExternalPluginLoader pluginLoader,
                          String customSegment) {
        super(context);
        mTBLClassicFetchManager = fetchManager;
        tblClassicListener = listener;
        mTBLNetworkManager = networkManager;
        mTBLConfigManager = configManager;
        publisherName = publisherInfo.publisherName;
        this.customSegment = customSegment;
    }

    /** Fetches the placement's content: there is no service, so the failure is reported on the main thread. */
    public TBLClassicUnit fetchContent() {
        new Handler(Looper.getMainLooper()).post(() -> dispatchLoadFailed("No recommendation service is available."));
        return this;
    }

    public void dispatchLoadSuccessful() {
        mHasDispatchedLoadEvent = true;
        if (tblClassicListener != null) tblClassicListener.onAdReceiveSuccess();
    }

    public void dispatchLoadFailed(String description) {
        mHasDispatchedLoadEvent = true;
        sendLoadAdFailEventToKusto(description);
        if (tblClassicListener != null) tblClassicListener.onAdReceiveFail(description);
    }

    /** Telemetry for a failed load; only some units send it. */
    public void sendLoadAdFailEventToKusto(String reason) {}

    public boolean isDarkModeEnabled() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public void subscribeToOnWebViewClickListener(TBLOnWebViewClickListener listener) { webViewClickListener = listener; }

    public TBLClassicListener getTBLClassicListener() { return tblClassicListener; }

    public void setTBLClassicListener(TBLClassicListener listener) { tblClassicListener = listener; }

    public TBLClassicFetchManager getTBLClassicFetchManager() { return mTBLClassicFetchManager; }

    public void setClassicFetchManager(TBLClassicFetchManager fetchManager) { mTBLClassicFetchManager = fetchManager; }

    public void setUnitExtraProperties(Map<String, String> properties) { extraProperties.putAll(properties); }

    public void setPlacementType(int type) { placementType = type; }
    public void setPageUrl(String url) { pageUrl = url; }
    public void setPageType(String type) { pageType = type; }
    public void setPlacement(String name) { placement = name; }
    public void setMode(String mode) { this.mode = mode; }
    public void setAddedToPage() { addedToPage = true; }
    public void setProgressBarEnabled(boolean enabled) { progressBarEnabled = enabled; }
    public void setProgressBarColor(int color) { progressBarColor = color; }
    public void setProgressBarDuration(float duration) { progressBarDuration = duration; }
    public void setOptionalWidgetStyle(String style) { optionalWidgetStyle = style; }
    public void setMediatedVia(String via) { mediatedVia = via; }
    public void setUserId(String id) { userId = id; }
    public void setTargetType(String type) { targetType = type; }
    public void setPageId(String id) { pageId = id; }
    public void setPublisherName(String name) { publisherName = name; }
    public void setTag(String tag) { unitTag = tag; }
    public void setAutoResizeHeight(Boolean autoResize) { autoResizeHeight = autoResize; }
    public void setShouldKeepViewId(boolean keep) { shouldKeepViewId = keep; }
    public String getViewId() { return viewId; }
    public void setViewId(String id) { viewId = id; }

    /** Fits the unit to its placement type; for a feed (type 1) the height follows the content. */
    public void adjustUnitToType(int type, boolean refresh) {
        placementType = type;
        if (type == 1 && getLayoutParams() != null) getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    }

    /** Drops the shown content. */
    public void clear() {
        removeAllViews();
        mHasDispatchedLoadEvent = false;
    }
}
