/*
 * Prepares the member bind API call from email, password, site, source and openid, and returns it
 * as an Observable for the caller to subscribe to. Both methods build the same request with the
 * same interceptor order. loadMemberBindJson passes a Context into the client builder and logs its
 * arguments, while loadMemberBindJsonTest builds the client without a Context and logs nothing.
 * Neither method subscribes, so onDestory has nothing to release.
 */
package com.galmebex.tools.snslogin.retrofit.model;

import android.content.Context;

import com.galmebex.tools.snslogin.MemberNativeApiConnection;
import com.galmebex.tools.snslogin.retrofit.ApiHelper;
import com.galmebex.tools.snslogin.retrofit.ApiManager;
import com.galmebex.tools.snslogin.retrofit.BasicAuthInterceptor;
import com.galmebex.tools.snslogin.retrofit.data.MemberBindResultData;
import com.galmebex.tools.snslogin.utils.LogHelper;

import io.reactivex.Observable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Response;

/**
 * 登入 FB 後，以使用者輸入的 Email、Pwd 呼叫會員綁定 API，
 * 以完成 FB 與會員帳號的串接
 * */

public class MemberBindModel implements BaseModel {
    private static final String TAG = "MemberBindModel";

	/**
	 * The URL comes from MemberNativeApiConnection.MEMBER_BIND for site and isOfficial; the domain
	 * becomes Retrofit's base and the path is passed to the call.
	 */
	public Observable<Response<MemberBindResultData>> loadMemberBindJson(Context mContext, String email, String pwd, String site, boolean isOfficial, String source, String openid, Interceptor... options) {
        LogHelper.d(TAG, "loadMemberBindJson mContext: " + mContext);
		String MEMBER_BIND = MemberNativeApiConnection.MEMBER_BIND(site, isOfficial);
		String urlDomain = ApiManager.getUrlDomain(MEMBER_BIND);
		String urlPath = ApiManager.getUrlPath(MEMBER_BIND);
		OkHttpClient cClient = null;
		//site 為 app_money_edn 且非正式使用者時，另加上 Basic Auth
		if (site.equals("app_money_edn") && !isOfficial) {
			BasicAuthInterceptor autoInterceptor = new BasicAuthInterceptor("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD");
			// The auth interceptor is appended after the caller's ones: options {a} gives op {a,
			// auth}, and an empty options array gives {auth}.
			int j = options.length;
			Interceptor[] op = new Interceptor[options.length + 1];
			for (int i = 0; i < op.length; i++) {
				if (i == j) {
					op[i] = autoInterceptor;
				} else {
					op[i] = options[i];
				}
			}
			cClient = new ApiHelper.ClinetBuild(mContext).setInterceptors(op).builder();
		} else if (options != null && options.length != 0) {
			// When Basic Auth is not needed, the caller's interceptors are used as given.
			cClient = new ApiHelper.ClinetBuild(mContext).setInterceptors(options).builder();
		} else {
			cClient = new ApiHelper.ClinetBuild(mContext).builder();
		}
        // The password is masked in the log and only its presence is shown; email and openid are
        // logged as given.
        LogHelper.d(TAG, "email: " + email + ", password: " + (pwd != null ? "***" : null) + ", siteName: " +
                site + ", source: " + source + ", openid: " + openid);

		return new ApiManager.Load().setHttpClient(cClient).initRetrofit(urlDomain).getMemberBindResultObe(urlPath, email, pwd, site, source, openid);
	}

	/**
	 * Builds the same URL, interceptor order and request as loadMemberBindJson, but the client
	 * builder gets no Context.
	 */
	public Observable<Response<MemberBindResultData>> loadMemberBindJsonTest(String email, String pwd, String site, boolean isOfficial, String source, String openid, Interceptor... options) {
		String MEMBER_BIND = MemberNativeApiConnection.MEMBER_BIND(site, isOfficial);
		String urlDomain = ApiManager.getUrlDomain(MEMBER_BIND);
		String urlPath = ApiManager.getUrlPath(MEMBER_BIND);
		OkHttpClient cClient = null;
		//site 為 app_money_edn 且非正式使用者時，另加上 Basic Auth
		if (site.equals("app_money_edn") && !isOfficial) {
			BasicAuthInterceptor autoInterceptor = new BasicAuthInterceptor("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD");
			// The appending works as in loadMemberBindJson: the auth interceptor takes the last
			// slot, index options.length.
			int j = options.length;
			Interceptor[] op = new Interceptor[options.length + 1];
			for (int i = 0; i < op.length; i++) {
				if (i == j) {
					op[i] = autoInterceptor;
				} else {
					op[i] = options[i];
				}
			}
			cClient = new ApiHelper.ClinetBuild().setInterceptors(op).builder();
		} else if (options != null && options.length != 0) {
			cClient = new ApiHelper.ClinetBuild().setInterceptors(options).builder();
		} else {
			cClient = new ApiHelper.ClinetBuild().builder();
		}

		return new ApiManager.Load().setHttpClient(cClient).initRetrofit(urlDomain).getMemberBindResultObe(urlPath, email, pwd, site, source, openid);
	}

	@Override
	public void onDestory() {

	}
}
