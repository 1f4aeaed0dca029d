package feed;

import org.json.JSONArray;

/** Gets the channels that a ChannelListTask loaded, or hears that none could be loaded. */
public interface ChannelsResponseListener {
    void onChannelsReceived(JSONArray array);

    void onChannelsFailed();
}
