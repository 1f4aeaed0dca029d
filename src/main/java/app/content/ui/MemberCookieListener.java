/*
 * Stores the web member cookies in NewsGlobals when member data arrives. A null member or null
 * cookies leaves any earlier cookies in place.
 */
package app.content.ui;

import app.news.util.NewsGlobals;

public final class MemberCookieListener
    implements com.galmebex.tools.snslogin.member.GetWebMemberDataTask.OnGetMemberDataListener {

  @Override
  public final void onFinished(com.galmebex.tools.snslogin.member.WebMemberData member) {
    if (member != null && member.getCookies() != null) {
      NewsGlobals.memberCookies = member.getCookies();
    }
  }
}
