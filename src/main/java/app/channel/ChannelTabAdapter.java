/*
 * Adapter for the VIP channel tab bar, showing the same channel list either as a compact single
 * row of names or as a grid of square cover tiles. The compactMode flag picks the layout in
 * onBindViewHolder and the color rules in applyTextColor. ChannelClickListener kind 0, attached to
 * every tab, changes compactMode and selectedPosition, and setSelected or reloadChannels trigger a
 * redraw. The channels list is also published as NewsGlobals.allArticles, so in-place edits are
 * seen there too. Grid sizes come from updateItemWidth. backgroundStyle, read from Firebase Remote
 * Config, tunes the colors of special tiles when styleMode is 0.
 */
package app.channel;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

import app.core.UiDelegate;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelTabAdapter extends RecyclerView.Adapter {
    public final Context context;

    // stays null if the initial channel list can't be read
    public ArrayList<JSONObject> channels;
    /**
     * Index of the highlighted tab; it is colored primary in both layouts.
     */
    public int selectedPosition;
    /**
     * True shows the compact row and false shows the grid of tiles; starts true.
     */
    public boolean compactMode;
    /**
     * Starts at 1 and is reset to 1 by reloadChannels; only 0 enables select-time logging in
     * ChannelClickListener and the backgroundStyle color rules.
     */
    public int styleMode;
    public final NewsDatabase preferences;
    public final FirebaseAnalytics analytics;

    public int itemWidth;
    public int itemGap;

    /**
     * Start time for the channel_select_time event; -1 means none, and the event is skipped.
     */
    public long lastSelectTime;
    public FirebaseRemoteConfig remoteConfig;
    public String backgroundStyle;
    public final long fetchIntervalSeconds;

    public ChannelTabAdapter(FragmentActivity activityContext, JSONArray items) {
        super();
        // Used both as the minimum fetch interval in the settings and as the cache age passed to
        // fetch.
        fetchIntervalSeconds = 3600L;
        lastSelectTime = -1L;
        context = activityContext;
        selectedPosition = 0;
        compactMode = true;
        styleMode = 1;
        preferences = NewsDatabase.getInstance(activityContext);
        analytics = FirebaseAnalytics.getInstance(activityContext);
        lastSelectTime = -1L;

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        remoteConfig = config;
        config.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
                        .build());
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Read once at construction; the fetch below finishes later, so its result does not show
        // up here.
        backgroundStyle = remoteConfig.getString("channel_background_style");

        // channels is assigned before any item is read, so it is non-null after construction. If
        // an item fails to parse, the items before it stay and allArticles is left unset.
        try {
            channels = new ArrayList<>();
            for (int index = 0; index < items.length(); index++) {
                channels.add(items.getJSONObject(index));
            }
            // Shares the list object, so reloadChannels changes allArticles as well.
            NewsGlobals.allArticles = channels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the activity-scoped Task listener, which is removed when the activity stops; the
        // result goes to UiDelegate kind 11.
        remoteConfig.fetch(fetchIntervalSeconds).addOnCompleteListener((MainActivity)
                activityContext, (com.google.android.gms.tasks.OnCompleteListener) new UiDelegate(this, 11));

        updateItemWidth();
    }

    /**
     * A normal channel has a code other than focus, memberonly or collection and a type other than
     * -1 or 99. A null list, a bad index or a missing key yields false.
     */
    public final boolean isNormalChannel(int position) {
        if (channels == null) {
            return false;
        }
        try {
            JSONObject channel = channels.get(position);
            return !((JSONObject) channel).getString("code").equals("focus") && !((JSONObject) channel).getString
                    ("code").equals("memberonly") && ((JSONObject) channel).getInt("type") != -1 &&
                    !((JSONObject) channel).getString("code").equals("collection") && ((JSONObject) channel).getInt
                    ("type") != 99;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * In grid mode nothing is redrawn here, so callers must repaint, as ChannelClickListener does
     * with notifyItemRangeChanged.
     */
    public final void setSelected(int position) {
        selectedPosition = position;
        if (compactMode) {
            notifyDataSetChanged();
        }
    }

    /**
     * Splits the screen width into 5, 4 or 3 columns by orientationLock and orientation, then
     * subtracts one 5 dp gap for each column beyond the first. Example: at 1080 px wide and
     * density 3 the gap is 15 px; portrait without lock 2 uses 3 columns, so the width is 1080/3 -
     * 2*15 = 330 px.
     */
    public final void updateItemWidth() {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        itemGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.getResources()
                .getDisplayMetrics());
        if (NewsGlobals.orientationLock == 2 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemWidth = screenWidth / 5 - itemGap * 4;
        } else if ((NewsGlobals.orientationLock == 2 && context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) || (NewsGlobals.orientationLock == 1 && context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            itemWidth = screenWidth / 4 - itemGap * 3;
        } else {
            itemWidth = screenWidth / 3 - itemGap * 2;
        }
    }

    /**
     * Picks primary for the selected tab, pumpkinRed for memberonly, and otherwise a fallback:
     * warm_Gray in compact mode and white in the grid. For special grid tiles (code focus, type
     * 99, or collection with type -1) with styleMode 0, style_A and style_B use the compact
     * colors, while any other backgroundStyle forces white even for the selected tab.
     */
    public final void applyTextColor(TextView textView, String code, int channelStyle, boolean compactMode, int
            position) {
        if (compactMode) {
            if (selectedPosition == position) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.primary));
            } else if (code.equals("memberonly")) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinRed));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
            }
        } else if (code.equals("focus") || channelStyle == 99 || (code.equals("collection") && channelStyle ==
                -1)) {
            if (styleMode == 0) {
                switch (backgroundStyle) {
                    case "style_A":
                    case "style_B":
                        if (selectedPosition == position) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                        } else if (code.equals("memberonly")) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinRed));
                        } else {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
                        }
                        break;
                    default:
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            } else if (selectedPosition == position) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.primary));
            } else if (code.equals("memberonly")) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinRed));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        } else if (selectedPosition == position) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.primary));
        } else if (code.equals("memberonly")) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkinRed));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Resets the selection to 0 and styleMode to 1, then refills channels in place, which also
     * updates NewsGlobals.allArticles. If an item fails to parse, the list keeps the items read so
     * far and no redraw is sent.
     */
    public final void reloadChannels(JSONArray jsonArray, int i) {
        try {
            selectedPosition = 0;
            styleMode = 1;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Nothing to refill when the list was never created; the selection still resets.
        if (channels == null) {
            return;
        }

        try {
            ArrayList channels = this.channels;
            channels.clear();
            for (int index = 0; index < jsonArray.length(); index++) {
                channels.add(jsonArray.getJSONObject(index));
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        // Relies on channels being non-null, which the constructor ensures.
        return channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Reads the row by getLayoutPosition rather than by the position argument; a JSON failure
        // leaves the row partly bound.
        ChannelTabHolder holder = (ChannelTabHolder) viewHolder;
        boolean compactMode = this.compactMode;
        try {
            // Compact row: the width wraps the name, the height fills the bar, there are no
            // margins and the background is hidden.
            if (compactMode) {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                        .LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                RelativeLayout tabLayout = holder.tabLayout;
                tabLayout.setLayoutParams(layoutParams);

                // Side padding by name length: 3 or 4 characters get 4 dp, 5 get 5 dp, and any
                // other length gets 0.
                if (channels.get(holder.getLayoutPosition()).getString("name").length() == 3) {
                    tabLayout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                            context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension
                            (TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics()), 0);
                } else if (channels.get(holder.getLayoutPosition()).getString("name").length() == 4) {
                    tabLayout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                            context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension
                            (TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics()), 0);
                } else if (channels.get(holder.getLayoutPosition()).getString("name").length() == 5) {
                    tabLayout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                            context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension
                            (TypedValue.COMPLEX_UNIT_DIP, 5f, context.getResources().getDisplayMetrics()), 0);
                } else {
                    tabLayout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f,
                            context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension
                            (TypedValue.COMPLEX_UNIT_DIP, 0f, context.getResources().getDisplayMetrics()), 0);
                }
                JSONObject channel = channels.get(holder.getLayoutPosition());
                applyTextColor(holder.tabNameText, channel.getString("code"), channel.getInt("type"),
                        compactMode, holder.getLayoutPosition());
                holder.tabNameText.setMaxEms(20);
                holder.tabBackgroundLayout.setVisibility(View.GONE);
            } else {
                // Grid tile: a square of itemWidth with itemGap margins on every side and up to 4
                // ems of name.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                layoutParams.setMargins(itemGap, itemGap, itemGap, itemGap);
                RelativeLayout tabLayout = holder.tabLayout;
                TextView tabNameText = holder.tabNameText;
                tabLayout.setLayoutParams(layoutParams);
                tabLayout.setPadding(0, 0, 0, 0);
                // White is only a starting value; applyTextColor below may replace it.
                tabNameText.setTextColor(ContextCompat.getColor(context, R.color.white));
                tabNameText.setMaxEms(4);
                holder.tabBackgroundLayout.setVisibility(View.VISIBLE);

                if (channels.get(holder.getLayoutPosition()).getString("code").equals("focus") ||
                        channels.get(holder.getLayoutPosition()).getInt("type") == 99 ||
                        (channels.get(holder.getLayoutPosition()).getString("code").equals
                                ("collection") && channels.get(holder.getLayoutPosition()).getInt("type") ==
                                -1)) {
                    if (styleMode == 0) {
                        switch (backgroundStyle) {
                            case "style_A":
                            case "style_B":
                                break;
                            default:
                                break;
                        }
                    }
                } else if (styleMode == 0) {
                    switch (backgroundStyle) {
                        case "style_A":
                        case "style_B":
                            break;
                        default:
                            break;
                    }
                }

                ImageView tabBackgroundImage = holder.tabBackgroundImage;
                Object channel = channels.get(holder.getLayoutPosition());
                String code = ((JSONObject) channel).getString("code");
                // The cover drawable is chosen by NewsGlobals from the channel's type and code.
                int coverResId = NewsGlobals.getCoverResId(((JSONObject) channel).getInt("type"), code);
                tabBackgroundImage.setImageResource(coverResId);

                if (!channels.get(holder.getLayoutPosition()).getString("code").equals("guess") &&
                        !channels.get(holder.getLayoutPosition()).getString("code").equals("collection") &&
                        !channels.get(holder.getLayoutPosition()).getString("code").equals("PushHistory") &&
                        !channels.get(holder.getLayoutPosition()).getString("code").equals("newsTracking")) {
                }
            }

            // Runs for both layouts, so the color from applyTextColor is the final one.
            JSONObject channel = channels.get(holder.getLayoutPosition());
            applyTextColor(holder.tabNameText, channel.getString("code"), channel.getInt("type"),
                    compactMode, holder.getLayoutPosition());
            holder.tabNameText.setText(channels.get(holder.getLayoutPosition()).getString("name"));
            // Each bind creates a new kind 0 listener, so a tap always uses this holder and
            // adapter pair.
            holder.tabLayout.setOnClickListener(new ChannelClickListener(this, holder, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View tabView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_vip_tab_layout, parent, false);
        return new ChannelTabHolder(this, tabView);
    }
}
