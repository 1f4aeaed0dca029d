package app.async;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import app.feed.CategoryChannelLoader;
import feed.ChannelsResponseListener;

import org.json.JSONArray;

/**
 * Loads the channels of the channel page (the type 1 entry of the sort array) the way
 * CategoryChannelLoader does, from the network with the cache as fallback, and hands them to
 * callbackListener.
 */
public final class ChannelListTask extends AsyncTask<Void, Void, JSONArray> {
    public final CategoryChannelLoader loader;
    public ChannelsResponseListener callbackListener;

    public ChannelListTask(FragmentActivity activity, JSONArray sortArray) {
        this.loader = new CategoryChannelLoader(activity, sortArray, 1);
    }

    @Override
    public final JSONArray doInBackground(Void... voids) {
        return loader.doInBackground();
    }

    @Override
    public final void onPostExecute(JSONArray result) {
        super.onPostExecute(result);
        if (callbackListener == null) {
            return;
        }
        if (result != null) {
            callbackListener.onChannelsReceived(result);
        } else {
            callbackListener.onChannelsFailed();
        }
    }
}
