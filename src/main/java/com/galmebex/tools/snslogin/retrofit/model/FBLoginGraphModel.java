/*
 * Logs in with Facebook and calls the member FBLogin API through FBLoginModel, delivering the
 * merged result to the caller as a JSON string. The login result drives a Graph "me" request whose
 * object is stored in fbGraphJson. The next step refuses to continue without an email, then
 * requests FBLogin with the current access token. The observer runs on the Android main thread. It
 * fills a missing access token, email or uid in the FBLogin body from the SDK token and
 * fbGraphJson, serializes the body with gson into fbResult, and hands fbResult to the callback on
 * completion, or the error message on failure.
 */
package com.galmebex.tools.snslogin.retrofit.model;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galmebex.tools.snslogin.retrofit.ApiHelper;
import com.galmebex.tools.snslogin.retrofit.ApiManager;
import com.galmebex.tools.snslogin.retrofit.data.FBLoginResultData;
import com.galmebex.tools.snslogin.utils.LogHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;

/**
 * Facebook Login.
 */

public class FBLoginGraphModel implements BaseModel {
	private final static String TAG = "FBLoginGraphModel";
	private String fbResult = "";
	private String fbEmail = "";
	private Disposable disposable;
	/**
	 * Created in loginAndCheckBinding with HTML escaping off, so characters such as < or = in
	 * values are written as they are; onNext and onComplete depend on it being set first.
	 */
	private Gson gson;
	private String fbGraphJson = "";

