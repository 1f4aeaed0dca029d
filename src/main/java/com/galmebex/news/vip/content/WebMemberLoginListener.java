/*
 * Copies web member data into NewsGlobals after login: the account, the Um2 token, the login
 * source and the cookies. It then marks the member as logged in. Null data changes nothing.
 */
package com.galmebex.news.vip.content;

import app.news.util.NewsGlobals;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

public final class WebMemberLoginListener implements GetWebMemberDataTask.OnGetMemberDataListener {

    @Override
    public final void onFinished(WebMemberData data) {

        if (null != data) {

            // User Account
            if (null != data.getAccount()) {

                NewsGlobals.memberAccount = data.getAccount();
            }

            // User Um2, taken from the "sum2" cookie when not given directly
            if (null != data.getUm2()) {

                NewsGlobals.memberUm2 = data.getUm2();

            } else {

                // Each ";"-separated cookie segment that contains "sum2" overwrites memberUm2, so
                // the last one wins. The whole segment is stored, leading space included: "a=1;
                // sum2=xyz" stores " sum2=xyz".
                for (int i = 0; i < data.getCookies().split(";").length; i++) {

                    if (data.getCookies().split(";")[i].contains("sum2")) {

                        NewsGlobals.memberUm2 = data.getCookies().split(";")[i];
                    }
                }
            }

            //  Login src
            if (null != data.getTokenBusiness()) {

                if (data.getTokenBusiness().contains(":")) {

                    // With a colon, only the second ":"-separated part counts, so "id:FB" gives
                    // "fb" and "id:google" gives "google". The comparison is case-sensitive.
                    if (data.getTokenBusiness().split(":")[1].equals("FB")) {

                        NewsGlobals.loginType = "fb";

                    } else if (data.getTokenBusiness().split(":")[1].equals("google")) {

                        NewsGlobals.loginType = "google";

                    } else if (data.getTokenBusiness().split(":")[1].equals("Line")) {

                        NewsGlobals.loginType = "Line";

                    } else {

                        NewsGlobals.loginType = "udn";
                    }

                } else {

                    // Without a colon the whole value is compared, here against lower-case "fb";
                    // any unmatched value becomes "udn".
                    if (data.getTokenBusiness().equals("fb")) {

                        NewsGlobals.loginType = "fb";

                    } else if (data.getTokenBusiness().equals("google")) {

                        NewsGlobals.loginType = "google";

                    } else if (data.getTokenBusiness().equals("Line")) {

                        NewsGlobals.loginType = "Line";

                    } else {

                        NewsGlobals.loginType = "udn";
                    }
                }
            }

            // Set for any non-null data, even when no Um2 was found or a null tokenBusiness left
            // loginType at its previous value.
            NewsGlobals.isLoggedIn   = true;
            NewsGlobals.memberCookies = data.getCookies();
        }
    }
}
