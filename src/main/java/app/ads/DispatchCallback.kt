package app.ads

import app.account.ResultCallback
import com.galmebex.news.MainActivity
import android.content.Context
import androidx.fragment.app.Fragment
import app.news.util.NewsGlobals
import com.galmebex.news.R
import com.galmebex.news.vip.content.ContentIabActivity
import com.galmebex.news.vip.content.ContentIabMemberListener
import com.galmebex.news.vip.content.MemberDataFetchListener
import com.galmebex.news.vip.content.MemberDataFinishedListener
import com.galmebex.news.vip.content.VipContentActivity
import com.galmebex.news.vip.content.VipInAppBrowserActivity
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask
import com.galmebex.tools.snslogin.member.WebMemberData

/**
 * Receives the member data once a login has been checked; dispatch picks the screen that asked
 * (11 ContentIabActivity, 12 VipContentActivity, 14 VipInAppBrowserActivity hand it to their own
 * member listeners; 13, 19 and 20, fragments, apply it to the app's member state).
 */
class DispatchCallback(
    @JvmField val dispatch: Int,
    @JvmField val activity: Any?,
    @JvmField val intent: Any?
) : GetWebMemberDataTask.OnGetMemberDataListener, ResultCallback {

    /**
     * 24: the login made in the member login list that MainActivity opened (its result intent in
     * intent): a member login reads the member's data and rights again.
     */
    override fun onResult(account: String?, casId: String?, email: String?, isMemberLogin: Boolean, phone: String?) {
        if (dispatch == 24 && isMemberLogin) {
            (activity as MainActivity).checkLoginState()
        }
    }

    override fun onFinished(data: WebMemberData?) {
        when (dispatch) {
            11 -> {
                val host = activity as ContentIabActivity
                ContentIabMemberListener(host, accountPrefs(host)).onFinished(data)
            }
            12 -> {
                val host = activity as VipContentActivity
                MemberDataFetchListener(host, accountPrefs(host), false).onFinished(data)
            }
            14 -> {
                val host = activity as VipInAppBrowserActivity
                MemberDataFinishedListener(host, accountPrefs(host)).onFinished(data)
            }
            else -> {
                val context = (activity as? Fragment)?.context ?: activity as? Context
                if (data != null && context != null) {
                    NewsGlobals.applyMemberData(data, context)
                }
            }
        }
    }

    private fun accountPrefs(context: Context) =
        context.getSharedPreferences(context.getString(R.string.sp_account_data), Context.MODE_PRIVATE)
}