	/**
	 * site and isOfficial choose the FBLogin URL and client settings inside FBLoginModel; the
	 * login callback is registered only when the chain subscribes, so this must run before the
	 * login result reaches callbackManager.
	 */
	public void loginAndCheckBinding(final Context mContext, final LoginManager loginManager, final CallbackManager callbackManager, final String site, final boolean isOfficial, final CallBackFromModel callBackFromModel) {
		gson = new GsonBuilder().disableHtmlEscaping().create();
		Observable.create(new ObservableOnSubscribe<LoginResult>() {
			@Override
			public void subscribe(final ObservableEmitter<LoginResult> loginResultEmitter) throws Exception {
				loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						loginResultEmitter.onNext(loginResult);
						loginResultEmitter.onComplete();
					}

					@Override
					public void onCancel() {
						// Cancel reports "fb_login_cancel" straight to the caller rather than
						// through the emitter, so the observer's onError and onComplete are not
						// called for it.
						LogHelper.d(TAG, "fb_login_cancel");
						if (callBackFromModel != null) {
							callBackFromModel.onFailure("fb_login_cancel");
						}
					}

					@Override
					public void onError(FacebookException error) {
						LogHelper.d(TAG, "FB " + error.toString());
						// An authorization failure logs the SDK out, clearing its current login,
						// before the error goes down the chain.
						if (error instanceof FacebookAuthorizationException) {
							if (LoginManager.getInstance() != null) {
								LoginManager.getInstance().logOut();
							}
						}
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
					LogHelper.d(TAG, "accessToken: " + (accessToken.getToken() != null ? "***" : null));
					LogHelper.d(TAG, "profile: " + profile);

					GraphRequest request = GraphRequest.newMeRequest(
						accessToken,
						new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(
								JSONObject object,
								GraphResponse response) {
								LogHelper.d(TAG, "GraphRequest onCompleted response: " + response.toString());
								// On a Graph error or a missing object, fbGraphJson is reset to
								// empty, which the next step then rejects with a JSONException.
								if (response.getError() != null || object == null) {
									fbGraphJson = "";
									return;
								}
								fbGraphJson = object.toString();
								LogHelper.d(TAG, "GraphRequest onCompleted json: " + object.toString());

								String token = AccessToken.getCurrentAccessToken().getToken();
								String uId = AccessToken.getCurrentAccessToken().getUserId();
								String appId = AccessToken.getCurrentAccessToken().getApplicationId();
								LogHelper.d(TAG, "GraphRequest onCompleted token!!: " + (token != null ? "***" : null));
								LogHelper.d(TAG, "GraphRequest onCompleted uId: " + uId);
								LogHelper.d(TAG, "GraphRequest onCompleted appId: " + appId);
							}
						});
					Bundle parameters = new Bundle();
					parameters.putString("fields", "id,name,link,email");
					request.setParameters(parameters);
					// Blocks the io thread until the Graph reply arrives.
					GraphResponse graphResponse = request.executeAndWait();
					if (graphResponse.getError() != null) {
						// Only the Graph error message is passed on, wrapped in a plain Exception.
						return Observable.error(new Exception(graphResponse.getError().getErrorMessage()));
					}

					return Observable.just(graphResponse);
				}
			})
			.observeOn(Schedulers.io())
			.flatMap(new Function<GraphResponse, Observable<Response<FBLoginResultData>>>() {
				@Override
				public Observable<Response<FBLoginResultData>> apply(GraphResponse graphResponse) throws Exception {
					//檢查取到的使用者 Email 是否為空值
					try {
						JSONObject json = new JSONObject(fbGraphJson);
						// A missing or empty email ends the chain with the message "noEmail"; for
						// example, Graph JSON {"id":"1"} fails here before any member API call.
						if (!json.has("email") || json.optString("email").equals("")) {
							return Observable.error(new Exception("noEmail"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						return Observable.error(e);
					}

					LogHelper.d(TAG, "GraphResponse: " + graphResponse);
					ApiManager.getUrlDomain("https://member-api.example/member/wbs/FBLogin");
					ApiManager.getUrlPath("https://member-api.example/member/wbs/FBLogin");
					String access_token = AccessToken.getCurrentAccessToken().getToken();
					LogHelper.d(TAG, "flatMap access_token: " + (access_token != null ? "***" : null));
					LogHelper.d(TAG, "flatMap mContext: " + mContext);
					LogHelper.d(TAG, "site: " + site);
					// FBLoginModel builds the HTTP client and returns the FBLogin request
					// Observable, which this chain subscribes to.
					return new FBLoginModel().loadFBLoginJson(site, isOfficial, access_token);
				}
			})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Response<FBLoginResultData>>() {
				@Override
				public void onSubscribe(Disposable d) {
					disposable = d;
				}

				@Override
				public void onNext(Response<FBLoginResultData> response) {
					LogHelper.d(TAG, "onNext");
					String cookies = ApiHelper.getCookies(response);
					HashSet<String> cookieSet = ApiHelper.getCookieSet(response);
					FBLoginResultData content = response.body();
					if (content != null) {
						// When the server body has no access token, the SDK's current token is put
						// in its place.
						if (content.getAccessToken() == null || content.getAccessToken().equals("")) {
							content.setAccessToken(AccessToken.getCurrentAccessToken().getToken());
						}
						content.setCookie(cookies);
						content.setCookieSet(cookieSet);

						try {
							JSONObject json = new JSONObject(fbGraphJson);
							// Email and uid are taken from the Graph object only when the body
							// leaves them empty, so a value sent by the server is never
							// overwritten.
							if ((content.getEmail() == null || content.getEmail().equals("")) && json.has("email")) {
								content.setEmail(json.optString("email"));
							}
							if ((content.getUid() == null || content.getUid().equals("")) && json.has("id")) {
								content.setUid(json.optString("id"));
							}
						} catch (JSONException e) {
							LogHelper.d(TAG, "onNext error: " + e.getMessage());
							e.printStackTrace();
						}
					}
					//將所有內容包成 json string
					fbResult = gson.toJson(content);
					LogHelper.d(TAG, "onNext fbResult: " + fbResult);
				}

				@Override
				public void onError(Throwable e) {
					LogHelper.d(TAG, "onError");
					fbResult = e.getMessage();
					LogHelper.d(TAG, "onError: " + fbResult);
					if (callBackFromModel != null) {
						callBackFromModel.onFailure(fbResult);
					}
				}

				@Override
				public void onComplete() {
					LogHelper.d(TAG, "onComplete fbResult2: " + fbResult);
					// fbResult is parsed back only to log it; the callback still receives the
					// string.
					if (fbResult != null) {
						LogHelper.d(TAG, "onComplete FBLoginResultData: " + gson.fromJson(fbResult, FBLoginResultData.class));
					}
					if (callBackFromModel != null) {
						callBackFromModel.onResponse(fbResult);
					}
				}
			});
	}

	@Override
	public void onDestory() {
		// Disposing stops the chain and its pending callbacks; before subscription, disposable is
		// null.
		if (disposable != null) {
			disposable.dispose();
		}
	}
}
