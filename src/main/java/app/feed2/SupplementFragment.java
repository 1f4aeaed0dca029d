/*
 * Shows one supplement article from channelList: headline, optional photo, a sound button when TTS
 * is enabled, and a saved toggle. onCreateView reads the arguments and gives the three clickable
 * views FragmentClickListener with modes 0, 1 and 2. Those listeners read this fragment's public
 * fields at click time. updateReadState only queries the read state, while applyReadColor, used on
 * a row tap, calls markRead and styles the title when it returns true.
 */
package app.feed2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.ArticleFlags;
import app.news.store.NewsDatabase;
import com.galmebex.news.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplementFragment extends Fragment {

    public RelativeLayout supplementLayout;  //整個 list
    public ImageView imageView;
    public TextView titleView,dotView;
    public ImageButton soundButton,collectionButton;

    public NewsDatabase userPrefs;
    public JSONArray channelList = new JSONArray();
    public String subCategoryName;
    /**
     * listPosition comes from the list_position argument and is passed on to sendSaveEvent, while
     * position indexes channelList.
     */
    public int listPosition;
    public int position = 0;
    /**
     * Static and shared by every instance. If it is null, onCreateView stops at applyTitleTextSize
     * with only the headline text set.
     */
    public static HomeFeedAdapter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.supplement_v1_fragment, container, false);
        userPrefs = NewsDatabase.getInstance(requireContext());
        try {
            channelList = new JSONArray(getArguments().getString("channel_list"));
            subCategoryName = getArguments().getString("subCategoryName");
            position = getArguments().getInt("position");
            getArguments().getInt("mTextSizeLevel");
            listPosition = getArguments().getInt("list_position");
            titleView = (TextView) rootView.findViewById(R.id.title);
            imageView = (ImageView) rootView.findViewById(R.id.image);
            supplementLayout = (RelativeLayout) rootView.findViewById(R.id.supplement_layout);
            soundButton = (ImageButton) rootView.findViewById(R.id.icon_sound);
            collectionButton = (ImageButton) rootView.findViewById(R.id.list_item_collection);
            dotView = (TextView) rootView.findViewById(R.id.dot);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // 設置 title
            titleView.setText(channelList.getJSONObject(position).getJSONObject("entity").getString("headline"));
            // Reached only when entity.headline exists; a missing key ends the block before the
            // image, buttons and listeners are set up.
            presenter.applyTitleTextSize(titleView, "headline");
            updateReadState(titleView, channelList.getJSONObject(position));
            // 設置圖
            if (channelList.getJSONObject(position).has("photoList")) {
                // Runs only when a photoList object exists; without one, no image or placeholder
                // is loaded.
                com.bumptech.glide.Glide.with(getContext())  // glide
                        .load(channelList.getJSONObject(position).getJSONObject("photoList").getString("fileName"))
                        .placeholder(R.mipmap.bg_content_default_vip) //替換圖
                        .centerCrop()
                        .into((ImageView) imageView);
            }
            //  影音
            if (channelList.getJSONObject(position).has("info") && channelList.getJSONObject(position).getJSONObject("info").has("showTts") && channelList.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0) {
                // Shown only when info.showTts exists and is non-zero; missing keys hide the
                // button and dot instead of throwing.
                soundButton.setVisibility(View.VISIBLE);
                dotView.setVisibility(View.VISIBLE);
            } else {
                soundButton.setVisibility(View.GONE);
                dotView.setVisibility(View.GONE);

            }


            // 進入內容頁
            supplementLayout.setOnClickListener(new FragmentClickListener(this,0));

            //  影音
            soundButton.setOnClickListener(new FragmentClickListener(this,1));


            // 收藏
            if (presenter.isSaved(channelList.getJSONObject(position))){
                // The toggle starts from isSaved, so the first tap in FragmentClickListener picks
                // remove or save to match.
                collectionButton.setSelected(true);
            }else {
                collectionButton.setSelected(false);
            }

            // 收藏
           collectionButton.setOnClickListener(new FragmentClickListener(this,2));


        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }


    /**
     * Looks up the read state by info.articleId when info exists, otherwise by uid, and applies
     * the read style with 179 when isRead is true.
     */
    public void updateReadState(TextView textView, JSONObject articleObject) throws JSONException {
        if (articleObject.has("info")){
            if (userPrefs.isRead(String.valueOf(articleObject.getJSONObject("info").getInt("articleId")))){ //以及讀過改變顏色
                ArticleFlags.applyReadStyle(textView,179);
            }else{
                // Setting the color to its current value leaves an unread title looking as it did.
                textView.setTextColor(textView.getCurrentTextColor());
            }
        }else if (articleObject.has("uid")){
            if (userPrefs.isRead(articleObject.getString("uid"))){ //以及讀過改變顏色
                ArticleFlags.applyReadStyle(textView,179);
            }else{
                textView.setTextColor(textView.getCurrentTextColor());
            }
        }else {
            textView.setTextColor(textView.getCurrentTextColor());
        }
    }

    /**
     * Uses the same lookup order as updateReadState, but through markRead and with no else
     * branches, so a false result leaves the title as it is.
     */
    public static void applyReadColor(SupplementFragment mobj, TextView titleView, JSONObject articleObject) throws JSONException {
        if (articleObject.has("info")){
            if (mobj.userPrefs.markRead(String.valueOf(articleObject.getJSONObject("info").getInt("articleId")))){ //以及讀過改變顏色
                ArticleFlags.applyReadStyle(titleView,179);
            }
        }else if (articleObject.has("uid")){
            if (mobj.userPrefs.markRead(articleObject.getString("uid"))){ //以及讀過改變顏色
                ArticleFlags.applyReadStyle(titleView,179);
            }
        }
    }


}
