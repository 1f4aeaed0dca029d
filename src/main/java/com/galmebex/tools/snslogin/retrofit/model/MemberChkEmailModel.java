package com.galmebex.tools.snslogin.retrofit.model;

import com.galmebex.tools.snslogin.MemberNativeApiConnection;
import com.galmebex.tools.snslogin.retrofit.ApiHelper;
import com.galmebex.tools.snslogin.retrofit.ApiManager;
import com.galmebex.tools.snslogin.retrofit.BasicAuthInterceptor;
import com.galmebex.tools.snslogin.retrofit.data.MemberChkEmailResultData;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.Response;

/**
 * MemberChkEmail API: which members an e-mail (or a social id's MD5, openid) belongs to.
 */
public class MemberChkEmailModel implements BaseModel {

	/**
	 * For site "app_money_edn" when not official, Basic Auth is added as in FBLoginModel.
	 */
	public Observable<Response<MemberChkEmailResultData>> loadMemberChkEmailJson(String site, boolean isOfficial, String email, String openid) {
		String MEMBER_CHK_EMAIL = MemberNativeApiConnection.MEMBER_CHK_EMAIL(site, isOfficial);
		ApiHelper.ClinetBuild clientBuild = new ApiHelper.ClinetBuild();
		if (site.equals("app_money_edn") && !isOfficial) {
			clientBuild.setInterceptors(new BasicAuthInterceptor("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD"));
		}
		OkHttpClient cClient = clientBuild.builder();
		return new ApiManager.Load().setHttpClient(cClient).initRetrofit(ApiManager.getUrlDomain(MEMBER_CHK_EMAIL))
				.getMemberChkEmailResultObe(ApiManager.getUrlPath(MEMBER_CHK_EMAIL), "Y", email, openid);
	}

	@Override
	public void onDestory() {

	}
}
