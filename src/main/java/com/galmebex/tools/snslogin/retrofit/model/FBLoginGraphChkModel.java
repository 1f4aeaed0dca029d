/*
 * Links a Facebook login to the member service's email check as one RxJava chain. The login result
 * feeds a Graph "me" request, whose JSON is kept in fbGraphJson. The FBLogin endpoint is then
 * called with the current access token, and once it answers successfully the MemberChkEmail
 * endpoint is called with the Graph email and a hash of the Graph id. Every step and the observer
 * run on io threads. The observer keeps the final response as JSON in fbResult and hands it to the
 * callback on completion, or passes an error message on failure; onDestory disposes the
 * subscription.
 */
package com.galmebex.tools.snslogin.retrofit.model;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.galmebex.tools.snslogin.retrofit.ApiHelper;
import com.galmebex.tools.snslogin.retrofit.ApiManager;
import com.galmebex.tools.snslogin.retrofit.data.FBLoginResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberChkEmailResultData;
import com.galmebex.tools.snslogin.utils.LogHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;

/**
 * 登入 FB 後，以拿到 AccessToken ，呼叫 FBLOGIN API 及 MemberChkEmail API，以判斷該 Email 是否已存在
 * */

public class FBLoginGraphChkModel implements BaseModel {
	private final static String TAG = "FBLoginGraphModel";
	/**
	 * Set by onNext (the Gson JSON of the email-check body, or the text "null" when there is no
	 * body) or by onError, and read when the chain ends.
	 */
	private String fbResult = "";
	private Disposable disposable;
	/**
	 * Filled by the Graph callback and parsed by the third step; it stays as it was if the
	 * callback gets no object.
	 */
	private String fbGraphJson = "";

