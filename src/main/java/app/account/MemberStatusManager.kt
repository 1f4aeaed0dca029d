package app.account

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.news.util.NewsGlobals
import app.push.IamTaskRunner
import com.galmebex.tools.snslogin.PublicVariable
import com.galmebex.tools.snslogin._tmp.Misc
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper
import com.galmebex.tools.snslogin.task.CasResendVerifyEmail
import org.json.JSONObject

/**
 * Checks the logged-in member after a login screen returns: the stored member data is read, the
 * member's authorisation is checked with the server, and then either dataListener gets the member
 * data or, for an account that is not verified yet, a dialog offers to resend the verification.
 */
class MemberStatusManager(val activity: Activity) {

    val context: Context
        get() = activity

    /** Gets the member data once the check has passed. */
    @JvmField
    var dataListener: GetWebMemberDataTask.OnGetMemberDataListener? = null

    private var account: String? = null

    /** Forgets the member data read before (the account and the login details). */
    fun reset() {
        account = null
        loginType = null
        casId = null
        email = null
        phone = null
    }

    /** Reads the stored account and the login details that the verification needs. */
    fun loadAccountData() {
        val prefs = activity.getSharedPreferences(PublicVariable.UDN_ACCOUNT_DATA, Context.MODE_PRIVATE)
        account = prefs.getString(PublicVariable.CURRENT_ACCOUNT_KEY, null)
        loginType = prefs.getString(PublicVariable.sp_c03_udn_login_type_key, "")
        casId = prefs.getString(PublicVariable.sp_c03_cas_id, "")
        email = prefs.getString(PublicVariable.MEMBER_EMAIL, "")
        phone = prefs.getString(PublicVariable.MEMBER_PHONE, "")
    }

    /** Starts the check: the stored member data goes to MemberDataHandler, which asks the server. */
    fun checkLoginStatus() {
        loadAccountData()
        val id = account ?: return
        val task = GetWebMemberDataTask(WebMemberDBHelper(activity), id)
        task.setOnGetMemberDataListener(MemberDataHandler(this))
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The server's answer to the authorisation check. The member type is kept; an account that
     * the login marked as not verified gets the verification dialog, any other gets its data
     * handed to dataListener.
     */
    fun onAuthChecked(result: JSONObject?) {
        if (result != null && result.has("memberType")) {
            NewsGlobals.memberType = result.optString("memberType")
        }
        val prefs = activity.getSharedPreferences(PublicVariable.UDN_ACCOUNT_DATA, Context.MODE_PRIVATE)
        if (prefs.getBoolean(PublicVariable.sp_c03_status, false)) {
            Handler(Looper.getMainLooper()).post(IamTaskRunner(8, this, "您尚未通過會員驗證，請先完成驗證，再使用會員服務"))
            return
        }
        val id = account ?: return
        val listener = dataListener ?: return
        val task = GetWebMemberDataTask(WebMemberDBHelper(activity), id)
        task.setOnGetMemberDataListener(listener)
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /** Sends the verification mail again; ResendVerifyEmailListener shows the outcome. */
    fun resendVerifyEmail() {
        val task = CasResendVerifyEmail(activity, casId, true, Misc.decideSiteId(PublicVariable.UDNNEWS_SITE_NAME))
        task.setOnCasResendVerifyEmailListener(ResendVerifyEmailListener(this))
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    fun showAlert(message: String) {
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    companion object {
        /** "email" or "acttel": how the member logged in, which decides how verification is resent. */
        @JvmField
        var loginType: String? = null
        @JvmField
        var phone: String? = null
        @JvmField
        var casId: String? = null
        @JvmField
        var email: String? = null
    }
}
