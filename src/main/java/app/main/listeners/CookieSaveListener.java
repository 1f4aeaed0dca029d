/*
 * Copies the cookies of fetched member data into the shared NewsGlobals.memberCookies; a null
 * result or a null cookie list leaves the earlier value in place.
 */
package app.main.listeners;

import app.news.util.NewsGlobals;

import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

/**
 * Stores the cookies of the fetched web member data.
 */
public final class CookieSaveListener implements GetWebMemberDataTask.OnGetMemberDataListener {
    @Override
    public void onFinished(WebMemberData result) {
        if (result != null && result.getCookies() != null)
            NewsGlobals.memberCookies = result.getCookies();
    }
}
