package app.main.listeners;

import android.view.View;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

import member.MemberSettingFragment;

/**
 * Opens the member profile page (a link to the account profile) once the member's data is read;
 * without a logged-in member the login opens instead.
 */
public final class ProfileMemberDataListener implements GetWebMemberDataTask.OnGetMemberDataListener {
    public final MainActivity activity;
    public final String account;

    public ProfileMemberDataListener(MainActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onFinished(WebMemberData memberData) {
        if (account == null || memberData == null) {
            activity.openMemberLogin();
            return;
        }
        MemberSettingFragment.Companion.setMemberData(memberData);
        activity.findViewById(R.id.layout_container_iab).setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, 0)
                .add(R.id.layout_container_iab, new MemberSettingFragment())
                .commit();
    }
}
