package app.content.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;
import com.galmebex.tools.snslogin.page.Fragment_WebMember;
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper;

/**
 * The result of the login page an article opened. On success the stored web member is loaded
 * (MemberDataListener applies it and checks the account), the login page closes, and when the
 * login came from the play button (playAfterLogin) the article given by channelCode and articleId
 * is played. A failed login leaves the login page open and shows nothing more.
 */
public final class LoginSuccessListener implements Fragment_WebMember.LoginStatusListener {
    public final ArticleFragment fragment;
    public final boolean playAfterLogin;
    public final String channelCode;
    public final String articleId;

    public LoginSuccessListener(ArticleFragment fragment, boolean playAfterLogin, String channelCode, String articleId) {
        this.fragment = fragment;
        this.playAfterLogin = playAfterLogin;
        this.channelCode = channelCode;
        this.articleId = articleId;
    }

    @Override
    public void onLoginSuccess(WebMemberData data) {
        ContentFragment host = (ContentFragment) fragment.hostActivity;
        SharedPreferences prefs = host.getSharedPreferences(host.getString(R.string.sp_account_data), Context.MODE_PRIVATE);
        String account = prefs.getString(host.getString(R.string.sp_currentWebAccount), null);
        if (account != null) {
            GetWebMemberDataTask task = new GetWebMemberDataTask(new WebMemberDBHelper(host), account);
            task.setOnGetMemberDataListener(new MemberDataListener(host, prefs));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        new ContentActionClickListener(fragment, 2).onClick(null);
        if (playAfterLogin && channelCode != null && articleId != null) {
            ((UdnNewsApplication) host.getApplication()).playById(channelCode, articleId);
        }
    }

    @Override
    public void onLoginFailed(String loginStatus) {
    }
}
