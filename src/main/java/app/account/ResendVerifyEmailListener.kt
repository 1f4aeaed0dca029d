/*
 * Turns the result of a resend-verification-email task into an alert on the given
 * MemberStatusManager. It shows a success message when status is true, and otherwise a message
 * chosen by statusCode.
 */
package app.account

import com.galmebex.tools.snslogin.task.CasResendVerifyEmail
import org.json.JSONObject

class ResendVerifyEmailListener(val callback: MemberStatusManager) :
    CasResendVerifyEmail.OnCasResendVerifyEmailListener {
    override fun onReceiveTaskStart() {}
    override fun onReceiveSuccess(result: JSONObject) {
        val responseStr = result.toString()
        val status: Boolean
        val statusCode: String
        try {
            status = result.getBoolean("status")
            // Both keys must be present with the right types, even on success. If either read
            // throws, the error is logged and no alert is shown at all.
            statusCode = result.getString("statusCode")
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val callback = callback
        try {
            if (status) {
                try {
                    // Each alert call has its own catch, so a failing alert is logged instead of
                    // escaping onReceiveSuccess.
                    callback.showAlert("驗證信發送成功")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // E01 maps to a resend-failed message, E02 to an account-error message, and any
                // other code to a connection-error, try-later message.
                if (statusCode == "E01") {
                    try {
                        callback.showAlert("重送失敗")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (statusCode == "E02") {
                    try {
                        callback.showAlert("帳號錯誤")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        callback.showAlert("連線異常，請稍後再試")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceiveFailed(errorMsg: String) {}
}
