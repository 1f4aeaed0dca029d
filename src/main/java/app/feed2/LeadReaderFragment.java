/*
 * Shows one author card from channelList at the given position: name, title, description, a
 * circular photo and a list of the author's articles. newInstance serializes its JSON arrays into
 * the arguments Bundle. onCreateView parses them back, binds the views, sizes the text through
 * HomeFeedAdapter and hands the article list to LeadReaderAdapter. Tablets get a larger photo, a
 * taller author block and a different background.
 */
package app.feed2;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed3.LeadReaderAdapter;
import app.news.store.NewsDatabase;
import app.scroll.BindingClickListener;
import com.galmebex.news.R;

import org.json.JSONArray;

public class LeadReaderFragment extends Fragment {

    public TextView authorName,authorTitle,authorDesc;
    public ImageView authorImage;
    public RelativeLayout authorLayout,mainRecommendLayout;  //作者整列
    public RecyclerView leadRecyclerView;  //內文 list
    /**
     * onCreateView falls back to this when homeFeedAdapter is null, as on a fragment the system
     * recreated through the no-argument constructor.
     */
    public static HomeFeedAdapter presenter;
    private HomeFeedAdapter homeFeedAdapter;

    /**
     * The adapter is kept on this instance and also in a static field shared by all instances. The
     * JSON arrays travel as strings and are parsed again in onCreateView.
     */
    public static LeadReaderFragment newInstance(JSONArray channelList, int position, HomeFeedAdapter homeFeedAdapter,JSONArray jsonArray,int allPos,JSONArray jsonArrayAll, String subCategoryName) {
        // Store parameters
        presenter = homeFeedAdapter;
        LeadReaderFragment myFragment = new LeadReaderFragment();
        Bundle args = new Bundle();
        args.putString("channel_list",channelList.toString());
        args.putString("allJsonArray",jsonArray.toString());
        args.putString("allJsonArrayForTTS",jsonArrayAll.toString());
        args.putString("subCategoryName",subCategoryName);
        // position chooses which element of channelList this fragment shows; FragmentInstaller
        // passes 0 and 1 for the two halves.
        args.putInt("position", position);
        args.putInt("allPos", allPos);
        myFragment.homeFeedAdapter = homeFeedAdapter;
        myFragment.setArguments(args);
        return myFragment;
    }

    public NewsDatabase userPrefs;
    public JSONArray channelList = new JSONArray();
    public JSONArray allJsonArray = new JSONArray();
    public String subCategoryName;

    public int position = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.vip_lead_reader_fragment, container, false);
        userPrefs = NewsDatabase.getInstance(requireContext());
        // The instance adapter wins over the static one, so a fragment keeps the adapter it was
        // built with even after later newInstance calls.
        HomeFeedAdapter presenter = homeFeedAdapter != null ? homeFeedAdapter : LeadReaderFragment.presenter;
        try {
            // If parsing or a lookup here fails, the remaining views stay null and the next try
            // block stops at its first use of them.
            channelList = new JSONArray(getArguments().getString("channel_list"));
            allJsonArray = new JSONArray(getArguments().getString("allJsonArray"));
            new JSONArray(getArguments().getString("allJsonArrayForTTS"));
            subCategoryName = getArguments().getString("subCategoryName");
            position = getArguments().getInt("position");
            getArguments().getInt("allPos");
            authorLayout = (RelativeLayout) rootView.findViewById(R.id.author_layout);
            mainRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.main_recommend_layout);
            RelativeLayout authorTitleLayout = (RelativeLayout) rootView.findViewById(R.id.author_title_layout);
            leadRecyclerView = (RecyclerView) rootView.findViewById(R.id.lead_recyclerview);
            authorImage = (ImageView) rootView.findViewById(R.id.author_img);
            authorName = (TextView) rootView.findViewById(R.id.author_name);
            authorTitle = (TextView) rootView.findViewById(R.id.author_title);
            authorDesc = (TextView) rootView.findViewById(R.id.author_desc);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try{

            // 作者名稱
            String author_name = channelList.optJSONObject(position).optJSONObject("author").optString("author_name", "");
            // optJSONObject returns null when the element or its author object is missing, which
            // throws before this point and skips everything below in the block.
            if (author_name.isEmpty()){ //不顯示
                authorName.setVisibility(View.GONE);
            }else {
                authorName.setVisibility(View.VISIBLE);
                authorName.setText(author_name);
                presenter.applyTextSize(authorName,"LeadReader_author_name");
            }


            // 作者簡介
            String author_title = channelList.optJSONObject(position).optJSONObject("author").optString("author_title", "");
            if (author_title.isEmpty()){ //不顯示
                authorTitle.setVisibility(View.GONE);
            }else {
                authorTitle.setVisibility(View.VISIBLE);
                authorTitle.setText(author_title);
                presenter.applyTextSize(authorTitle,"LeadReader_author_title");
            }

            // 作者介紹
            authorDesc.setText(channelList.getJSONObject(position).getJSONObject("author").getString("author_desc"));
            presenter.applyTextSize(authorDesc,"LeadReader_author_desc");

            // List
            leadRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter also receives allJsonArray, subCategoryName and this fragment's
            // presenter.
            JSONArray AuthorArticleArray = channelList.getJSONObject(position).getJSONObject("author").getJSONArray("author_article");
            // Reached only if author_desc existed, because the description uses get calls. Without
            // it, the list, the author click handler and the photo are never set up.
            LeadReaderAdapter leadReaderAdapter = new LeadReaderAdapter(AuthorArticleArray, getContext(),presenter,allJsonArray,subCategoryName,userPrefs);
            // Turning nested scrolling off keeps this list from starting nested scrolls of its
            // own.
            leadRecyclerView.setNestedScrollingEnabled(false); //滑動
            leadRecyclerView.setAdapter(leadReaderAdapter);

            // 作者區塊點擊
            authorLayout.setOnClickListener(new BindingClickListener(this, 9));


            try{
                if (com.bumptech.glide.ScreenSizes.isTablet(getContext())){
                    // 80 dp is converted with the screen density, e.g. 160 px at density 2.0, and
                    // used as both the width and the height of the photo.
                    int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
                    ViewGroup.LayoutParams params = authorImage.getLayoutParams();
                    params.width=pixels;
                    params.height=pixels;
                    authorImage.setLayoutParams(params);


                // 調整作者區塊高度
                int pixelLayoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 187, getContext().getResources().getDisplayMetrics());
                // The 187 dp minimum height and the gray background are set only on tablets, since
                // they sit inside the isTablet check. An exception here is only logged, and the
                // photo still loads.
                authorLayout.setMinimumHeight(pixelLayoutHeight);
                mainRecommendLayout.setBackgroundResource(R.drawable.bg_rect_gray7_gray5_r4);
                }

            } catch (Exception e2){
                e2.printStackTrace();
            }


            // 作者照片
            com.bumptech.glide.Glide.with(getContext())
                    .load(channelList.getJSONObject(position).getJSONObject("author").getString("author_pic"))
                    .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .into((ImageView) authorImage);


        }catch (Exception e){
            e.printStackTrace();
        }

        // The photo is loaded last from author.author_pic with a circle crop, and only if every
        // earlier step succeeded. The inflated root is returned either way.
        return rootView;
    }


}
