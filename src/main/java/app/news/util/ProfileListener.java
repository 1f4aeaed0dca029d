package app.news.util;

import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.task.GetProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the "data" string from a fetched profile in NewsGlobals.verifyStatusJson.
 */
public final class ProfileListener implements GetProfile.OnMemberCheckListener
{
    @Override
    public void onReceiveTaskStart()
    {
        // Called when profile fetch begins
    }

    @Override
    public void onReceiveSuccess(JSONObject data)
    {
        // Called when profile data is successfully received
        try
        {
            // getString throws when "data" is absent. In that case the previous value is kept.
            NewsGlobals.verifyStatusJson = data.getString("data");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveFailed(String msg)
    {
        // Called when the request fails
        Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + msg);
    }
}
