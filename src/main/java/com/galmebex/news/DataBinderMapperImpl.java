/*
 * Turns an inflated layout's root view into the binding object for that layout, and maps layout
 * tags and variable ids to names. layoutIds turns a layout resource id into a case number from 1
 * to 32. getDataBinder checks the root's tag against the one string that layout must carry,
 * gathers the layout's views into an array of slots, builds the binding from some of them, sets
 * its dirty flags to -1L, clears tags and calls setRootTag and invalidateAll. getLayoutId and
 * convertBrIdToString read the two nested lookup tables, and collectDependencies names the mappers
 * of other modules.
 */
package com.galmebex.news;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActivityIabBinding;
import app.databinding.ActivityPaperBinding;
import app.databinding.ArticleHeadlineBindingImpl;
import app.databinding.ArticleListItemBindingImpl;
import app.databinding.ArticleTopBarBindingImpl;
import app.databinding.AuthorBindingImpl;
import app.databinding.AuthorBindingImpl2;
import app.databinding.AuthorListBinding;
import app.databinding.AuthorRelativeBindingImpl;
import app.databinding.DateSelectBindingImpl;
import app.databinding.DialogBinding;
import app.databinding.FragmentCollectBinding;
import app.databinding.FragmentCollectUdnBinding;
import app.databinding.FragmentCollectVipBinding;
import app.databinding.FragmentPaperViewPagerBinding;
import app.databinding.FragmentQuestionBinding;
import app.databinding.FullScreenSearchBinding;
import app.databinding.GiftItemBindingImpl;
import app.databinding.IabFragmentBindingImpl;
import app.databinding.MemberProfileBindingImpl;
import app.databinding.NewsPaperItemBindingImpl;
import app.databinding.PaperBottomSheetBinding;
import app.databinding.PaperDateBinding;
import app.databinding.PaperListBinding;
import app.databinding.PaperListContentBinding;
import app.databinding.PaperPageBindingImpl;
import app.databinding.PhotoItemBinding;
import app.databinding.ProductDetailBinding;
import app.databinding.SearchBinding;
import app.databinding.SearchContainerBinding;
import app.databinding.SearchResultItemBindingImpl;
import app.databinding.SubscriptionDialogBindingImpl;

