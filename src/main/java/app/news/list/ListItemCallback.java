package app.news.list;

import org.json.JSONArray;

import kotlin.Unit;
import slider.HotTopicSliderCallback;

/**
 * A tap on an item of one of the channel list's sliders; invoke gets the item's position. The
 * kind, as ChannelListAdapter numbers them per holder, says which slider: kinds 0, 3 and 6 the
 * popular keywords (a news tag opens), 1, 4 and 7 the election slider (the item's page opens),
 * 2, 5 and 8 the hot topics (the topic opens).
 */
public final class ListItemCallback implements HotTopicSliderCallback {
    public final ChannelListAdapter adapter;
    public final JSONArray items;
    public final int kind;

    public ListItemCallback(ChannelListAdapter adapter, JSONArray items, int kind) {
        this.adapter = adapter;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object position) {
        int index = ((Number) position).intValue();
        switch (kind % 3) {
            case 0:
                adapter.trackNewsTagClick(items, index);
                break;
            case 1:
                adapter.openInfoUrl(items, index);
                break;
            default:
                adapter.trackHotTopicClick(items, index);
                break;
        }
        return Unit.INSTANCE;
    }
}
