/*
 * Saves the web member cookies into the shared NewsGlobals.memberCookies when a
 * GetWebMemberDataTask finishes; a null result or null cookie list leaves the stored cookies
 * unchanged.
 */
package com.galmebex.news.content_video;

import app.news.util.NewsGlobals;

import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

public final class MemberCookieListener implements GetWebMemberDataTask.OnGetMemberDataListener {
    @Override // com.galmebex.tools.snslogin.member.GetWebMemberDataTask.OnGetMemberDataListener
    public final void onFinished(WebMemberData webMemberData) {
        if (webMemberData == null || webMemberData.getCookies() == null) {
            return;
        }
        NewsGlobals.memberCookies = webMemberData.getCookies();
    }
}
