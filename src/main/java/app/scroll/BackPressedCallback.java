package app.scroll;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.content_video.ContentVideoActivity;
import com.galmebex.news.sort.SortActivity;
import com.galmebex.news.vip.content.ContentIabActivity;
import com.galmebex.news.vip.content.VipContentActivity;
import com.galmebex.news.vip.search.Search2Activity;

/**
 * The system back of each screen that registers it: kind picks the screen that activity is cast
 * to and runs the same exit as that screen's own back or close button. 0 search, 1 sort,
 * 2 video article, 3 in-app purchase, 4 VIP article, 6 paper, 7 article, 8 VIP search.
 */
public final class BackPressedCallback extends OnBackPressedCallback {

    public final AppCompatActivity activity;
    public final int kind;

    public BackPressedCallback(AppCompatActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1: {
                SortActivity sortActivity = (SortActivity) activity;
                sortActivity.finishWithResult(sortActivity.getCurrentPosition(), -1);
                break;
            }
            case 2:
                ((ContentVideoActivity) activity).finishWithAnimation();
                break;
            case 3:
                ((ContentIabActivity) activity).finishWithLoginResult();
                break;
            case 4:
                ((VipContentActivity) activity).closeContent();
                break;
            case 7:
                ((ContentFragment) activity).exitPage();
                break;
            case 8:
                ((Search2Activity) activity).finishWithSearchResult();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
