package app.news.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.galmebex.news.vip.channel.adpter.WrapContentViewPager;

/**
 * A sliding section: the pager, its page dots and the two arrows. The adapter that creates the holder looks the views up and assigns these fields.
 */
public final class ChannelPagerHolder extends RecyclerView.ViewHolder {
    public LinearLayout dotsLayout;
    public ImageView leftArrow;
    public WrapContentViewPager pager;
    public ImageView rightArrow;

    public ChannelPagerHolder(View itemView) {
        super(itemView);
    }
}
