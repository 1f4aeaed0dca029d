/*
 * Builds the OkHttp client and the Retrofit call for the FB login API, and returns an Observable
 * that the caller subscribes to.
 */
package com.galmebex.tools.snslogin.retrofit.model;

import com.galmebex.tools.snslogin.MemberNativeApiConnection;
import com.galmebex.tools.snslogin.retrofit.ApiHelper;
import com.galmebex.tools.snslogin.retrofit.ApiManager;
import com.galmebex.tools.snslogin.retrofit.BasicAuthInterceptor;
import com.galmebex.tools.snslogin.retrofit.data.FBLoginResultData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Response;

/**
 * FB 登入 API.
 */

public class FBLoginModel implements BaseModel {
	private static final String TAG = "FBLoginModel";
	private String result = "";
	private Disposable disposable;

	/**
	 * The URL domain and path are split from the address MemberNativeApiConnection gives for site
	 * and isOfficial, and access_token and site are sent as the call's arguments.
	 */
	public Observable<Response<FBLoginResultData>> loadFBLoginJson(String site, boolean isOfficial, String access_token, Interceptor... options) {
		String FB_LOGIN = MemberNativeApiConnection.FB_LOGIN(site, isOfficial);
		String urlDomain = ApiManager.getUrlDomain(FB_LOGIN);
		String urlPath = ApiManager.getUrlPath(FB_LOGIN);
		OkHttpClient cClient = null;
		//site 為 app_money_edn 且非正式使用者時，另加上 Basic Auth
		if (site.equals("app_money_edn") && !isOfficial) {
			BasicAuthInterceptor autoInterceptor = new BasicAuthInterceptor("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD");
			// Caller interceptors keep their order and the auth one goes last: with two options,
			// op has three slots, op[0] and op[1] copy them and op[2] is the auth interceptor;
			// with no options, op holds only the auth interceptor.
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
			// With no interceptors passed and no Basic Auth needed, the builder's defaults are
			// used.
			cClient = new ApiHelper.ClinetBuild().builder();
		}

		return new ApiManager.Load().setHttpClient(cClient).initRetrofit(urlDomain).getFBLoginResultObe(urlPath, access_token, site);
	}

	@Override
	public void onDestory() {

	}
}
