/*
 * Renders a channel's article list from a JSONArray in one of four row styles, fixed for the
 * adapter's lifetime by viewType: comment rows, large article rows with VIP and limited-time tags,
 * a two-row mixed block, or secondary recommendation rows. onCreateViewHolder inflates the layout
 * for that style and stores its child views on the holder, and onBindViewHolder reads the item at
 * the position from the shared items array and fills those views. While binding, the
 * HomeFeedAdapter tracker supplies text sizes and saved state, and the NewsDatabase decides how
 * headlines are styled once read. In mixed mode the second row hosts a nested RecyclerView whose
 * adapter is either a new instance of this class in secondary mode or VipChannelAdapter2, each fed
 * the items after the first. Clicks go to listener objects built from this adapter, the position
 * and an action code, and each bind catches and prints its own exceptions so one bad item does not
 * stop the list.
 */
package app.feed3;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.galmebex.news.R;
import com.galmebex.news.vip.content.VipOptionClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.feed2.HomeFeedAdapter;
import app.feed2.ImageHeightPreDrawListener;

import app.news.store.NewsDatabase;
import app.news.video.ArticleViewHolder2;
import app.news.video.ArticleViewHolder3;
import app.news.video.CardViewHolder2;
import app.news.video.SecondaryClickListener;
import app.news.video.SecondaryRecommendViewHolder;

import app.scroll.BindingClickListener;

/**
 * Every row of one instance has the same style, because onCreateViewHolder, onBindViewHolder and
 * getItemCount all switch on the final viewType field. A list that needs several styles must nest
 * instances, as the mixed-article branch does.
 */
