/*
 * Supplies RecyclerView items for a list of channel JSON objects, each read for "name", "code" and
 * "type", drawn either as a horizontal tab strip or as a grid of square tiles depending on
 * notifyOnChange. The constructor copies the channels into a list that it also publishes as
 * NewsGlobals.allArticles, sets up Firebase Remote Config for the background style and works out
 * the tile size. onBindViewHolder lays out each item, then applyTextColor picks the label color
 * from selection, code, type, mode and style. setChannels and setSelectedIndex change that state
 * and redraw, and logChannelSelectTime reports an elapsed time to Analytics.
 */
package app.news.section;

import app.ui.ViewInflater;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch4.TaskDispatcher;
import app.news.util.NewsGlobals;
import app.channel.ChannelClickListener;
import app.news.store.NewsDatabase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelTabAdapter extends RecyclerView.Adapter {
    public final FirebaseAnalytics analytics;
    /**
     * Only the value 0 changes behaviour: applyTextColor consults channelStyle for special
     * channels only when mode is 0.
     */
    public int mode;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Read once, in the constructor, from the "channel_background_style" Remote Config key.
     */
    public String channelStyle;
    public final Context context;
    /**
     * After construction this is the same ArrayList object as NewsGlobals.allArticles, so clearing
     * or filling it here changes what that global sees too.
     */
    public ArrayList channels;
    /**
     * Compared with the holder's layout position in applyTextColor; it is not range-checked, so an
     * index past the end simply leaves no label highlighted.
     */
    public int selectedIndex = 0;
    /**
     * Acts as the layout switch as well as the redraw flag: true gives wrap-content tabs and the
     * two-line color rules, false gives square grid tiles with an icon and a badge.
     */
    public boolean   notifyOnChange = true;
    /**
     * Pixel size of a square grid tile and the dp-converted margin around it, both computed by
     * updateItemSize.
     */
    public int itemWidth;
    public int spacing;
    public final NewsDatabase prefs;
    /**
     * Used both as the minimum fetch interval in the Remote Config settings and as the cache
     * expiry passed to fetch.
     */
    public final long fetchIntervalSeconds = 3600;
    /**
     * -1 means no start time is recorded, and logChannelSelectTime then logs nothing.
     */
    public long selectStartTime = -1;

    /**
     * Returns false for an entry whose code is "focus", "memberonly" or "collection", whose type
     * is -1 or 99, for a null list, or when the index is out of range or a field is missing, since
     * every exception is caught and turned into false.
     */
    public final boolean isSelectable(int i) {
        ArrayList arrayList = this.channels;
        if (arrayList == null) {
            return false;
        }
        try {
            if (((JSONObject) arrayList.get(i)).getString("code").equals("focus")) {
                return false;
            }
            if (((JSONObject) arrayList.get(i)).getString("code").equals("memberonly")) {
                return false;
            }
            // A type of -1 makes the entry unselectable whatever its code, so the "collection"
            // test only matters for other types.
            if (((JSONObject) arrayList.get(i)).getInt("type") != -1) {
                if (((JSONObject) arrayList.get(i)).getString("code").equals("collection")) {
                    return false;
                }
                return ((JSONObject) arrayList.get(i)).getInt("type") != 99;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resets the selection to the first item and stores the new mode before the null check, so
     * both change even when the list is absent.
     */
    public final void setChannels(JSONArray channelsNew, int channelMode) {
        try {
            this.selectedIndex = 0;
            this.mode = channelMode;
            final ArrayList channels = this.channels;
            ChannelTabAdapter localChannelTabAdapter = this;
            if (channels == null) {
                return;
            }
            // The list is cleared and refilled in place rather than replaced, which keeps
            // NewsGlobals.allArticles pointing at the current channels; if a getJSONObject call
            // throws, the list stays partly filled and no redraw happens.
            channels.clear();
            int i = 0;
            while (i < channelsNew.length()) {
                channels.add(channelsNew.getJSONObject(i));
                i++;
            }
            localChannelTabAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws only in tab mode; in grid mode the new index is stored but the visible colors update
     * only on the next full bind.
     */
    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
        if (this.notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    /**
     * Every lookup uses holder.getLayoutPosition() rather than the position argument, and a
     * JSONException from a missing key stops binding partway, leaving a recycled view with
     * whatever settings it already had.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ChannelTabAdapter channelTabAdapter = this;
        ChannelPageHolder holder = (ChannelPageHolder)viewHolder;
        Context context = channelTabAdapter.context;
        ArrayList channels = channelTabAdapter.channels;
        try {
            if(channelTabAdapter.notifyOnChange) {
                // Tab mode: the item wraps its width and fills the strip's height (-2 and -1 are
                // WRAP_CONTENT and MATCH_PARENT).
                ViewGroup.MarginLayoutParams marginLayoutParams = new RecyclerView.LayoutParams(-2, -1);
                marginLayoutParams.setMargins(0, 0, 0, 0);
                View parentView = holder.itemView;
                parentView.setLayoutParams(marginLayoutParams);
                // Horizontal padding depends on the name length: 3 or 4 characters get 4dp each
                // side, 5 characters get 5dp, and any other length gets none.
                if (((JSONObject) channels.get(holder.getLayoutPosition())).getString("name").length() == 3) {
                    parentView.setPadding((int) TypedValue.applyDimension(1, 4, context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 4, context.getResources().getDisplayMetrics()), 0);
                } else if (((JSONObject) channels.get(holder.getLayoutPosition())).getString("name").length() == 4) {
                    parentView.setPadding((int) TypedValue.applyDimension(1, 4, context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 4, context.getResources().getDisplayMetrics()), 0);
                } else if (((JSONObject) channels.get(holder.getLayoutPosition())).getString("name").length() == 5) {
                    parentView.setPadding((int) TypedValue.applyDimension(1, 5, context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 5, context.getResources().getDisplayMetrics()), 0);
                } else {
                    parentView.setPadding((int) TypedValue.applyDimension(1, 0, context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 0, context.getResources().getDisplayMetrics()), 0);
                }
                // The first tab overrides that choice with 3dp on the left and 0 on the right,
                // whatever its name length.
                if (holder.getLayoutPosition() == 0) {
                    parentView.setPadding((int) TypedValue.applyDimension(1, 3, context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 0, context.getResources().getDisplayMetrics()), 0);
                }
                applyTextColor(holder.label, ((JSONObject) channels.get(holder.getLayoutPosition())).getString("code"), ((JSONObject) channels.get(holder.getLayoutPosition())).getInt("type"), channelTabAdapter.notifyOnChange, holder.getLayoutPosition());
                holder.label.setMaxEms(20);
                holder.badge.setVisibility(View.GONE);
            }
            else {
                // Grid mode: a square tile of itemWidth pixels with a spacing margin on every
                // side; with a 1080px screen and spacing 15px in three-column mode that is 330px
                // plus 15px margins.
                ViewGroup.MarginLayoutParams marginLayoutParams2 = new RecyclerView.LayoutParams(channelTabAdapter.itemWidth, channelTabAdapter.itemWidth);
                marginLayoutParams2.setMargins(channelTabAdapter.spacing, channelTabAdapter.spacing, channelTabAdapter.spacing, channelTabAdapter.spacing);
                holder.itemView.setLayoutParams(marginLayoutParams2);
                holder.itemView.setPadding(0, 0, 0, 0);
                // This white is only provisional, because the applyTextColor call after the branch
                // sets the final label color.
                holder.label.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.label.setMaxEms(4);
                holder.badge.setVisibility(View.VISIBLE);
                if (((JSONObject) channels.get(holder.getLayoutPosition())).getString("code").equals("focus") || ((JSONObject) channels.get(holder.getLayoutPosition())).getInt("type") == 99 || (((JSONObject) channels.get(holder.getLayoutPosition())).getString("code").equals("collection") && ((JSONObject) channels.get(holder.getLayoutPosition())).getInt("type") == -1)) {
                    if (channelTabAdapter.mode == 0) {
                        String style = channelTabAdapter.channelStyle;
                        switch (style.hashCode()) {
                            case -1875214029:
                                if (style.equals("style_A")) {
                                    break;
                                }
                                break;
                            case -1875214028:
                                if (style.equals("style_B")) {
                                    break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                else if (channelTabAdapter.mode == 0) {
                    String style = channelTabAdapter.channelStyle;
                    switch (style.hashCode()) {
                        case -1875214029:
                            if (style.equals("style_A")) {
                                break;
                            }
                            break;
                        case -1875214028:
                            if (style.equals("style_B")) {
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The tile icon comes from NewsGlobals.getCoverResId, keyed by the channel's type
                // and code.
                ImageView icon = holder.icon;
                String code = ((JSONObject) channels.get(holder.getLayoutPosition())).getString("code");
                int type = ((JSONObject) channels.get(holder.getLayoutPosition())).getInt("type");
                icon.setImageResource(NewsGlobals.getCoverResId(type, code));
                if (!((JSONObject) channels.get(holder.getLayoutPosition())).getString("code").equals("guess") && !((JSONObject) channels.get(holder.getLayoutPosition())).getString("code").equals("collection") && !((JSONObject) channels.get(holder.getLayoutPosition())).getString("code").equals("PushHistory") && ((JSONObject) channels.get(holder.getLayoutPosition())).getString("code").equals("newsTracking")) {}
            }
            // Runs in both modes and decides the label's final color, with notifyOnChange passed
            // as the two-line flag.
            applyTextColor(holder.label, ((JSONObject) channels.get(holder.getLayoutPosition())).getString("code"), ((JSONObject) channels.get(holder.getLayoutPosition())).getInt("type"), channelTabAdapter.notifyOnChange, holder.getLayoutPosition());
            holder.label.setText(((JSONObject) channels.get(holder.getLayoutPosition())).getString("name"));
            // A fresh ChannelClickListener, built with this adapter, the holder and the value 1,
            // replaces any listener left on a recycled view.
            holder.itemView.setOnClickListener(new ChannelClickListener(channelTabAdapter, holder, 1));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates channel_tab_layout against the parent and wraps it in a ChannelPageHolder that
     * keeps a reference to this adapter.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup childView, int viewType) {
        return new ChannelPageHolder(this, ViewInflater.inflate(childView, R.layout.channel_tab_layout, childView, false));
    }

    /**
     * Color precedence is always selected (pumpkinOrange), then "memberonly" (pumpkinRed), then a
     * default; what varies is that default and whether the style matters. In two-line mode the
     * default is warm_Gray.
     */
    public final void applyTextColor(TextView textView, String code, int type, boolean is2Line, int position) {
        Context context = this.context;
        if (is2Line) {
            if (this.selectedIndex == position) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinOrange));
            } else {
                if (code.equals("memberonly")) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinRed));
                    return;
                }
                textView.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
            }
            return;
        }

        // A channel is special when its code is "focus", its type is 99, or it is "collection"
        // with type -1; any other channel gets the orange/red/white rule here.
        if (!code.equals("focus")) {
            if (type != 99) {
                if (!code.equals("collection") || type != -1) {
                    if (this.selectedIndex == position) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinOrange));
                    } else {
                        if (code.equals("memberonly")) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinRed));
                            return;
                        }

                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                    return;
                }
            }
        }
        // For special channels in mode 0, "style_A" and "style_B" use warm_Gray as the unselected
        // default, and any other style gives white even when the item is selected.
        if (this.mode == 0) {
            String styleGet = this.channelStyle;
            if (styleGet.equals("style_A")) {
                if (this.selectedIndex == position) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinOrange));
                } else {
                    if (code.equals("memberonly")) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinRed));
                        return;
                    }
                    textView.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
                }
                return;
            }
            if (styleGet.equals("style_B")) {
                if (this.selectedIndex == position) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinOrange));
                } else {
                    if (code.equals("memberonly")) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinRed));
                        return;
                    }
                    textView.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
                }
                return;
            }
            // For example, a selected "focus" tile in mode 0 under an unrecognised style gets
            // white, not orange.
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            return;
        }
        // Special channels in any mode other than 0 follow the same orange/red/white rule as
        // regular ones.
        if (this.selectedIndex == position) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinOrange));
            return;
        }
        if (code.equals("memberonly")) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinRed));
            return;
        }
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    // Square tile size: five, four or three columns depending on the layout mode and orientation
    public final void updateItemSize() {
        int screenWidth;

        Resources widthResources = context.getResources();
        DisplayMetrics displayMetrics = widthResources.getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

        Resources spacingResources = context.getResources();
        DisplayMetrics spacingMetrics = spacingResources.getDisplayMetrics();
        // 5dp converted to pixels (unit 1 is dp), so at density 3 the spacing is 15px; it is used
        // both as the tile margin and in the width formulas below.
        spacing = (int) TypedValue.applyDimension(1, 5.0F, spacingMetrics);
        int  orientationSetting = NewsGlobals.orientationLock;
        // The five-column case needs both orientationLock 2 and a landscape configuration
        // (orientation 2); for example, 1920 / 5 - 15 * 4 = 324px.
        if (orientationSetting == 2) {
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == 2) {
                itemWidth = screenWidth / 5 - spacing * 4;
                return;
            }
        }
        // Four columns for orientationLock 2 in portrait (orientation 1) or orientationLock 1 in
        // landscape.
        if (NewsGlobals.orientationLock == 2 && context.getResources().getConfiguration().orientation == 1
                || NewsGlobals.orientationLock == 1 && context.getResources().getConfiguration().orientation == 2) {
            itemWidth = screenWidth / 4 - spacing * 3;
            return;
        }
        // Every other combination gives three columns; for example, 1080 / 3 - 15 * 2 = 330px.
        itemWidth = screenWidth / 3 - spacing * 2;
    }

    /**
     * The activity passed in must be a MainActivity, because the fetch listener below casts the
     * context to that class.
     */
    public ChannelTabAdapter(FragmentActivity context, JSONArray channels, int mode) {
        this.context = context;
        this.mode = mode;
        prefs = NewsDatabase.getInstance(context);
        this.analytics = FirebaseAnalytics.getInstance(context);
        this.selectStartTime = -1;
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        remoteConfig = instance;
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // Fetches are throttled to at most one per hour, and defaults come from the
        // remote_config_defaults XML resource.
        FirebaseRemoteConfigSettings settings = builder.setMinimumFetchIntervalInSeconds(fetchIntervalSeconds).build();
        instance.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Read at construction, before the fetch started below completes, so it reflects whatever
        // values Remote Config holds at that moment.
        this.channelStyle = remoteConfig.getString("channel_background_style");
        try {
            // The list is created before the copy loop, so it is non-null even if reading the
            // array throws, and getItemCount can rely on it.
            this.channels = new ArrayList();
            for (int i = 0; i < channels.length(); ++i) {
                this.channels.add(channels.getJSONObject(i));
            }
            // Publishes this adapter's list object, not a copy, to the global.
            NewsGlobals.allArticles = this.channels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fetch result goes to a TaskDispatcher built with this adapter and the value 15, and
        // delivery is tied to the activity's lifecycle.
        remoteConfig.fetch(fetchIntervalSeconds).addOnCompleteListener(((MainActivity) this.context), (OnCompleteListener) new TaskDispatcher(this, 15));
        // Runs last, because it reads context, which must already be set.
        updateItemSize();
    }

    /**
     * Logs "channel_select_time" with the current style name and the milliseconds since
     * selectStartTime; for example, a start of 1000 and a current time of 3500 give time 2500.
     */
    public static void logChannelSelectTime(ChannelTabAdapter adapter) {
        FirebaseAnalytics analytics = adapter.analytics;
        if (adapter.selectStartTime != -1 && analytics != null) {
            Bundle localBundle = new Bundle();
            localBundle.putString("style", NewsGlobals.styleName);
            long currentTimeMillis = System.currentTimeMillis();
            // selectStartTime is not reset here, so a later call measures again from the same
            // start.
            final long elapsed = currentTimeMillis - adapter.selectStartTime;
            localBundle.putLong("time", elapsed);
            analytics.logEvent("channel_select_time", localBundle);
        }
    }

}