	/**
	 * The login callback is registered only when the chain subscribes, so this must run before the
	 * login result is handed to callbackManager.
	 */
	public void loginBindingCheckEmail(final Context mContext, final LoginManager loginManager, final CallbackManager callbackManager, final String site, final CallBackFromModel callBackFromModel) {
		Observable.create(new ObservableOnSubscribe<LoginResult>() {
			@Override
			public void subscribe(final ObservableEmitter<LoginResult> loginResultEmitter) throws Exception {
				// Every outcome ends the stream: success emits the single LoginResult and
				// completes, while cancel and error end it with an error that the observer's
				// onError reports.
				loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						loginResultEmitter.onNext(loginResult);
						loginResultEmitter.onComplete();
					}

					@Override
					public void onCancel() {
						LogHelper.d(TAG, "FB CANCEL");
						// Cancellation reaches the caller as onFailure with the message "FB
						// CANCEL".
						loginResultEmitter.onError(new Exception("FB CANCEL"));
					}

					@Override
					public void onError(FacebookException error) {
						LogHelper.d(TAG, "FB " + error.toString());
						loginResultEmitter.onError(error);
					}
				});
			}
		}).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
			.flatMap(new Function<LoginResult, Observable<GraphResponse>>() {
				@Override
				public Observable<GraphResponse> apply(LoginResult loginResult) throws Exception {
					final AccessToken accessToken = loginResult.getAccessToken();
					final Profile profile = Profile.getCurrentProfile();
					// Only whether a token exists is logged, never its value.
					LogHelper.d(TAG, "accessToken@@: " + (accessToken.getToken() != null ? "***" : null));
					LogHelper.d(TAG, "profile: " + profile);

					GraphRequest request = GraphRequest.newMeRequest(
						accessToken,
						new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(
								JSONObject object,
								GraphResponse response) {
								// With no object, fbGraphJson keeps its previous value; when that
								// is empty, the JSONObject parse in the third step throws and the
								// chain ends in onError.
								if (object == null) {
									return;
								}
								fbGraphJson = object.toString();
								LogHelper.d(TAG, "GraphRequest onCompleted response: " + response.toString());
								LogHelper.d(TAG, "GraphRequest onCompleted json: " + object.toString());

								String token = AccessToken.getCurrentAccessToken().getToken();
								String uId = AccessToken.getCurrentAccessToken().getUserId();
								String appId = AccessToken.getCurrentAccessToken().getApplicationId();
								LogHelper.d(TAG, "GraphRequest onCompleted token@@: " + (token != null ? "***" : null));
								LogHelper.d(TAG, "GraphRequest onCompleted uId: " + uId);
								LogHelper.d(TAG, "GraphRequest onCompleted appId: " + appId);
							}
						});
					Bundle parameters = new Bundle();
					// The requested fields include id and email, which the email check later reads
					// back from fbGraphJson.
					parameters.putString("fields", "id,name,link,email");
					request.setParameters(parameters);
					// Runs the request synchronously on the current io thread, so the chain waits
					// for the Graph reply before calling FBLogin.
					GraphResponse graphResponse = request.executeAndWait();
					// A Graph error ends the chain with the SDK's exception, so neither member API
					// is called.
					if (graphResponse.getError() != null) {
						return Observable.error(graphResponse.getError().getException());
					}

					return Observable.just(graphResponse);
				}
			})
			.flatMap(new Function<GraphResponse, Observable<Response<FBLoginResultData>>>() {
				@Override
				public Observable<Response<FBLoginResultData>> apply(GraphResponse graphResponse) throws Exception {
					String urlDomain = ApiManager.getUrlDomain("https://member-api.example/member/wbs/FBLogin");
					String urlPath = ApiManager.getUrlPath("https://member-api.example/member/wbs/FBLogin");
					// The token comes from the SDK's current access token, not from the
					// LoginResult.
					String access_token = AccessToken.getCurrentAccessToken().getToken();
					LogHelper.d(TAG, "flatMap access_token: " + (access_token != null ? "***" : null));
					OkHttpClient cClient = new ApiHelper.ClinetBuild(mContext).builder();
					LogHelper.d(TAG, "site: " + site);
					return new ApiManager.Load().setHttpClient(cClient).initRetrofit(urlDomain).getFBLoginResultObe(urlPath, access_token, site);
				}
			})
			.flatMap(new Function<Response<FBLoginResultData>, Observable<Response<MemberChkEmailResultData>>>() {
				@Override
				public Observable<Response<MemberChkEmailResultData>> apply(Response<FBLoginResultData> response) throws Exception {
					final FBLoginResultData data = response.body();
					// A non-2xx status or an empty body stops here; for example, a 401 reply
					// becomes the error message "FBLogin failed: 401".
					if (!response.isSuccessful() || data == null) {
						return Observable.error(new Exception("FBLogin failed: " + response.code()));
					}
					// The email check is built from the Graph data, not from the FBLogin body,
					// which only serves as a success gate.
					JSONObject json = new JSONObject(fbGraphJson);
					String uid = "";
					String email = "";
					// A missing id or email leaves that value empty, and the check still runs with
					// the empty string.
					if (json.has("id")) {
						uid = json.optString("id");
					}
					if (json.has("email")) {
						email = json.optString("email");
					}

					String uidMD5_32bit = null;
					// If MD5_32bit2 throws NoSuchAlgorithmException, the id is hashed with
					// getMD5String instead.
					try {
						uidMD5_32bit = ApiHelper.MD5_32bit2(uid);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
						uidMD5_32bit = ApiHelper.getMD5String(uid);
					}

					String urlDomain = ApiManager.getUrlDomain("https://member-api.example/member/wbs/MemberChkEmail");
					String urlPath = ApiManager.getUrlPath("https://member-api.example/member/wbs/MemberChkEmail");
					OkHttpClient cClient = new ApiHelper.ClinetBuild(mContext).builder();
					return new ApiManager.Load().setHttpClient(cClient).initRetrofit(urlDomain).getMemberChkEmailResultObe(urlPath, "Y", email, uidMD5_32bit);
				}
			})
			.subscribe(new Observer<Response<MemberChkEmailResultData>>() {
				@Override
				public void onSubscribe(Disposable d) {
					disposable = d;
				}

				@Override
				public void onNext(Response<MemberChkEmailResultData> response) {
					// Cookies are read from the HTTP response and attached to the body, so the
					// caller receives them inside the JSON.
					String cookies = ApiHelper.getCookies(response);
					MemberChkEmailResultData content = response.body();

					if (content != null) {
						content.setCookie(cookies);
						content.setCookieSet(ApiHelper.getCookieSet(response));
					}

					//將所有內容包成 json string
					Gson gson = new Gson();
					// With no body, Gson writes the text "null" into fbResult.
					fbResult = gson.toJson(content);
				}

				@Override
				public void onError(Throwable e) {
					// The message depends on the failing step, such as "FB CANCEL", "FBLogin
					// failed: 500" or the Graph exception's message.
					fbResult = e.getMessage();
					LogHelper.d(TAG, "error: " + fbResult);
					if (callBackFromModel != null) {
						callBackFromModel.onFailure(fbResult);
					}
				}

				@Override
				public void onComplete() {
					// Runs after onNext, so fbResult holds the serialized check result here.
					LogHelper.d(TAG, "fbResult: " + fbResult);
					if (callBackFromModel != null) {
						callBackFromModel.onResponse(fbResult);
					}
				}
			});
	}

	@Override
	public void onDestory() {
		if (disposable != null) {
			disposable.dispose();
		}
	}
}
