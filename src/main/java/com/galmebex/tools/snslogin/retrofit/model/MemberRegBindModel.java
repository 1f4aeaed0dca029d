/*
 * Builds the MemberRegBind request for one of three sets of form fields and returns it as an
 * Observable of the raw Retrofit response. Each public overload names its fields as name/value
 * pairs and passes them to load. load resolves the endpoint for the site and official flag, builds
 * the HTTP client with the chosen interceptors and hands the pairs on to the API call.
 */
package com.galmebex.tools.snslogin.retrofit.model;

import android.content.Context;

import com.galmebex.tools.snslogin.MemberNativeApiConnection;
import com.galmebex.tools.snslogin.retrofit.ApiHelper;
import com.galmebex.tools.snslogin.retrofit.ApiManager;
import com.galmebex.tools.snslogin.retrofit.BasicAuthInterceptor;
import com.galmebex.tools.snslogin.retrofit.data.MemberRegBindResultData;

import io.reactivex.Observable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Response;

/**
 * MemberRegBind API: registers a member from a social login (source, openid) and binds the two;
 * the overloads send the mobile number alone, or password, e-mail and mobile number too.
 */
public class MemberRegBindModel implements BaseModel {

	public Observable<Response<MemberRegBindResultData>> loadMemberRegBindJson(Context mContext, String site, boolean isOfficial, String source, String openid, Interceptor... options) {
		// Only this overload passes the caller's interceptors through; the other two pass an empty
		// array, so their client gets an interceptor only from the Basic Auth rule in load.
		return load(mContext, site, isOfficial, options, "site", site, "source", source, "openid", openid);
	}

	public Observable<Response<MemberRegBindResultData>> loadMemberRegBindJson(Context mContext, String mobile, String site, boolean isOfficial, String source, String openid, String isReceive) {
		return load(mContext, site, isOfficial, new Interceptor[0], "mobile", mobile, "site", site, "source", source,
				"openid", openid, "isReceive", isReceive);
	}

	public Observable<Response<MemberRegBindResultData>> loadMemberRegBindJson(Context mContext, String password, String email, String mobile, String site, boolean isOfficial, String source, String openid, String isReceive) {
		return load(mContext, site, isOfficial, new Interceptor[0], "password", password, "email", email, "mobile", mobile,
				"site", site, "source", source, "openid", openid, "isReceive", isReceive);
	}

	/**
	 * For site "app_money_edn" when not official, Basic Auth goes after the given interceptors,
	 * as in MemberBindModel.
	 */
	private Observable<Response<MemberRegBindResultData>> load(Context mContext, String site, boolean isOfficial, Interceptor[] options, String... fields) {
		String MEMBER_REG_BIND = MemberNativeApiConnection.MEMBER_REG_BIND(site, isOfficial);
		// op stays the caller's array unless Basic Auth applies; then a copy one slot longer is
		// made, so two given interceptors become three with Basic Auth at index 2, and the
		// caller's array is left unchanged.
		Interceptor[] op = options;
		// site must not be null, since equals is called on it.
		if (site.equals("app_money_edn") && !isOfficial) {
			op = new Interceptor[options.length + 1];
			System.arraycopy(options, 0, op, 0, options.length);
			op[options.length] = new BasicAuthInterceptor("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD");
		}
		OkHttpClient cClient = new ApiHelper.ClinetBuild(mContext).setInterceptors(op).builder();
		return new ApiManager.Load().setHttpClient(cClient).initRetrofit(ApiManager.getUrlDomain(MEMBER_REG_BIND))
				.getMemberRegBindResultObe(ApiManager.getUrlPath(MEMBER_REG_BIND), fields);
	}

	@Override
	public void onDestory() {

	}
}
