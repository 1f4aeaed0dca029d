/*
 * Receives the outcome of a verification email resend. A success payload whose statusCode is "000"
 * shows a non-cancellable dialog naming the address. Other payloads and failed requests are only
 * logged.
 */
package app.news.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.task.ResendVerifyEmail;

import org.json.JSONObject;

public final class ResendEmailListener implements ResendVerifyEmail.OnMemberCheckListener
{
    public final String email;
    public final Activity activity;

    public ResendEmailListener(Activity activity, String email)
    {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void onReceiveTaskStart()
    {

    }

    @Override
    public final void onReceiveSuccess(JSONObject data)
    {
        try
        {
            Misc.logD("OnMemberCheckListener.onReceiveSuccess():   " + data);
            // has() is checked first, so a payload without statusCode skips the dialog instead of
            // throwing. Any other status, for example "001", also shows nothing.
            if (data.has("statusCode") && data.getString("statusCode").equals("000"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String msg = "請前往下方信箱收取驗證信\n".concat(email);
                builder.setTitle("驗證信已重發");
                builder.setMessage(msg);
                builder.setPositiveButton("確認", new com.galmebex.news.content_video.AppDialogClickListener(this, 5));
                // The dialog cannot be cancelled, so the user must press the confirm button, which
                // is handled by AppDialogClickListener with code 5.
                builder.setCancelable(false);
                // Showing needs a live activity window; if that fails, the exception is caught and
                // printed below.
                builder.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onReceiveFailed(String msg)
    {
        Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + msg);
    }
}
