/*
 * Looks up the device advertising ID with the Play services client and stores it in
 * NewsGlobals.userAdId. The lookup blocks, so run this off the main thread.
 */
package app.news.util;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdIdFetcher implements Runnable
{
    public final AppCompatActivity activity;

    public AdIdFetcher(AppCompatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            // Any failure, such as missing Play services or a main-thread call, is printed and
            // leaves userAdId unchanged.
            NewsGlobals.userAdId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