public final class VipChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * After the branches, items is left pointing at the caller's array, not a copy of it, so later
   * changes to that array show up on the next count or bind. The context is held as a plain
   * Context but is an Activity here, which the tablet width code relies on.
   */
  public VipChannelAdapter(JSONArray items, FragmentActivity activity, HomeFeedAdapter tracker, String sectionName, int channelIndex, NewsDatabase newsDatabase, int viewType) {
    super();
    this.viewType = viewType;
    if (viewType == 2) {
      this.items = new JSONArray();
      new JSONArray();
    } else {
      this.items = new JSONArray();
      new JSONArray();
      new JSONArray();
    }
    this.items = items;
    this.context = activity;
    this.tracker = tracker;
    this.sectionName = sectionName;
    this.channelIndex = channelIndex;
    this.readStore = newsDatabase;
  }

  /**
   * Used for nested secondary-recommendation lists. viewType is fixed at 3, which falls to the
   * default cases, while items, context, tracker and readStore stay null. The caller must assign
   * them before attaching the adapter, as the mixed-article branch of onBindViewHolder does.
   */
  public VipChannelAdapter() {
    super();
    this.viewType = 3;
  }

  /**
   * The read-state key is info.articleId as a string when "info" exists, and "uid" otherwise. If
   * "info" is present without articleId, this throws JSONException even when uid exists. Unread
   * rows get back the text color that the view had before any read style.
   */
  public void styleOtherHeadline(TextView view, JSONObject item) throws JSONException {
    NewsDatabase database = this.readStore;
    if (item.has("info")) {
      // The numeric articleId is turned into a string so it is checked in the same isRead store as
      // the string uid keys; for example, articleId 1234 is looked up as "1234". Read rows pass
      // 128 to applyReadStyle, and unread or unkeyed rows pass 255.
      if (database.isRead(String.valueOf(item.getJSONObject("info").getInt("articleId")))) {
        app.core.ArticleFlags.applyReadStyle(view, 128);
      } else {
        app.core.ArticleFlags.applyReadStyle(view, 255);
      }
    } else if (item.has("uid")) {
      if (database.isRead(item.getString("uid"))) {
        app.core.ArticleFlags.applyReadStyle(view, 128);
      } else {
        app.core.ArticleFlags.applyReadStyle(view, 255);
      }
    } else {
      app.core.ArticleFlags.applyReadStyle(view, 255);
    }
  }

  /**
   * Binds one secondary recommendation row using only the holder's large-layout views. The
   * headline is trimmed, sized under the "MixedArticle_other_headline" key and styled by read
   * state, then the image, listen controls and collection state follow the item, and three
   * listeners are attached. Any exception stops the remaining steps and is printed, so views after
   * the failing step keep the values from their previous binding.
   */
  public void bindSecondaryItem(final app.news.video.SecondaryRecommendViewHolder holder, final int position) {
    final HomeFeedAdapter tracker = this.tracker;
    final JSONArray items = this.items;
    try {
      final View smallLayoutLine = holder.largeLayoutLine;
      final View smallDateTimeree = holder.largeDateTime;
      final View infoHolder = holder.largeDot;
      final ImageView smallImage = holder.largeImage;
      final View copyHolder = holder.largeCollection;
      final View smallListenButtonree = holder.largeListen;
      final TextView headlineHolder = holder.largeHeadline;
      // 4 is View.INVISIBLE, so the line stays hidden but still takes up its space, unlike the 8
      // (View.GONE) used below.
      smallLayoutLine.setVisibility(4);
      headlineHolder.setText(items.getJSONObject(position).getJSONObject("entity").getString("headline").trim());
      tracker.applyTextSize(headlineHolder, "MixedArticle_other_headline");
      styleOtherHeadline(headlineHolder, items.getJSONObject(position));
      // The default drawable is used both when photoList is absent and when its fileName is the
      // literal string "null". A photoList without fileName makes getString throw, which skips the
      // rest of the bind.
      if (!items.getJSONObject(position).has("photoList") || items.getJSONObject(position).getJSONObject("photoList").getString("fileName").equals("null")) {
        smallImage.setImageResource(R.mipmap.bg_content_default_vip);
      } else {
        Glide.with(this.context).load(items.getJSONObject(position).getJSONObject("photoList").getString("fileName")).centerCrop().into(smallImage);
      }
      // The listen button, date-time block and dot are shown only when info exists, has showTts
      // and showTts is non-zero. For example, showTts 1 shows all three, while showTts 0 or a
      // missing info hides them with 8 (View.GONE).
      if (items.getJSONObject(position).has("info") && items.getJSONObject(position).getJSONObject("info").has("showTts") && items.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0) {
        smallListenButtonree.setVisibility(0);
        smallDateTimeree.setVisibility(0);
        infoHolder.setVisibility(0);
      } else {
        smallListenButtonree.setVisibility(8);
        smallDateTimeree.setVisibility(8);
        infoHolder.setVisibility(8);
      }
      // The selected state is set on both branches so a recycled view never keeps the previous
      // item's collection state.
      if (tracker.isSaved(items.getJSONObject(position))) {
        copyHolder.setSelected(true);
      } else {
        copyHolder.setSelected(false);
      }
      // Listen taps pass the position and action code 5 to VipOptionClickListener; the large
      // article row uses code 3 with the same listener class.
      smallListenButtonree.setOnClickListener(new VipOptionClickListener(position, 5, this));
      // SecondaryClickListener gets mode 0 for the collection button and mode 1 for the whole
      // large layout, each along with the holder and position.
      copyHolder.setOnClickListener(new SecondaryClickListener(this, holder, position, 0));
      holder.largeLayout.setOnClickListener(new SecondaryClickListener(this, holder, position, 1));
    } catch (Exception err) {
      err.printStackTrace();
    }
  }

  /**
   * Same key rule as styleOtherHeadline (info.articleId first, then uid, otherwise unread), used
   * for comment rows right after their headline text and size are set.
   */
  public void styleCommentHeadline(TextView view, JSONObject item) throws JSONException {
    NewsDatabase database = this.readStore;
    if (item.has("info")) {
      if (database.isRead(String.valueOf(item.getJSONObject("info").getInt("articleId")))) {
        app.core.ArticleFlags.applyReadStyle(view, 128);
      } else {
        app.core.ArticleFlags.applyReadStyle(view, 255);
      }
    } else if (item.has("uid")) {
      if (database.isRead(item.getString("uid"))) {
        app.core.ArticleFlags.applyReadStyle(view, 128);
      } else {
        app.core.ArticleFlags.applyReadStyle(view, 255);
      }
    } else {
      app.core.ArticleFlags.applyReadStyle(view, 255);
    }
  }

  /**
   * Same key rule, used for large article rows; there it runs before applyTextSize, while the
   * other row types size first and style second.
   */
  public void styleMilitaryHeadline(TextView view, JSONObject item) throws JSONException {
    NewsDatabase database = this.readStore;
    if (item.has("info")) {
      if (database.isRead(String.valueOf(item.getJSONObject("info").getInt("articleId")))) {
        app.core.ArticleFlags.applyReadStyle(view, 128);
      } else {
        app.core.ArticleFlags.applyReadStyle(view, 255);
      }
    } else if (item.has("uid")) {
      if (database.isRead(item.getString("uid"))) {
        app.core.ArticleFlags.applyReadStyle(view, 128);
      } else {
        app.core.ArticleFlags.applyReadStyle(view, 255);
      }
    } else {
      app.core.ArticleFlags.applyReadStyle(view, 255);
    }
  }

  /**
   * Same key rule, used for the headline of the mixed block's first card.
   */
  public void styleMixedHeadline(TextView view, JSONObject item) throws JSONException {
    NewsDatabase database = this.readStore;
    if (item.has("info")) {
      if (database.isRead(String.valueOf(item.getJSONObject("info").getInt("articleId")))) {
        app.core.ArticleFlags.applyReadStyle(view, 128);
      } else {
        app.core.ArticleFlags.applyReadStyle(view, 255);
      }
    } else if (item.has("uid")) {
      if (database.isRead(item.getString("uid"))) {
        app.core.ArticleFlags.applyReadStyle(view, 128);
      } else {
        app.core.ArticleFlags.applyReadStyle(view, 255);
      }
    } else {
      app.core.ArticleFlags.applyReadStyle(view, 255);
    }
  }

  /**
   * Article objects, read by position on every bind. Each needs entity.headline and, depending on
   * the row type, entity.summary, author, photoList or info; a missing required key makes that
   * bind throw and get caught.
   */
  public JSONArray items;
  /**
   * Used for Glide requests and ScreenSizes checks. The tablet width code casts it to Activity;
   * anything else throws there, and the exception is caught and printed.
   */
  public Context context;
  /**
   * Gives text sizes by key through applyTextSize and saved state through isSaved, and is handed
   * on unchanged to nested adapters.
   */
  public HomeFeedAdapter tracker;
  /**
   * In the code shown, sectionName and channelIndex are only passed on to the nested adapters
   * built for the mixed block.
   */
  public String sectionName;
  public int channelIndex;
  /**
   * Read-state lookup behind the style*Headline methods; nested adapters get the same instance.
   */
  public NewsDatabase readStore;

  // 0: comments, 1: large articles, 2: mixed articles, otherwise: secondary recommendations
  public final int viewType;

  /**
   * viewType 2 caps the count at 2 because the mixed block shows the first item as a card at
   * position 0 and all the remaining items inside one nested list at position 1. For example, 5
   * items give 2 rows with items 1 to 4 nested, 1 item gives only the card, and 0 items give no
   * rows. Every other type shows one row per item.
   */
  @Override
  public final int getItemCount() {
    switch (viewType) {
      case 0:
        return items.length();
      case 1:
        return this.items.length();
      case 2:
        return Math.min(this.items.length(), 2);
      default:
        return this.items.length();
    }
  }

  /**
   * Dispatches on the viewType field, not on the holder's class. Each case's cast matches what
   * onCreateViewHolder built for the same value, so a change to one switch needs the same change
   * in the other.
   */
  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    switch (viewType) {
      case 0:
        final HomeFeedAdapter sliderView = this.tracker;
        final JSONArray jsonArrayObj = this.items;
        final ArticleViewHolder2 holderObj = (ArticleViewHolder2) holder;
        try {
          final TextView smallLayout = holderObj.headline;
          final View listenLayout = holderObj.dot;
          final TextView smallDateTimeTv = holderObj.authorText;
          final View listenLinkLayout = holderObj.collectionButton;
          final View listenImageTv = holderObj.listenButton;
          // The headline comes from entity.headline, trimmed, then sized under the
          // "Commnet_headline" key exactly as spelled and styled by read state.
          smallLayout.setText(jsonArrayObj.getJSONObject(position).getJSONObject("entity").getString("headline").trim());
          sliderView.applyTextSize(smallLayout, "Commnet_headline");
          this.styleCommentHeadline(smallLayout, jsonArrayObj.getJSONObject(position));
          // The author line joins author_title and author_name with one space; for example, title
          // "Editor" and name "A" give "Editor A". A missing author object throws and skips the
          // rest of this row.
          smallDateTimeTv.setText(jsonArrayObj.getJSONObject(position).getJSONObject("author").getString("author_title") + " " + jsonArrayObj.getJSONObject(position).getJSONObject("author").getString("author_name"));
          // With author_pic, the picture is cropped to a circle. Without it, the pending Glide
          // request on the recycled ImageView is cleared, so another author's picture does not
          // stay visible.
          if (jsonArrayObj.getJSONObject(position).getJSONObject("author").has("author_pic")) {
            Glide.with(this.context).load(jsonArrayObj.getJSONObject(position).getJSONObject("author").getString("author_pic")).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(holderObj.authorImage);
          } else {
            Glide.with(this.context).clear(holderObj.authorImage);
          }
          // Taps on the author line use ItemClickListener action 0, and the listen button below
          // uses action 1 of the same class.
          smallDateTimeTv.setOnClickListener(new app.feed3.ItemClickListener(this, position, 0));
          // Same showTts rule as the secondary rows, here toggling the listen button and the dot.
          if (jsonArrayObj.getJSONObject(position).has("info") && jsonArrayObj.getJSONObject(position).getJSONObject("info").has("showTts") && jsonArrayObj.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0) {
            listenImageTv.setVisibility(0);
            listenImageTv.setVisibility(0);
            listenLayout.setVisibility(0);
          } else {
            listenImageTv.setVisibility(8);
            listenImageTv.setVisibility(8);
            listenLayout.setVisibility(8);
          }
          // CollectClickListener mode 0 handles taps on the whole row, and mode 1 further down
          // handles the collection button.
          holderObj.itemLayout.setOnClickListener(new CollectClickListener(this, holderObj, position, 0));
          // The divider is hidden only under the last of this adapter's items; for example, with 4
          // items only position 3 has no divider.
          if (position == jsonArrayObj.length() - 1) {
            holderObj.divider.setVisibility(8);
          } else {
            holderObj.divider.setVisibility(0);
          }
          listenImageTv.setOnClickListener(new app.feed3.ItemClickListener(this, position, 1));
          // isSaved decides the selected state on both branches, so a recycled collection button
          // never carries over the old item's state.
          if (sliderView.isSaved(jsonArrayObj.getJSONObject(position))) {
            listenLinkLayout.setSelected(true);
          } else {
            listenLinkLayout.setSelected(false);
          }
          listenLinkLayout.setOnClickListener(new CollectClickListener(this, holderObj, position, 1));
        } catch (Exception err) {
          err.printStackTrace();
        }
        return;
      case 1:
        final HomeFeedAdapter adaptTemp = this.tracker;
        final JSONArray jsonArraytmp = this.items;
        final ArticleViewHolder3 holderTemp = (ArticleViewHolder3) holder;
        try {
          final TextView btnHeadline = holderTemp.headline;
          final View pointLinkLayout = holderTemp.dateTime;
          final View listenLinkLayout = holderTemp.dot;
          final ImageView listenImageTv = holderTemp.image;
          final View collectionBtn = holderTemp.collectionButton;
          final ImageView taguser = holderTemp.limitTimeTag;
          final ImageView topvipcrown = holderTemp.vipTag;
          final View smallLayout = holderTemp.listenButton;
          btnHeadline.setText(jsonArraytmp.getJSONObject(position).getJSONObject("entity").getString("headline").trim());
          this.styleMilitaryHeadline(btnHeadline, jsonArraytmp.getJSONObject(position));
          adaptTemp.applyTextSize(btnHeadline, "MilitaryTechnology_headline");
          // Any photoList here is passed to Glide with a center crop. Without one, the request is
          // cleared so the recycled image shows nothing from the earlier item.
          if (jsonArraytmp.getJSONObject(position).has("photoList")) {
            Glide.with(this.context).load(jsonArraytmp.getJSONObject(position).getJSONObject("photoList").getString("fileName")).centerCrop().into(listenImageTv);
          } else {
            Glide.with(this.context).clear(listenImageTv);
          }
          // Same showTts rule as the other rows, toggling the listen button, the dot and the
          // date-time block.
          if (jsonArraytmp.getJSONObject(position).has("info") && jsonArraytmp.getJSONObject(position).getJSONObject("info").has("showTts") && jsonArraytmp.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0) {
            smallLayout.setVisibility(0);
            listenLinkLayout.setVisibility(0);
            pointLinkLayout.setVisibility(0);
          } else {
            smallLayout.setVisibility(8);
            listenLinkLayout.setVisibility(8);
            pointLinkLayout.setVisibility(8);
          }
          // memberFreeTime takes precedence. Only when it is 3 characters or fewer is freeTime
          // consulted. A future memberFreeTime shows the VIP tag; a future freeTime shows the
          // limited-time tag. A missing "info" object or date field throws into the inner catch,
          // which hides both tags.
          try {
          // For example, a full 19-character timestamp in memberFreeTime passes the length test,
          // so freeTime is never read, and the VIP tag shows only while now is before it. A value
          // such as "null" is 4 characters, also passes the test, fails to parse and ends in the
          // catch, which hides both tags.
          if (jsonArraytmp.getJSONObject(position).getJSONObject("info").getString("memberFreeTime").length() > 3) {
            taguser.setVisibility(8);
            // The formatter sets only a locale, so the text is read in the device's default time
            // zone, and the tag disappears once that local time has passed on a later bind.
            if (new Date().before(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).parse(jsonArraytmp.getJSONObject(position).getJSONObject("info").getString("memberFreeTime")))) {
              topvipcrown.setVisibility(0);
            } else {
              topvipcrown.setVisibility(8);
            }
          } else if (jsonArraytmp.getJSONObject(position).getJSONObject("info").getString("freeTime").length() > 3) {
            topvipcrown.setVisibility(8);
            if (new Date().before(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).parse(jsonArraytmp.getJSONObject(position).getJSONObject("info").getString("freeTime")))) {
              taguser.setVisibility(0);
            } else {
              taguser.setVisibility(8);
            }
          } else {
            taguser.setVisibility(8);
            topvipcrown.setVisibility(8);
          }
          } catch (Exception err) {
            taguser.setVisibility(8);
            topvipcrown.setVisibility(8);
            err.printStackTrace();
          }
          // ArticleClickListener2 gets mode 0 for the channel layout and mode 1 for the collection
          // button, each with the holder and position.
          holderTemp.channelLayout.setOnClickListener(new ArticleClickListener2(this, holderTemp, position, 0));
          // A pre-draw listener is added to the image's ViewTreeObserver on every bind with the
          // holder and code 2; the mixed-article card does the same with code 3 and its own
          // holder.
          listenImageTv.getViewTreeObserver().addOnPreDrawListener(new ImageHeightPreDrawListener(holderTemp, 2));
          // Listen taps on large rows go to VipOptionClickListener with action code 3.
          smallLayout.setOnClickListener(new VipOptionClickListener(position, 3, this));
          if (adaptTemp.isSaved(jsonArraytmp.getJSONObject(position))) {
            collectionBtn.setSelected(true);
          } else {
            collectionBtn.setSelected(false);
          }
          collectionBtn.setOnClickListener(new ArticleClickListener2(this, holderTemp, position, 1));
        } catch (Exception err) {
          err.printStackTrace();
        }
        return;
      case 2:
        final HomeFeedAdapter tracker = this.tracker;
        final JSONArray items = this.items;
        final Context context = this.context;
        final CardViewHolder2 cardView = (CardViewHolder2) holder;
        try {
          // Position 0 binds the first item as a large card and position 1 binds the nested list
          // of the rest; getItemCount's cap of 2 means no other position arrives here.
          if (position == 0) {
            // Values 0 through 4 from ScreenSizes.screenClass select the tablet/landscape block. Any other value
            // shows the phone-portrait block. Both branches make mixedArticleLayout visible.
            if (com.bumptech.glide.ScreenSizes.screenClass(context) == 0 || com.bumptech.glide.ScreenSizes.screenClass(context) == 2 || com.bumptech.glide.ScreenSizes.screenClass(context) == 1 || com.bumptech.glide.ScreenSizes.screenClass(context) == 3 || com.bumptech.glide.ScreenSizes.screenClass(context) == 4) {
              cardView.mixedArticleLayout.setVisibility(View.VISIBLE);
              cardView.tabletOrLandscapeLayout.setVisibility(View.VISIBLE);
            } else {
              cardView.mixedArticleLayout.setVisibility(View.VISIBLE);
              cardView.phonePortraitLayout.setVisibility(View.VISIBLE);
            }
            try {
              View smallLayout;
              // Without photoList, the card's image view is left as it was, with no load and no
              // clear.
              if (items.getJSONObject(0).has("photoList")) {
                items.getJSONObject(0).getJSONObject("photoList").getString("fileName");
                Glide.with(context).load(items.getJSONObject(0).getJSONObject("photoList").getString("fileName")).centerCrop().into(cardView.image);
              }
              smallLayout = cardView.collectionButton;
              final View pointLinkLayout = cardView.dotLayout;
              final View failShow = cardView.soundIcon;
              final TextView btnHeadline = cardView.title;
              final TextView intro = cardView.summary;
              // Unlike the other rows, this headline is not trimmed, and the summary from
              // entity.summary is shown under the "MixedArticle_summary_0" size key.
              btnHeadline.setText(items.getJSONObject(0).getJSONObject("entity").getString("headline"));
              tracker.applyTextSize(btnHeadline, "MixedArticle_headline_0");
              this.styleMixedHeadline(btnHeadline, items.getJSONObject(0));
              intro.setText(items.getJSONObject(0).getJSONObject("entity").getString("summary"));
              tracker.applyTextSize(intro, "MixedArticle_summary_0");
              // Same showTts rule, here toggling the sound icon and the dot layout; when TTS is
              // off, the collection button is also repositioned below.
              if (items.getJSONObject(0).has("info") && items.getJSONObject(0).getJSONObject("info").has("showTts") && items.getJSONObject(0).getJSONObject("info").getInt("showTts") != 0) {
                failShow.setVisibility(View.VISIBLE);
                pointLinkLayout.setVisibility(View.VISIBLE);
              } else {
                failShow.setVisibility(View.GONE);
                pointLinkLayout.setVisibility(View.GONE);
                // The cast and rule changes sit in their own try, so a failure here only prints
                // and the card still gets its saved state and listeners.
                try {
                  RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) smallLayout.getLayoutParams();
                  // In RelativeLayout, verb 0 is LEFT_OF and subject 0 removes that anchor; verb
                  // 11 is ALIGN_PARENT_RIGHT and -1 is TRUE. The collection button therefore moves
                  // to the right edge into the space left by the hidden sound icon and dot.
                  relativeParams.addRule(0, 0);
                  relativeParams.addRule(11, -1);
                  smallLayout.setLayoutParams(relativeParams);
                } catch (Exception err) {
                  err.printStackTrace();
                }
              }
              if (tracker.isSaved(items.getJSONObject(0))) {
                cardView.collectionButton.setSelected(true);
              } else {
                cardView.collectionButton.setSelected(false);
              }
              // CardClickListener gets mode 0 for the collection button and mode 1 for the whole
              // card, and BindingClickListener gets code 11 for the sound icon.
              cardView.collectionButton.setOnClickListener(new CardClickListener(this, cardView, 0));
              cardView.mixedArticleLayout.setOnClickListener(new CardClickListener(this, cardView, 1));
              cardView.image.getViewTreeObserver().addOnPreDrawListener(new ImageHeightPreDrawListener(cardView, 3));
              cardView.soundIcon.setOnClickListener(new BindingClickListener(this, 11));
            } catch (Exception err) {
              err.printStackTrace();
            }
            try {
              // The widths are resized only on the tablet or landscape screen classes; the
              // phone-portrait layout keeps the widths from its XML.
              if (com.bumptech.glide.ScreenSizes.screenClass(context) == 0 || com.bumptech.glide.ScreenSizes.screenClass(context) == 2 || com.bumptech.glide.ScreenSizes.screenClass(context) == 1 || com.bumptech.glide.ScreenSizes.screenClass(context) == 3 || com.bumptech.glide.ScreenSizes.screenClass(context) == 4) {
                // Image and title each take half of the screen width minus 50dp
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                float density = context.getResources().getDisplayMetrics().density;
                // The margin turns 50dp into pixels, with + 0.5 rounding to nearest before the
                // cast. For example, density 2.0 gives (int)(100.5) = 100 px, and on a 1080 px
                // wide screen the image and the title each get (1080 - 100) / 2 = 490 px.
                int margin = (int) ((density * 50.0f) + 0.5f);
                int absolute = (screenWidth - margin) / 2;
                ViewGroup.LayoutParams imageParams = cardView.imageLayout.getLayoutParams();
                imageParams.width = absolute;
                cardView.imageLayout.setLayoutParams(imageParams);
                ViewGroup.LayoutParams titleParams = cardView.titleLayout.getLayoutParams();
                titleParams.width = absolute;
                cardView.titleLayout.setLayoutParams(titleParams);
              }
            } catch (Exception err) {
              err.printStackTrace();
            }
            return;
          } else if (position == 1) {
            View mixedArticleLayout = cardView.mixedArticleLayout;
            RecyclerView recyclerView = cardView.dataRecyclerView;
            mixedArticleLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            JSONArray nestedItems = new JSONArray();
            // Copies items from index 1 on, so the nested list never repeats the card's item; for
            // example, with 3 items the nested list gets items 1 and 2.
            for (int i = 1; i < items.length(); i++) {
              nestedItems.put(items.get(i));
            }
            // Screen classes 0 to 3 take the else branch, which is a two-span grid backed by a new
            // instance of this class in secondary mode. Any other class uses VipChannelAdapter2
            // with the "MixedArticle" string: two staggered vertical columns for class 4 and a
            // single vertical list otherwise.
            if (com.bumptech.glide.ScreenSizes.screenClass(context) != 0 && com.bumptech.glide.ScreenSizes.screenClass(context) != 2 && com.bumptech.glide.ScreenSizes.screenClass(context) != 1 && com.bumptech.glide.ScreenSizes.screenClass(context) != 3) {
              if (com.bumptech.glide.ScreenSizes.screenClass(context) == 4) {
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
              } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
              }
              VipChannelAdapter2 nestedAdapter = new VipChannelAdapter2(nestedItems, this.context, this.tracker, "MixedArticle", this.sectionName, this.channelIndex, this.readStore);
              // Nested scrolling is switched off in both branches, so the inner list does not take
              // part in the outer list's nested scrolling.
              recyclerView.setNestedScrollingEnabled(false);
              recyclerView.setAdapter(nestedAdapter);
            } else {
              // dataLine is made visible only in this grid branch; the other branch leaves it as
              // it was.
              cardView.dataLine.setVisibility(View.VISIBLE);
              // The no-arg constructor fixes viewType 3, so each nested item binds as a secondary
              // recommendation. Its fields are assigned here by hand before setAdapter, and items
              // ends as nestedItems.
              VipChannelAdapter nestedAdapter = new VipChannelAdapter();
              nestedAdapter.items = new JSONArray();
              new JSONArray();
              nestedAdapter.items = nestedItems;
              nestedAdapter.context = context;
              nestedAdapter.tracker = tracker;
              nestedAdapter.sectionName = this.sectionName;
              nestedAdapter.channelIndex = this.channelIndex;
              nestedAdapter.readStore = this.readStore;
              GridLayoutManager newGrid = new GridLayoutManager(context, 2);
              // DefaultSpanSizeLookup gives every item one span, so each grid row of the two-span
              // layout holds two items.
              newGrid.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
              recyclerView.setLayoutManager(newGrid);
              recyclerView.setNestedScrollingEnabled(false);
              recyclerView.setAdapter(nestedAdapter);
            }
            return;
          }
        } catch (Exception err) {
          err.printStackTrace();
        }
        return;
      default:
        // The secondary row layout contains large, small and none variants; only the large one is
        // shown here, and bindSecondaryItem fills it.
        final app.news.video.SecondaryRecommendViewHolder secondaryHolder = (app.news.video.SecondaryRecommendViewHolder) holder;
        try {
          secondaryHolder.largeLayout.setVisibility(View.VISIBLE);
          secondaryHolder.smallLayout.setVisibility(View.GONE);
          secondaryHolder.noneLayout.setVisibility(View.GONE);
          bindSecondaryItem(secondaryHolder, position);
        } catch (Exception err) {
          err.printStackTrace();
        }
        return;
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    switch (this.viewType) {
      case 0:
        Context context = this.context;
        // Values 0 through 4 from ScreenSizes.screenClass pick the table layout for comments. Other values use the
        // phone layout. Both produce ArticleViewHolder2.
        if (com.bumptech.glide.ScreenSizes.screenClass(context) == 0 || com.bumptech.glide.ScreenSizes.screenClass(context) == 2 || com.bumptech.glide.ScreenSizes.screenClass(context) == 1 || com.bumptech.glide.ScreenSizes.screenClass(context) == 3 || com.bumptech.glide.ScreenSizes.screenClass(context) == 4) {
          View tableView = ContentHost.ViewInflater.inflate(parent, R.layout.comment_data_table, parent, false);
          ArticleViewHolder2 tmpView = new ArticleViewHolder2(tableView);
          return tmpView;
        }
        View phoneView = ContentHost.ViewInflater.inflate(parent, R.layout.comment_data, parent, false);
        ArticleViewHolder2 tmpView2 = new ArticleViewHolder2(phoneView);
        return tmpView2;
      case 1:
        // The large article row's views are found by id and stored on the holder here.
        // onBindViewHolder reads every one of these fields, including channelLayout, both tags,
        // dot and dateTime.
        View tmpa = ContentHost.ViewInflater.inflate(parent, R.layout.vip_channel_list_adapter_large_layout, parent, false);
        ArticleViewHolder3 viewHolder = new ArticleViewHolder3(tmpa);
        viewHolder.headline = (TextView) tmpa.findViewById(R.id.list_item_large_headline);
        viewHolder.image = (ImageView) tmpa.findViewById(R.id.list_item_large_image);
        viewHolder.channelLayout = (RelativeLayout) tmpa.findViewById(R.id.channel_layout);
        viewHolder.listenButton = (ImageButton) tmpa.findViewById(R.id.list_item_listen);
        viewHolder.collectionButton = (ImageButton) tmpa.findViewById(R.id.list_item_collection);
        viewHolder.dateTime = (RelativeLayout) tmpa.findViewById(R.id.list_item_large_dateTime);
        viewHolder.vipTag = (ImageView) tmpa.findViewById(R.id.tag_vip);
        viewHolder.limitTimeTag = (ImageView) tmpa.findViewById(R.id.tag_limit_time);
        viewHolder.dot = (TextView) tmpa.findViewById(R.id.dot);
        return viewHolder;
      case 2:
        context = this.context;
        View tmpa2;
        // Screen classes 0 to 4 inflate the landscape mixed layout and other classes the portrait
        // one. Both must contain every id looked up below, because the holder is filled the same
        // way for each, and a missing id leaves that field null.
        if (com.bumptech.glide.ScreenSizes.screenClass(context) == 0 || com.bumptech.glide.ScreenSizes.screenClass(context) == 2 || com.bumptech.glide.ScreenSizes.screenClass(context) == 1 || com.bumptech.glide.ScreenSizes.screenClass(context) == 3 || com.bumptech.glide.ScreenSizes.screenClass(context) == 4) {
          tmpa2 = ContentHost.ViewInflater.inflate(parent, R.layout.vip_channel_list_adapter_mixedarticle_landscape_layout, parent, false);
        } else {
          tmpa2 = ContentHost.ViewInflater.inflate(parent, R.layout.vip_channel_list_adapter_mixedarticle_layout, parent, false);
        }
        CardViewHolder2 cardViewHolder = new CardViewHolder2(tmpa2);
        cardViewHolder.title = (TextView) tmpa2.findViewById(R.id.title);
        cardViewHolder.summary = (TextView) tmpa2.findViewById(R.id.summary);
        cardViewHolder.imageLayout = (CardView) tmpa2.findViewById(R.id.image_layout);
        cardViewHolder.image = (ImageView) tmpa2.findViewById(R.id.image);
        cardViewHolder.soundIcon = (ImageButton) tmpa2.findViewById(R.id.icon_sound);
        cardViewHolder.collectionButton = (ImageButton) tmpa2.findViewById(R.id.list_item_collection);
        cardViewHolder.mixedArticleLayout = (LinearLayout) tmpa2.findViewById(R.id.mixedarticle_layout);
        cardViewHolder.dotLayout = (RelativeLayout) tmpa2.findViewById(R.id.dot_layout);
        cardViewHolder.titleLayout = (RelativeLayout) tmpa2.findViewById(R.id.title_layout);
        // Both the portrait and the tablet containers are looked up; for position 0,
        // onBindViewHolder makes one of them visible based on the screen class.
        cardViewHolder.phonePortraitLayout = (RelativeLayout) tmpa2.findViewById(R.id.mixedarticle_phone_portrait_layout);
        cardViewHolder.tabletOrLandscapeLayout = (RelativeLayout) tmpa2.findViewById(R.id.mixedarticle_tablet_or_phone_landscape_layout);
        // dataRecyclerView and dataLine are used only when position 1 is bound, where the nested
        // list is attached.
        cardViewHolder.dataRecyclerView = (RecyclerView) tmpa2.findViewById(R.id.mixedarticle_data_recyclerview);
        cardViewHolder.dataLine = tmpa2.findViewById(R.id.mixedarticle_data_line);
        return cardViewHolder;
      default:
        // Secondary recommendation layout, used for viewType 3 and for any value other than 0, 1
        // or 2.
        View multiliflayout = ContentHost.ViewInflater.inflate(parent, R.layout.vip_channel_list_adapter_secondary_recommend_layout, parent, false);
        SecondaryRecommendViewHolder recommendHolder = new SecondaryRecommendViewHolder(multiliflayout);
        recommendHolder.largeLayoutLine = (View) multiliflayout.findViewById(R.id.list_item_large_layout_line);
        recommendHolder.largeLayout = (RelativeLayout) multiliflayout.findViewById(R.id.list_item_large_layout);
        recommendHolder.largeImage = (ImageView) multiliflayout.findViewById(R.id.list_item_large_image);
        recommendHolder.largeDateTime = (RelativeLayout) multiliflayout.findViewById(R.id.list_item_large_dateTime);
        recommendHolder.largeCollection = (ImageButton) multiliflayout.findViewById(R.id.list_item_large_collection);
        recommendHolder.largeDot = (TextView) multiliflayout.findViewById(R.id.list_item_large_dot);
        recommendHolder.largeListen = (ImageButton) multiliflayout.findViewById(R.id.list_item_large_listen);
        recommendHolder.largeHeadline = (TextView) multiliflayout.findViewById(R.id.list_item_large_headline);
        // smallLayout and, further down, noneLayout are kept on the holder so the default bind can
        // hide them; bindSecondaryItem fills only the large-layout fields.
        recommendHolder.smallLayout = (RelativeLayout) multiliflayout.findViewById(R.id.list_item_small_layout);

        ImageView smallImage = (ImageView) multiliflayout.findViewById(R.id.list_item_small_image);
        RelativeLayout smallDateTime = (RelativeLayout) multiliflayout.findViewById(R.id.list_item_small_dateTime);
        ImageButton smallCollection = (ImageButton) multiliflayout.findViewById(R.id.list_item_small_collection);
        TextView smallDot = (TextView) multiliflayout.findViewById(R.id.list_item_small_dot);
        ImageButton smallListen = (ImageButton) multiliflayout.findViewById(R.id.list_item_small_listen);
        TextView smallHeadline = (TextView) multiliflayout.findViewById(R.id.list_item_small_headline);
        TextView smallSummary = (TextView) multiliflayout.findViewById(R.id.list_item_small_summary);
        CardView smallImageLayout = (CardView) multiliflayout.findViewById(R.id.list_item_small_image_layout);
        CardView smallImageLayoutTablet = (CardView) multiliflayout.findViewById(R.id.list_item_small_image_layout_tablet);
        ImageView smallImageTablet = (ImageView) multiliflayout.findViewById(R.id.list_item_small_image_tablet);
        recommendHolder.noneLayout = (LinearLayout) multiliflayout.findViewById(R.id.list_item_none_layout);

        LinearLayout noneHeadlineIconLayout = (LinearLayout) multiliflayout.findViewById(R.id.list_item_none_headline_icon_layout);
        RelativeLayout noneDateTime = (RelativeLayout) multiliflayout.findViewById(R.id.list_item_none_dateTime);
        ImageButton noneCollection = (ImageButton) multiliflayout.findViewById(R.id.list_item_none_collection);
        TextView noneDot = (TextView) multiliflayout.findViewById(R.id.list_item_none_dot);
        ImageButton noneListen = (ImageButton) multiliflayout.findViewById(R.id.list_item_none_listen);
        TextView noneHeadline = (TextView) multiliflayout.findViewById(R.id.list_item_none_headline);

        ImageView diamondIcon = (ImageView) multiliflayout.findViewById(R.id.icon_list_diamond);
        return recommendHolder;
    }
  }

}