import app.util.AppHelpers;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps each layout resource to the index handled by getDataBinder.
  public static final SparseIntArray layoutIds;
  static {
    // The capacity of 32 matches the number of entries. Every value is from 1 to 32 and none is 0,
    // because SparseIntArray.get gives 0 for a missing key and getDataBinder treats 0 as an
    // unknown layout. A new layout needs an entry here, a case in getDataBinder with its tag, and
    // the same tag in InnerLayoutIdLookup.
    final SparseIntArray newIdToLayoutIdMap = new SparseIntArray(32);
    newIdToLayoutIdMap.put(R.layout.activity_iab, 1);
    newIdToLayoutIdMap.put(R.layout.activity_paper, 2);
    newIdToLayoutIdMap.put(R.layout.activity_search2, 3);
    newIdToLayoutIdMap.put(R.layout.adapter_iab, 4);
    newIdToLayoutIdMap.put(R.layout.adapter_iabgiftdialog, 5);
    newIdToLayoutIdMap.put(R.layout.adapter_search2, 6);
    newIdToLayoutIdMap.put(R.layout.author_grid_item, 7);
    newIdToLayoutIdMap.put(R.layout.author_item, 8);
    newIdToLayoutIdMap.put(R.layout.collect_item, 9);
    newIdToLayoutIdMap.put(R.layout.dialog_date_select, 10);
    newIdToLayoutIdMap.put(R.layout.dialog_date_select_horizontal, 11);
    newIdToLayoutIdMap.put(R.layout.fragment_author, 12);
    newIdToLayoutIdMap.put(R.layout.fragment_collect, 13);
    newIdToLayoutIdMap.put(R.layout.fragment_collect_udn, 14);
    newIdToLayoutIdMap.put(R.layout.fragment_collect_vip, 15);
    newIdToLayoutIdMap.put(R.layout.fragment_grid_author, 16);
    newIdToLayoutIdMap.put(R.layout.fragment_hami, 17);
    newIdToLayoutIdMap.put(R.layout.fragment_iab, 18);
    newIdToLayoutIdMap.put(R.layout.fragment_member_delete, 19);
    newIdToLayoutIdMap.put(R.layout.fragment_member_for_setting, 20);
    newIdToLayoutIdMap.put(R.layout.fragment_paper, 21);
    newIdToLayoutIdMap.put(R.layout.fragment_paper_bottom, 22);
    newIdToLayoutIdMap.put(R.layout.fragment_paper_content, 23);
    newIdToLayoutIdMap.put(R.layout.fragment_paper_list, 24);
    newIdToLayoutIdMap.put(R.layout.fragment_paper_list_content, 25);
    newIdToLayoutIdMap.put(R.layout.fragment_paper_view_pager, 26);
    newIdToLayoutIdMap.put(R.layout.fragment_question, 27);
    newIdToLayoutIdMap.put(R.layout.fragment_search2, 28);
    newIdToLayoutIdMap.put(R.layout.fragment_search_pager, 29);
    newIdToLayoutIdMap.put(R.layout.item_paper, 30);
    newIdToLayoutIdMap.put(R.layout.item_paper_list, 31);
    newIdToLayoutIdMap.put(R.layout.list_author_item, 32);
    // The static field is assigned only after all 32 puts have run, so other code never reads a
    // partly filled map through layoutIds.
    layoutIds = newIdToLayoutIdMap;
  }

  /**
   * Gives the mappers of the other modules whose layouts this class does not handle. A layout id
   * missing from layoutIds makes getDataBinder return null, which leaves that layout to one of
   * these mappers.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below. Each call builds new mapper
    // instances and a new list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    result.add(new com.galmebex.tools.dynamiclinkmodule.DataBinderMapperImpl());
    result.add(new com.galmebex.tools.pushmodule.DataBinderMapperImpl());
    result.add(new com.galmebex.tools.snslogin.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view,
      int layoutId) {
    // Turns the resource id into a case number. An id that is not in the table gives 0, so it
    // skips the whole block and reaches the null return at the end. For example,
    // R.layout.fragment_collect gives 13.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only layouts this mapper owns get their tag checked. A foreign layout with no tag therefore
    // gives null, not an exception.
    if(localizedLayoutId > 0) {
      // The tag on the root is the string the layout was given, in the form "layout/<name>_0".
      // Each case compares it with equals on the literal, so a tag that is not a String simply
      // fails the match.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to its binding, so this fails
        // fast instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // There is one case for each value in layoutIds, from 1 to 32, so every known layout reaches
      // a case. A case either returns a binding or throws IllegalArgumentException when the tag
      // does not match.
      switch(localizedLayoutId) {
        case 1: {
          // The tag must match exactly. A root inflated from another layout, or one whose tag was
          // replaced, falls through to the throw below, and the message includes the tag it
          // received.
          if ("layout/activity_iab_0".equals(tag)) {
            // The slot count of 2 is one more than the highest index read, bindings[1]. Each slot
            // is then cast to its view type, so a view of another type in a slot throws
            // ClassCastException here, even for slots the constructor does not take.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 2, null, ActivityIabBinding.viewsWithIds);
            FrameLayout frameLayout1 = (FrameLayout) bindings[1];
            // The third argument is the int 0, not a view. The slots mapped above are only cast,
            // and none is passed in.
            ActivityIabBinding binding = new ActivityIabBinding(null, view, 0);
            // -1L sets all 64 bits of the flag word, so no flag starts as clean before
            // invalidateAll below.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // The root's layout tag has been cleared first, then setRootTag is called with the new
            // binding and view. invalidateAll runs last, once the binding is fully set up.
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_iab is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_paper_0".equals(tag)) {
            // There are five slots, indexes 0 to 4. Slots 2 and 3 hold the portrait and landscape
            // included layouts, which are checked below before the binding is built.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 5, null, ActivityPaperBinding.viewsWithIds);
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            FrameLayout frameLayout4 = (FrameLayout) bindings[4];
            // Each included layout must contain all of its required child views.
            Object landscapeInclude = bindings[3];
            // This labelled block is left early by break once every required child is found.
            // Falling out of the nested ifs reaches the throw instead.
            checkLandscape: {
              // A null slot means the layout holds no landscape include, and the whole check is
              // skipped with no error.
              if (landscapeInclude != null) {
                View landscapeRoot = (View) landscapeInclude;
                // missingId is set to the next id before each lookup, so when a lookup returns
                // null it already names the first absent view. For example, if
                // customer_service_land is found but mail_layout_land is not, missingId is
                // R.id.mail_layout_land when the throw runs.
                int missingId = R.id.customer_service_land;
                // Each found child is cast to the type shown. A child with that id but of another
                // type throws ClassCastException instead of the missing-view error.
                if ((TextView) AppHelpers.findChildViewById(R.id.customer_service_land, landscapeRoot) != null) {
                  missingId = R.id.mail_layout_land;
                  if ((LinearLayout) AppHelpers.findChildViewById(R.id.mail_layout_land, landscapeRoot) != null) {
                    missingId = R.id.mainLayout_land;
                    if ((LinearLayout) AppHelpers.findChildViewById(R.id.mainLayout_land, landscapeRoot) != null) {
                      missingId = R.id.msg_land;
                      if ((TextView) AppHelpers.findChildViewById(R.id.msg_land, landscapeRoot) != null) {
                        missingId = R.id.phone_layout_land;
                        if ((LinearLayout) AppHelpers.findChildViewById(R.id.phone_layout_land, landscapeRoot) != null) {
                          missingId = R.id.verify_mail_land;
                          if ((TextView) AppHelpers.findChildViewById(R.id.verify_mail_land, landscapeRoot) != null) {
                            missingId = R.id.verify_phone_land;
                            if ((TextView) AppHelpers.findChildViewById(R.id.verify_phone_land, landscapeRoot) != null) {
                              missingId = R.id.wait_layout_land;
                              if ((LinearLayout) AppHelpers.findChildViewById(R.id.wait_layout_land, landscapeRoot)
                                  != null) {
                                // This cast needs the include's root to be a RelativeLayout, or it
                                // throws ClassCastException. The local is not used after that.
                                RelativeLayout landscapeLayout = (RelativeLayout) landscapeRoot;
                                // All eight children are present, so this skips the throw.
                                break checkLandscape;
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
                // The message adds the full resource name of the first missing id, which
                // getResourceName gets from the include's own Resources. The check runs in a fixed
                // order, customer_service_land through wait_layout_land, so only the first gap is
                // reported.
                throw new NullPointerException("Missing required view with ID: "
                    .concat(landscapeRoot.getResources().getResourceName(missingId)));
              }
            }
            // The portrait include gets the same eight checks as the landscape one, against ids
            // without the _land suffix, and has the same rules: a null slot skips it and the first
            // absent id is reported.
            Object portraitInclude = bindings[2];
            checkPortrait: {
              if (portraitInclude != null) {
                View portraitRoot = (View) portraitInclude;
                // The id is moved forward before each lookup, as in the landscape check, so
                // missingId at the throw is the first child not found.
                int missingId = R.id.customer_service;
                if ((TextView) AppHelpers.findChildViewById(R.id.customer_service, portraitRoot) != null) {
                  missingId = R.id.mail_layout;
                  if ((LinearLayout) AppHelpers.findChildViewById(R.id.mail_layout, portraitRoot) != null) {
                    missingId = R.id.mainLayout;
                    if ((LinearLayout) AppHelpers.findChildViewById(R.id.mainLayout, portraitRoot) != null) {
                      missingId = R.id.msg;
                      if ((TextView) AppHelpers.findChildViewById(R.id.msg, portraitRoot) != null) {
                        missingId = R.id.phone_layout;
                        if ((LinearLayout) AppHelpers.findChildViewById(R.id.phone_layout, portraitRoot) != null) {
                          missingId = R.id.verify_mail;
                          if ((TextView) AppHelpers.findChildViewById(R.id.verify_mail, portraitRoot) != null) {
                            missingId = R.id.verify_phone;
                            if ((TextView) AppHelpers.findChildViewById(R.id.verify_phone, portraitRoot) != null) {
                              missingId = R.id.wait_layout;
                              if ((LinearLayout) AppHelpers.findChildViewById(R.id.wait_layout, portraitRoot) != null) {
                                // The portrait root must be a RelativeLayout or this cast throws.
                                // The check itself needs only this cast.
                                RelativeLayout portraitLayout = (RelativeLayout) portraitRoot;
                                break checkPortrait;
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
                // This is reached only when a portrait child lookup returns null. The message
                // names that child by resource name.
                throw new NullPointerException("Missing required view with ID: "
                    .concat(portraitRoot.getResources().getResourceName(missingId)));
              }
            }
            // The binding is built only after both includes pass, so a missing child means no
            // binding is made. Of the mapped views, only slot 1 is passed in.
            ActivityPaperBinding binding = new ActivityPaperBinding(null, view, relativeLayout1);
            binding.dirtyFlags = -1L;
            // contentLayout is a field of the new binding. Its tag is cleared along with the
            // root's before setRootTag.
            binding.contentLayout.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_paper is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_search2_0".equals(tag)) {
            // activity_search2 maps to SearchContainerBinding, with the same two-slot shape as
            // case 1: slot 0 is a ConstraintLayout and slot 1 a FrameLayout, and the constructor
            // again takes 0 and no views.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 2, null, SearchContainerBinding.viewsWithIds);
            FrameLayout frameLayout1 = (FrameLayout) bindings[1];
            SearchContainerBinding binding = new SearchContainerBinding(null, view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_search2 is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/adapter_iab_0".equals(tag)) {
            // The constructor here takes only the root view. No slots are mapped and no flags or
            // tags are set in this method, unlike the mapped cases.
            return new ProductDetailBinding(view);
          }
          throw new IllegalArgumentException("The tag for adapter_iab is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/adapter_iabgiftdialog_0".equals(tag)) {
            // Three slots, 0 to 2, and all of them go to the constructor: the root RelativeLayout,
            // an ImageView and a TextView.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 3, null, GiftItemBindingImpl.sViewsWithIds);
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            ImageView imageView2 = (ImageView) bindings[2];
            TextView textView1 = (TextView) bindings[1];
            GiftItemBindingImpl binding = new GiftItemBindingImpl(null, view, relativeLayout0, imageView2, textView1);
            binding.mDirtyFlags = -1L;
            // Tags are cleared on the binding's rootLayout and nameText fields before setRootTag.
            // The ImageView's tag is left as it is.
            binding.rootLayout.setTag(null);
            binding.nameText.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for adapter_iabgiftdialog is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/adapter_search2_0".equals(tag)) {
            // Seven slots, 0 to 6. The constructor takes slots 4, 5, 1 and 2, while slots 3 and 6
            // are only cast, to CardView and TextView.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 7, null, SearchResultItemBindingImpl.sViewsWithIds);
            ImageView imageView4 = (ImageView) bindings[4];
            TextView textView6 = (TextView) bindings[6];
            TextView textView5 = (TextView) bindings[5];
            CardView cardView3 = (CardView) bindings[3];
            TextView textView1 = (TextView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            SearchResultItemBindingImpl binding = new SearchResultItemBindingImpl(null, view, imageView4, textView5,
                textView1, textView2);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.titleText.setTag(null);
            binding.providerText.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for adapter_search2 is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/author_grid_item_0".equals(tag)) {
            // As in case 4, the binding gets only the root view, and any view lookup happens in
            // its constructor.
            return new AuthorBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for author_grid_item is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/author_item_0".equals(tag)) {
            // The author_item layout gives an ArticleHeadlineBindingImpl. The slot count of 18
            // covers indexes 0 to 17, and all of them are cast even though the constructor takes
            // only six: slots 0, 4, 15, 1, 2 and 7.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 18, null, ArticleHeadlineBindingImpl.viewIds);
            CardView cardView3 = (CardView) bindings[3];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
            RelativeLayout relativeLayout10 = (RelativeLayout) bindings[10];
            ImageView imageView8 = (ImageView) bindings[8];
            View view17 = (View) bindings[17];
            LinearLayout linearLayout14 = (LinearLayout) bindings[14];
            ImageButton imageButton15 = (ImageButton) bindings[15];
            RelativeLayout relativeLayout9 = (RelativeLayout) bindings[9];
            ImageButton imageButton16 = (ImageButton) bindings[16];
            LinearLayout linearLayout5 = (LinearLayout) bindings[5];
            TextView textView12 = (TextView) bindings[12];
            ImageView imageView11 = (ImageView) bindings[11];
            TextView textView1 = (TextView) bindings[1];
            RelativeLayout relativeLayout13 = (RelativeLayout) bindings[13];
            TextView textView2 = (TextView) bindings[2];
            ImageView imageView7 = (ImageView) bindings[7];
            RelativeLayout relativeLayout6 = (RelativeLayout) bindings[6];
            ArticleHeadlineBindingImpl binding = new ArticleHeadlineBindingImpl(null, view, relativeLayout0,
                relativeLayout4, imageButton15, textView1, textView2, imageView7);
            // The flags are reset after construction and before the three field tags are cleared.
            // invalidateAll stays last, after setRootTag.
            binding.dirtyFlags = -1L;
            // Only contentLayout, timeView and headlineView have their tags cleared. Views held
            // only in the local slot variables keep whatever tags they had.
            binding.contentLayout.setTag(null);
            binding.timeView.setTag(null);
            binding.headlineView.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for author_item is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/collect_item_0".equals(tag)) {
            // collect_item maps to ArticleListItemBindingImpl, also with 18 slots, 0 to 17. The
            // constructor takes five of them: slots 0, 13, 15, 16 and 5.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 18, null, ArticleListItemBindingImpl.viewIds);
            CardView cardView1 = (CardView) bindings[1];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            RelativeLayout relativeLayout2 = (RelativeLayout) bindings[2];
            RelativeLayout relativeLayout8 = (RelativeLayout) bindings[8];
            ImageView imageView6 = (ImageView) bindings[6];
            View view17 = (View) bindings[17];
            LinearLayout linearLayout12 = (LinearLayout) bindings[12];
            ImageButton imageButton13 = (ImageButton) bindings[13];
            RelativeLayout relativeLayout7 = (RelativeLayout) bindings[7];
            ImageButton imageButton14 = (ImageButton) bindings[14];
            LinearLayout linearLayout3 = (LinearLayout) bindings[3];
            TextView textView10 = (TextView) bindings[10];
            ImageView imageView9 = (ImageView) bindings[9];
            TextView textView15 = (TextView) bindings[15];
            RelativeLayout relativeLayout11 = (RelativeLayout) bindings[11];
            TextView textView16 = (TextView) bindings[16];
            ImageView imageView5 = (ImageView) bindings[5];
            RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
            ArticleListItemBindingImpl binding = new ArticleListItemBindingImpl(null, view, relativeLayout0,
                imageButton13, textView15, textView16, imageView5);
            binding.dirtyFlags = -1L;
            // Only rootLayout has its tag cleared in this case. The other views passed to the
            // constructor keep their tags.
            binding.rootLayout.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for collect_item is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/dialog_date_select_0".equals(tag)) {
            // Eleven slots, 0 to 10. Here the RadioGroup is at slot 3 and its seven RadioButtons
            // are at slots 4 to 10. Only the group is passed to the constructor.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 11, null, PaperDateBinding.viewIndexes);
            RadioButton radioButton4 = (RadioButton) bindings[4];
            RadioButton radioButton5 = (RadioButton) bindings[5];
            RadioButton radioButton6 = (RadioButton) bindings[6];
            RadioButton radioButton7 = (RadioButton) bindings[7];
            RadioButton radioButton8 = (RadioButton) bindings[8];
            RadioButton radioButton9 = (RadioButton) bindings[9];
            RadioButton radioButton10 = (RadioButton) bindings[10];
            RadioGroup radioGroup3 = (RadioGroup) bindings[3];
            TextView textView1 = (TextView) bindings[1];
            View view2 = (View) bindings[2];
            // The buttons are cast but not handed over, so the binding reaches them only through
            // the group or its own lookups.
            PaperDateBinding binding = new PaperDateBinding(null, view, radioGroup3);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_date_select is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/dialog_date_select_horizontal_0".equals(tag)) {
            // The horizontal variant uses the same 11 slots, arranged differently: the group is at
            // slot 1, the buttons at 2 to 8, the TextView at 9 and a plain View at 10. Slot
            // indexes cannot be copied between the two date layouts.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 11, null, DateSelectBindingImpl.sViewsWithIds);
            RadioButton radioButton2 = (RadioButton) bindings[2];
            RadioButton radioButton3 = (RadioButton) bindings[3];
            RadioButton radioButton4 = (RadioButton) bindings[4];
            RadioButton radioButton5 = (RadioButton) bindings[5];
            RadioButton radioButton6 = (RadioButton) bindings[6];
            RadioButton radioButton7 = (RadioButton) bindings[7];
            RadioButton radioButton8 = (RadioButton) bindings[8];
            RadioGroup radioGroup1 = (RadioGroup) bindings[1];
            TextView textView9 = (TextView) bindings[9];
            View view10 = (View) bindings[10];
            // As in case 10, only the RadioGroup goes to the constructor, and the root
            // ConstraintLayout is cleared through slot 0.
            DateSelectBindingImpl binding = new DateSelectBindingImpl(null, view, radioGroup1);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_date_select_horizontal is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/fragment_author_0".equals(tag)) {
            // Thirteen slots, 0 to 12. The constructor takes eleven of them. Slot 3, a
            // RelativeLayout, and slot 10, a plain View, are only cast.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 13, null, AuthorBindingImpl2.sViewsWithIds);
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            TextView textView2 = (TextView) bindings[2];
            ImageView imageView9 = (ImageView) bindings[9];
            RelativeLayout relativeLayout8 = (RelativeLayout) bindings[8];
            RecyclerView recyclerView5 = (RecyclerView) bindings[5];
            TextView textView1 = (TextView) bindings[1];
            RecyclerView recyclerView11 = (RecyclerView) bindings[11];
            ImageView imageView4 = (ImageView) bindings[4];
            ImageView imageView6 = (ImageView) bindings[6];
            FrameLayout frameLayout12 = (FrameLayout) bindings[12];
            View view10 = (View) bindings[10];
            // Slot 7 must be a NestedScrollView. It is passed to the constructor as its last
            // argument.
            NestedScrollView scrollView7 = (NestedScrollView) bindings[7];
            RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
            AuthorBindingImpl2 binding = new AuthorBindingImpl2(null, view, relativeLayout0, textView2, imageView9,
                relativeLayout8, recyclerView5, textView1, recyclerView11, imageView4, imageView6, frameLayout12,
                scrollView7);
            binding.mDirtyFlags = -1L;
            // The tags on topLayout, closeButton and authorName are cleared, in that order, before
            // setRootTag.
            binding.topLayout.setTag(null);
            binding.closeButton.setTag(null);
            binding.authorName.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_author is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/fragment_collect_0".equals(tag)) {
            // Three slots: the root RelativeLayout at 0, a TabLayout at 1 and a FrameLayout at 2.
            // The constructor takes slots 2 and 1, in that order.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 3, null, FragmentCollectBinding.viewsWithIds);
            FrameLayout frameLayout2 = (FrameLayout) bindings[2];
            TabLayout tabLayout1 = (TabLayout) bindings[1];
            FragmentCollectBinding binding = new FragmentCollectBinding(null, view, frameLayout2, tabLayout1);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_collect is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/fragment_collect_udn_0".equals(tag)) {
            // Five slots. The constructor takes the RecyclerView at 1 and the ConstraintLayout at
            // 2, while slots 3 and 4 are only cast. Case 15 uses the same shape with its own
            // binding class and view ids.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 5, null, FragmentCollectUdnBinding.viewsWithIds);
            RecyclerView recyclerView1 = (RecyclerView) bindings[1];
            ImageView imageView3 = (ImageView) bindings[3];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
            TextView textView4 = (TextView) bindings[4];
            FragmentCollectUdnBinding binding = new FragmentCollectUdnBinding(null, view, recyclerView1,
                constraintLayout2);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_collect_udn is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/fragment_collect_vip_0".equals(tag)) {
            // This has the same five-slot shape as case 14, with a separate binding class whose
            // viewsWithIds array sets where each view lands.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 5, null, FragmentCollectVipBinding.viewsWithIds);
            RecyclerView recyclerView1 = (RecyclerView) bindings[1];
            ImageView imageView3 = (ImageView) bindings[3];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
            TextView textView4 = (TextView) bindings[4];
            FragmentCollectVipBinding binding = new FragmentCollectVipBinding(null, view, recyclerView1,
                constraintLayout2);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_collect_vip is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/fragment_grid_author_0".equals(tag)) {
            // Four slots, 0 to 3. The constructor takes slots 0, 3 and 2. Slot 1, a
            // RelativeLayout, is only cast.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 4, null, AuthorListBinding.sViewsWithIds);
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            RecyclerView recyclerView3 = (RecyclerView) bindings[3];
            ImageView imageView2 = (ImageView) bindings[2];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            AuthorListBinding binding = new AuthorListBinding(null, view, relativeLayout0, recyclerView3, imageView2);
            binding.mDirtyFlags = -1L;
            // topLayout is the field that holds slot 0, the root, given the constructor's argument
            // order, so clearing it here clears the root's layout tag.
            binding.topLayout.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_grid_author is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/fragment_hami_0".equals(tag)) {
            // Nine slots, 0 to 8, with a LinearLayout root. The constructor takes the three
            // Buttons at 7, 8 and 6 and the ImageView at 1, in that order. The TextViews at 2, 3
            // and 4 and the ImageView at 5 are only cast.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 9, null, DialogBinding.sViewsWithIds);
            Button button7 = (Button) bindings[7];
            Button button8 = (Button) bindings[8];
            Button button6 = (Button) bindings[6];
            TextView textView4 = (TextView) bindings[4];
            ImageView imageView5 = (ImageView) bindings[5];
            TextView textView3 = (TextView) bindings[3];
            ImageView imageView1 = (ImageView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            DialogBinding binding = new DialogBinding(null, view, button7, button8, button6, imageView1);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_hami is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/fragment_iab_0".equals(tag)) {
            // The binding is built from the root view alone, like cases 4, 7 and 20.
            return new IabFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_iab is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/fragment_member_delete_0".equals(tag)) {
            // Seven slots, and all seven are passed to the constructor in the order 0, 4, 3, 1, 2,
            // 5, 6. The constructor's parameter order does not follow slot order.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 7, null, SubscriptionDialogBindingImpl.sViewsWithIds);
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
            RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
            ImageView imageView1 = (ImageView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            TextView textView5 = (TextView) bindings[5];
            TextView textView6 = (TextView) bindings[6];
            SubscriptionDialogBindingImpl binding = new SubscriptionDialogBindingImpl(null, view, linearLayout0,
                relativeLayout4, relativeLayout3, imageView1, textView2, textView5, textView6);
            binding.mDirtyFlags = -1L;
            // Only rootLayout, which was given slot 0, has its tag cleared before setRootTag.
            binding.rootLayout.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_member_delete is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/fragment_member_for_setting_0".equals(tag)) {
            // This binding also takes only the root view, so this method maps no slots for it.
            return new MemberProfileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_for_setting is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/fragment_paper_0".equals(tag)) {
            // Three slots, all passed to the constructor: a PhotoView at 1, a RelativeLayout at 2
            // and the root RelativeLayout at 0.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 3, null, NewsPaperItemBindingImpl.viewIds);
            PhotoView photoView1 = (PhotoView) bindings[1];
            RelativeLayout relativeLayout2 = (RelativeLayout) bindings[2];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            NewsPaperItemBindingImpl binding = new NewsPaperItemBindingImpl(null, view, photoView1, relativeLayout2,
                relativeLayout0);
            binding.dirtyFlags = -1L;
            // Only clickLayout's tag is cleared here. The root's tag is not cleared through a slot
            // cast in this case.
            binding.clickLayout.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_paper is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/fragment_paper_bottom_0".equals(tag)) {
            // Six slots with a CoordinatorLayout root. The constructor takes slot 2, a
            // RelativeLayout, and slot 5, a RecyclerView. Slots 1, 3 and 4 are only cast.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 6, null, PaperBottomSheetBinding.viewIndexes);
            ImageView imageView4 = (ImageView) bindings[4];
            RelativeLayout relativeLayout2 = (RelativeLayout) bindings[2];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            RecyclerView recyclerView5 = (RecyclerView) bindings[5];
            TextView textView3 = (TextView) bindings[3];
            PaperBottomSheetBinding binding = new PaperBottomSheetBinding(null, view, relativeLayout2, recyclerView5);
            binding.dirtyFlags = -1L;
            ((CoordinatorLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_paper_bottom is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/fragment_paper_content_0".equals(tag)) {
            // Four slots. The constructor takes the ImageView at 2 and the TextView at 3. Slot 1,
            // a RelativeLayout, is only cast.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 4, null, ArticleTopBarBindingImpl.sViewsWithIds);
            ImageView imageView2 = (ImageView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            ArticleTopBarBindingImpl binding = new ArticleTopBarBindingImpl(null, view, imageView2, textView3);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_paper_content is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/fragment_paper_list_0".equals(tag)) {
            // Three slots: a NestedScrollView at 1 and a RecyclerView at 2. As in case 1, the
            // constructor takes the int 0 and no views.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 3, null, PaperListBinding.viewIndexes);
            RecyclerView recyclerView2 = (RecyclerView) bindings[2];
            NestedScrollView scrollView1 = (NestedScrollView) bindings[1];
            PaperListBinding binding = new PaperListBinding(null, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_paper_list is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/fragment_paper_list_content_0".equals(tag)) {
            // Four slots with a RelativeLayout root. The constructor takes 0 and none of the
            // mapped views, which are still cast to their types.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 4, null, PaperListContentBinding.viewIndexes);
            ImageView imageView2 = (ImageView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            PaperListContentBinding binding = new PaperListContentBinding(null, view, 0);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_paper_list_content is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/fragment_paper_view_pager_0".equals(tag)) {
            // Nineteen slots, 0 to 18. The constructor takes thirteen of them. Slots 1, 4, 7, 9,
            // 11 and 14 are only cast. The ViewPager2 at slot 2 is the last argument.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 19, null, FragmentPaperViewPagerBinding.viewsWithIds);
            ImageView imageView11 = (ImageView) bindings[11];
            ImageView imageView5 = (ImageView) bindings[5];
            RelativeLayout relativeLayout6 = (RelativeLayout) bindings[6];
            FrameLayout frameLayout15 = (FrameLayout) bindings[15];
            ImageView imageView7 = (ImageView) bindings[7];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            RelativeLayout relativeLayout10 = (RelativeLayout) bindings[10];
            RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
            ImageView imageView17 = (ImageView) bindings[17];
            ImageView imageView16 = (ImageView) bindings[16];
            ImageView imageView18 = (ImageView) bindings[18];
            TextView textView9 = (TextView) bindings[9];
            TextView textView12 = (TextView) bindings[12];
            TextView textView13 = (TextView) bindings[13];
            TextView textView8 = (TextView) bindings[8];
            RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
            View view14 = (View) bindings[14];
            ViewPager2 viewPager2 = (ViewPager2) bindings[2];
            FragmentPaperViewPagerBinding binding = new FragmentPaperViewPagerBinding(null, view, imageView5,
                relativeLayout6, frameLayout15, constraintLayout0, relativeLayout10, relativeLayout3, imageView17,
                imageView16, imageView18, textView12, textView13, textView8, viewPager2);
            binding.dirtyFlags = -1L;
            // rootLayout is the binding field given slot 0, the ConstraintLayout root, so its
            // layout tag is cleared here before setRootTag.
            binding.rootLayout.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_paper_view_pager is invalid. Received: " + tag);
        }
        case 27: {
          if ("layout/fragment_question_0".equals(tag)) {
            // Five slots, all passed to the constructor in the order 2, 0, 3, 4, 1. Slot 4 must be
            // a WebView.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 5, null, FragmentQuestionBinding.viewsWithIds);
            TextView textView2 = (TextView) bindings[2];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            ImageButton imageButton3 = (ImageButton) bindings[3];
            WebView webView4 = (WebView) bindings[4];
            FragmentQuestionBinding binding = new FragmentQuestionBinding(null, view, textView2, linearLayout0,
                imageButton3, webView4, relativeLayout1);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_question is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/fragment_search2_0".equals(tag)) {
            // Ten slots, 0 to 9. The constructor takes slots 4, 2, 1, 5 and 6. Slots 3, 7, 8 and 9
            // are only cast.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 10, null, FullScreenSearchBinding.viewIds);
            TextView textView4 = (TextView) bindings[4];
            ImageView imageView3 = (ImageView) bindings[3];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
            ProgressBar progressBar1 = (ProgressBar) bindings[1];
            RecyclerView recyclerView5 = (RecyclerView) bindings[5];
            ImageView imageView7 = (ImageView) bindings[7];
            TextView textView8 = (TextView) bindings[8];
            TextView textView9 = (TextView) bindings[9];
            ConstraintLayout constraintLayout6 = (ConstraintLayout) bindings[6];
            FullScreenSearchBinding binding = new FullScreenSearchBinding(null, view, textView4, constraintLayout2,
                progressBar1, recyclerView5, constraintLayout6);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // The ProgressBar's tag is cleared through the binding field, and the root's through
            // slot 0. Both happen before setRootTag.
            binding.progressBar.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_search2 is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/fragment_search_pager_0".equals(tag)) {
            // Nineteen slots, 0 to 18. The constructor takes fifteen. Slots 10 and 16 to 18 are
            // only cast, except slot 17, which is passed. Slot 12 must be an EditText and slot 14
            // a ViewPager2.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 19, null, SearchBinding.sViewsWithIds);
            ImageView imageView16 = (ImageView) bindings[16];
            ImageView imageView17 = (ImageView) bindings[17];
            TextView textView18 = (TextView) bindings[18];
            View view3 = (View) bindings[3];
            TextView textView2 = (TextView) bindings[2];
            View view9 = (View) bindings[9];
            TextView textView8 = (TextView) bindings[8];
            ImageView imageView11 = (ImageView) bindings[11];
            ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
            ConstraintLayout constraintLayout10 = (ConstraintLayout) bindings[10];
            ImageView imageView13 = (ImageView) bindings[13];
            EditText editText12 = (EditText) bindings[12];
            ConstraintLayout constraintLayout15 = (ConstraintLayout) bindings[15];
            View view5 = (View) bindings[5];
            TextView textView4 = (TextView) bindings[4];
            ViewPager2 viewPager14 = (ViewPager2) bindings[14];
            View view7 = (View) bindings[7];
            TextView textView6 = (TextView) bindings[6];
            // The argument order follows the constructor, not the slots. For example, slot 17
            // comes first and slot 6 last.
            SearchBinding binding = new SearchBinding(null, view, imageView17, view3, textView2, view9, textView8,
                imageView11, constraintLayout1, imageView13, editText12, constraintLayout15, view5, textView4,
                viewPager14, view7, textView6);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_search_pager is invalid. Received: " + tag);
        }
        case 30: {
          if ("layout/item_paper_0".equals(tag)) {
            // Six slots. The constructor takes the ImageView at 3 and the TextView at 1. Slots 2,
            // 4 and 5 are only cast.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 6, null, PaperPageBindingImpl.sViewsWithIds);
            ImageView imageView3 = (ImageView) bindings[3];
            LinearLayout linearLayout5 = (LinearLayout) bindings[5];
            RelativeLayout relativeLayout2 = (RelativeLayout) bindings[2];
            TextView textView1 = (TextView) bindings[1];
            View view4 = (View) bindings[4];
            PaperPageBindingImpl binding = new PaperPageBindingImpl(null, view, imageView3, textView1);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // The tag is cleared on titleText, which holds slot 1, and on the root through slot 0.
            binding.titleText.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_paper is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/item_paper_list_0".equals(tag)) {
            // Six slots. The constructor takes the ImageView at 1 and the TextView at 2. The
            // CardView at 3 and the ImageViews at 4 and 5 are only cast.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 6, null, PhotoItemBinding.viewIds);
            CardView cardView3 = (CardView) bindings[3];
            ImageView imageView4 = (ImageView) bindings[4];
            ImageView imageView5 = (ImageView) bindings[5];
            ImageView imageView1 = (ImageView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            PhotoItemBinding binding = new PhotoItemBinding(null, view, imageView1, textView2);
            binding.mDirtyFlags = -1L;
            // Three tags are cleared: the binding's imageView, the root through slot 0, and
            // titleText. All three happen before setRootTag.
            binding.imageView.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.titleText.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_paper_list is invalid. Received: " + tag);
        }
        case 32: {
          if ("layout/list_author_item_0".equals(tag)) {
            // Four slots, all passed to the constructor in the order 3, 0, 1, 2.
            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(null, view, 4, null, AuthorRelativeBindingImpl.viewIds);
            ImageView imageView3 = (ImageView) bindings[3];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            TextView textView1 = (TextView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            AuthorRelativeBindingImpl binding = new AuthorRelativeBindingImpl(null, view, imageView3, relativeLayout0,
                textView1, textView2);
            binding.dirtyFlags = -1L;
            // Tags are cleared on authorLayout, nameText and roleText, the fields given slots 0, 1
            // and 2. The ImageView at slot 3 keeps its tag.
            binding.authorLayout.setTag(null);
            binding.nameText.setTag(null);
            binding.roleText.setTag(null);
            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for list_author_item is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the layout id is not in layoutIds, because every value from 1 to
    // 32 has a case that returns or throws.
    return null;
  }

  /**
   * The overload for several root views reads only the first view's tag. It returns null on every
   * path, including a known layout whose tag is present.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
      int layoutId) {
    // An empty array gives null before any lookup. A null array would fail here with
    // NullPointerException when its length is read.
    if(views.length == 0) {
      return null;
    }
    // As in the single-view overload, an id missing from layoutIds gives 0 and skips the tag
    // check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // This keeps the same rule as the single-view overload: a known layout with an untagged
        // first root throws, not returns null.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Looks up the name of a variable id in InnerBrLookup. SparseArray.get gives null for an id with
   * no entry, so 2 gives null while 0 gives "_all" and 16 gives "viewModel".
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * This is the reverse of the tag checks in getDataBinder. It turns a root tag back into its
   * layout resource id, with 0 meaning unknown, the same value layoutIds uses for a missing key.
   */
  @Override
  public final int getLayoutId(String tag) {
    // HashMap accepts a null key, so this check is what makes a null tag give 0 rather than a
    // lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives null from the map. The check avoids unboxing null, which would throw
    // NullPointerException. For example, "layout/item_paper_0" gives R.layout.item_paper, which
    // layoutIds maps to 30.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The tag each layout's root carries, mapped to its layout id; the keys are exactly the tags
   * getDataBinder checks.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 32 matches the 32 puts below. Each key must be exactly the string its
     * getDataBinder case compares against, or getLayoutId and getDataBinder would disagree about a
     * layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      sKeys.put("layout/activity_iab_0", R.layout.activity_iab);
      sKeys.put("layout/activity_paper_0", R.layout.activity_paper);
      sKeys.put("layout/activity_search2_0", R.layout.activity_search2);
      sKeys.put("layout/adapter_iab_0", R.layout.adapter_iab);
      sKeys.put("layout/adapter_iabgiftdialog_0", R.layout.adapter_iabgiftdialog);
      sKeys.put("layout/adapter_search2_0", R.layout.adapter_search2);
      sKeys.put("layout/author_grid_item_0", R.layout.author_grid_item);
      sKeys.put("layout/author_item_0", R.layout.author_item);
      sKeys.put("layout/collect_item_0", R.layout.collect_item);
      sKeys.put("layout/dialog_date_select_0", R.layout.dialog_date_select);
      sKeys.put("layout/dialog_date_select_horizontal_0", R.layout.dialog_date_select_horizontal);
      sKeys.put("layout/fragment_author_0", R.layout.fragment_author);
      sKeys.put("layout/fragment_collect_0", R.layout.fragment_collect);
      sKeys.put("layout/fragment_collect_udn_0", R.layout.fragment_collect_udn);
      sKeys.put("layout/fragment_collect_vip_0", R.layout.fragment_collect_vip);
      sKeys.put("layout/fragment_grid_author_0", R.layout.fragment_grid_author);
      sKeys.put("layout/fragment_hami_0", R.layout.fragment_hami);
      sKeys.put("layout/fragment_iab_0", R.layout.fragment_iab);
      sKeys.put("layout/fragment_member_delete_0", R.layout.fragment_member_delete);
      sKeys.put("layout/fragment_member_for_setting_0", R.layout.fragment_member_for_setting);
      sKeys.put("layout/fragment_paper_0", R.layout.fragment_paper);
      sKeys.put("layout/fragment_paper_bottom_0", R.layout.fragment_paper_bottom);
      sKeys.put("layout/fragment_paper_content_0", R.layout.fragment_paper_content);
      sKeys.put("layout/fragment_paper_list_0", R.layout.fragment_paper_list);
      sKeys.put("layout/fragment_paper_list_content_0", R.layout.fragment_paper_list_content);
      sKeys.put("layout/fragment_paper_view_pager_0", R.layout.fragment_paper_view_pager);
      sKeys.put("layout/fragment_question_0", R.layout.fragment_question);
      sKeys.put("layout/fragment_search2_0", R.layout.fragment_search2);
      sKeys.put("layout/fragment_search_pager_0", R.layout.fragment_search_pager);
      sKeys.put("layout/item_paper_0", R.layout.item_paper);
      sKeys.put("layout/item_paper_list_0", R.layout.item_paper_list);
      sKeys.put("layout/list_author_item_0", R.layout.list_author_item);
    }

    /**
     * The private constructor means the class only holds its static table.
     */
    private InnerLayoutIdLookup() {}
  }

  /**
   * The names of the bound variables, by the ids the bindings' setVariable take.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 10 matches the ten ids put below. The ids are not contiguous: 2, 3, 5 and
     * others have no entry and look up as null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is "_all", the entry that stands for every variable rather than a single name.
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
      sKeys.put(4, "author");
      sKeys.put(6, "newsPaper");
      sKeys.put(7, "gift");
      sKeys.put(8, "item");
      sKeys.put(12, "product");
      sKeys.put(14, "salesRecord");
      sKeys.put(16, "viewModel");
      sKeys.put(17, "model");
    }

    /**
     * The class is never instantiated, so only its static table is used, read through
     * convertBrIdToString.
     */
    private InnerBrLookup() {}
  }
}
