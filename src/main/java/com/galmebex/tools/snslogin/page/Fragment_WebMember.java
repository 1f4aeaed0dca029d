/*
 * Runs a member login flow inside a WebView for one of several site names, turns the page's
 * reported result into a WebMemberData, stores it and tells a listener. onCreateView reads the
 * "siteName" argument, picks the start URL, configures the WebView and either loads the page at
 * once or waits for a native login button. Results arrive by two routes. onPageFinished injects
 * script that logs the page body behind a prefix for onConsoleMessage to parse, or page script
 * calls loginResult on the bridge. Both routes go through getMemberData, showAlertDialog and
 * onLogin.
 */
package com.galmebex.tools.snslogin.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galmebex.tools.snslogin.MemberApiConnection;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.analytic.GATools;
import com.galmebex.tools.snslogin.member.WebMemberData;
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most configuration flags below are static, so a chained setter on one instance changes every
 * instance, and each must be set before onCreateView reads it.
 */
public class Fragment_WebMember extends Fragment
{

	/**
	 * Default login page chosen by initUrl from siteName; stays null for a site name that initUrl
	 * does not match, and isMemberPage then skips it.
	 */
	private String member_url;
	private RelativeLayout member_page_bar_layout;
	private ImageView member_page_bar_close_btn;
	
	
	private WebView memberWebView;
	/**
	 * Written on the UI thread in onPageStarted and read in loginResult, which the WebView calls
	 * on its own background thread; volatile makes the latest write visible there.
	 */
	private volatile String currentPageUrl;
	/**
	 * URL most recently passed to loadWebsite, kept so isMemberPage also accepts its host.
	 */
	private volatile String lastLoadedUrl;
	
	
	/**
	 * Account stored under "currentWebAccount" by an earlier successful onLogin, read once when
	 * the view is created.
	 */
	String currentAccount;
	private SharedPreferences settings;
	
	private String NEWS_MEMBER_LOGIN_URL = "https://api.portal.example/member/login.jsp?app=y";
	private String NEWS_MEMBER_LOGIN_TEST_URL = "https://member.portal.example/member/login.jsp?app=y";
	
	/**
	 * Set only through setMemberIsOldOfficial; when true, onCreateView copies
	 * OLD_MEMBER_IS_OFFICIAL onto the EDN or NEWS flag that matches siteName.
	 */
	private static boolean IS_OLD = false;
	
	/**
	 * These flags reach the MemberApiConnection URL builders through isOldOfficial and the
	 * is...Official getters and decide which URL each builder returns.
	 */
	private static boolean OLD_MEMBER_IS_OFFICIAL = true;
	private static boolean NEWS_MEMBER_IS_OFFICIAL = true;
	private static boolean EDN_MEMBER_IS_OFFICIAL = true;
	private static boolean READING_MEMBER_IS_OFFICIAL = true;
	
	
	/**
	 * Query suffix appended to the EDN login URL by initUrl; setWebUrlValue stores it already
	 * prefixed with "&". Unlike the flags, this is an instance field.
	 */
	private String EDN_MEMBER_LOGIN_URL_VALUE = "";
	private final static String EDN_MEMBER_LOGIN_URL = "https://finance.portal.example/member/login?app=y";
	private final static String EDN_MEMBER_LOGIN_DOMAIN = "";
	private final static String EDN_MEMBER_RESULT_DOMAIN = "";
	private final static String EDN_MOBILE_MEMBER_RESULT_DOMAIN = "";
	
	private final static String EDN_MEMBER_LOGIN_URL_TEST = "https://lab2-finance.portal.example/member/login?app=y";
	private final static String EDN_MEMBER_LOGIN_DOMAIN_TEST = "lab2-finance.portal.example/member/login";
	private final static String EDN_MEMBER_RESULT_DOMAIN_TEST = "lab2-finance.portal.example/member/resultforapp";
	private final static String EDN_MOBILE_MEMBER_RESULT_DOMAIN_TEST = "lab2-finance.portal.example/api/v1/member/isLogin";
	
	
	
	/**
	 * Static view flags: the action bar adds a close button, native mode shows login buttons
	 * before any page is loaded, and the FB and Google flags can hide those buttons.
	 */
	private static boolean IS_ACTION_BAR_ENABLE = false;
	private static boolean IS_NATIVE_MODE_ENABLE = false;
	private static boolean IS_NATVIE_FB_ENABLE = true;
	private static boolean IS_NATVIE_GOOGLE_ENABLE = true;
	
	private RelativeLayout nativeFbLoginBtn;
	private RelativeLayout nativeGoogleLoginBtn;
	private RelativeLayout nativeUdnLoginBtn;

	private RelativeLayout webOutsideLayout;
	private LinearLayout nativeLayout;

	/**
	 * When true, loginResult skips the host check and body-format check and shows the raw body and
	 * cookies in a dialog before parsing; native mode also shows a test button.
	 */
	private boolean IS_JAVA_LOGIN_RESULT = false;
	private Button testResultBtn;
	private boolean IS_REMOVE_BINDING_BTN = false;
	private Button testRemoveBindingBtn;

	private static final String LOGIN_FROM_UDN = "udn";
	private static final String LOGIN_FROM_FB = "fb";
	private static final String LOGIN_FROM_GOOGLE = "google";
	/**
	 * Chooses which URL loginResult reads cookies from and which WebMemberFrom it tags the result
	 * with; each *LoginToWeb method sets it before loading.
	 */
	private String loginFrom = LOGIN_FROM_UDN;

	/**
	 * Kept so that a newer result dialog dismisses the one still on screen.
	 */
	AlertDialog mAlertDialog;
	private LoginStatusListener mLoginListener;
	private static final String TAG = "Fragment_WebMember";
	/**
	 * Fixed mobile user agent applied to every page this WebView loads.
	 */
	public final static String USER_AGENT = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19";

	/**
	 * PAGE_GOOGLE makes onActivityCreated open the Google login page directly instead of the
	 * default flow.
	 */
	private int pageType = PAGE_UDN;
	public static final int PAGE_UDN = 0;
	public static final int PAGE_GOOGLE = 101;

	/**
	 * Runs from onActivityCreated, after onCreateView has built memberWebView, so googleLoginToWeb
	 * has a WebView to load into. With PAGE_GOOGLE it skips webOutsideLayout, which only native
	 * mode initializes.
	 */
	private void initHandler()
	{
		if(pageType == PAGE_GOOGLE) {
			googleLoginToWeb();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initHandler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The "siteName" argument must be present: initUrl, isOldOfficial and most later methods
		// call siteName.equals without a null check.
		View view = inflater.inflate(R.layout.fragment_member_website, container, false);
		
		if(getArguments() != null)
		{
			siteName = getArguments().getString("siteName");
			// For app_money_edn only the EDN flag takes the value; for the four news-style sites
			// only the NEWS flag does.
			if(IS_OLD)
			{
				if(siteName.equals("app_money_edn"))
				{
					EDN_MEMBER_IS_OFFICIAL = OLD_MEMBER_IS_OFFICIAL;
				}
				else if (siteName.equals("app_udnnews") || siteName.equals("app_ccstore") || siteName.equals("app_reading") || siteName.equals("app_jinfm"))
				{
					NEWS_MEMBER_IS_OFFICIAL = OLD_MEMBER_IS_OFFICIAL;
				}
			}
			// member_url must be set here, before loadWebsite below reads it.
			initUrl(siteName);
		}
		// The WebView is set up before the native views, the action bar and loadWebsite, all of
		// which use memberWebView.
		initWebView(view);
		if(IS_NATIVE_MODE_ENABLE)
			initNativeModeView(view);
		if(IS_ACTION_BAR_ENABLE)
			initActionBar(view);
		
		if(getArguments() != null)
		{
			GATools.setTrackingId(getArguments().getString("GA_TrackerID"));
			GATools.sendScreenTracker(getActivity(), getString(R.string.google_analytics_page_view));
			
			
			// settings is assigned only when arguments exist; onLogin calls settings.edit(), so a
			// success without arguments has no preferences to write to.
			settings = getActivity().getSharedPreferences("udnAccountData", Context.MODE_PRIVATE);
			currentAccount = settings.getString("currentWebAccount", null);
			// In native mode nothing loads yet; a native button later starts the matching
			// *LoginToWeb method.
			if(!IS_NATIVE_MODE_ENABLE)
				loadWebsite(true);
		}
		
		return view;
	}
	
	private void initActionBar(View view)
	{
		member_page_bar_layout = (RelativeLayout) view.findViewById(R.id.member_page_bar_layout);
		member_page_bar_layout.setVisibility(View.VISIBLE);
		member_page_bar_close_btn = (ImageView) view.findViewById(R.id.member_page_bar_close_btn);
		member_page_bar_close_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				memberBarCloseClick();
			}
		});
	}
	
	/**
	 * Shows the native button panel and hides the web layout; each *LoginToWeb method slides the
	 * web layout back up when a button is pressed.
	 */
	private void initNativeModeView(View view)
	{
		nativeLayout = (LinearLayout) view.findViewById(R.id.member_webview_native_layout);
		webOutsideLayout = (RelativeLayout) view.findViewById(R.id.member_webciew_layout);
		nativeUdnLoginBtn = (RelativeLayout) view.findViewById(R.id.member_webview_native_udn_login);
		nativeFbLoginBtn = (RelativeLayout) view.findViewById(R.id.member_webview_native_fb_login);
		nativeGoogleLoginBtn = (RelativeLayout) view.findViewById(R.id.member_webview_native_google_login);

		nativeLayout.setVisibility(View.VISIBLE);
		webOutsideLayout.setVisibility(View.GONE);

		// The first branch is empty on purpose: these sites keep the Google button, while
		// app_money_edn hides it.
		if(siteName.equals("app_udnnews") || siteName.equals("app_ccstore") || siteName.equals("app_reading") || siteName.equals("app_jinfm"))
		{
			// Google login stays available for these sites
		}else if(siteName.equals("app_money_edn")){
			nativeGoogleLoginBtn.setVisibility(View.GONE);
		}

		nativeUdnLoginBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startUdnLogin(Fragment_WebMember.this);
			}
		});
		nativeFbLoginBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startFbLogin(Fragment_WebMember.this);
			}
		});
		nativeGoogleLoginBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startGoogleLogin(Fragment_WebMember.this);
			}
		});

		// The global FB and Google flags are applied after the site rule, and they can only hide a
		// button, never show one again.
		if(!IS_NATVIE_FB_ENABLE)
			nativeFbLoginBtn.setVisibility(View.GONE);
		if(!IS_NATVIE_GOOGLE_ENABLE)
			nativeGoogleLoginBtn.setVisibility(View.GONE);

		if(IS_JAVA_LOGIN_RESULT)
		{
			testResultBtn = (Button) view.findViewById(R.id.test_btn);
			testResultBtn.setVisibility(View.VISIBLE);
			testResultBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Loads a bundled test page so the page-to-Java result path can be tried
					// without a real login.
					testLoginResultWeb("file:///android_asset/index_test.html");
				}
			});
		}
		if(IS_REMOVE_BINDING_BTN)
		{
			testRemoveBindingBtn = (Button) view.findViewById(R.id.remove_binding_btn);
			testRemoveBindingBtn.setVisibility(View.VISIBLE);
			testRemoveBindingBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					testLoginResultWeb(MemberApiConnection.NEWS_REMOVE_BINDING_URL(isOldOfficial(siteName)));
				}
			});
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView(View view)
	{
		memberWebView = (WebView) view.findViewById(R.id.member_webview);

		// Login pages may set cookies for other hosts; onConsoleMessage and loginResult read those
		// cookies back from CookieManager by URL.
		CookieManager.getInstance().setAcceptThirdPartyCookies(memberWebView, true);

		memberWebView.getSettings().setJavaScriptEnabled(true);
		memberWebView.getSettings().setDomStorageEnabled(true);
		memberWebView.getSettings().setLoadWithOverviewMode(true);
		memberWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
		memberWebView.getSettings().setUserAgentString(USER_AGENT);

		// The page body reaches Java through console.log calls that onPageFinished injects, each
		// prefixed so these branches can tell the result types apart.
		memberWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage)
			{
				consoleMessage.message();
				try
				{
					// A message such as "UdnLoginResult@{...}" is a member login result; the text
					// after the prefix is parsed as JSON.
					if(consoleMessage.message().startsWith("UdnLoginResult@"))
					{
						// Cookies are read from the login result URL by default; native mode
						// re-reads them from a site-specific URL where the native flow's login
						// ends.
						String cookies = CookieManager.getInstance().getCookie(MemberApiConnection.MEMBER_UDN_LOGIN_RESULT(isOldOfficial(siteName)));
						if(isNativeModeEnabled())
						{
						    if(siteName.equals("app_udnnews") || siteName.equals("app_ccstore") || siteName.equals("app_reading") || siteName.equals("app_jinfm"))
							{
								cookies = CookieManager.getInstance().getCookie(MemberApiConnection.NEWS_NATIVE_MODE_FB_MEMBER_LOGIN_FINISH_URL(isOldOfficial(siteName)));
							}else if(siteName.equals("app_money_edn"))
							{
								cookies = CookieManager.getInstance().getCookie(MemberApiConnection.EDN_MEMBER_LOGIN_URL(isOldOfficial(siteName)));
							}
						}

						WebMemberData data = getMemberData(consoleMessage.message().replace("UdnLoginResult@", ""), cookies);
						if(data != null)
						{
							// A bindingMember of "N" is not reported. The hidden WebView is shown
							// again and sent to the Facebook result page with the site name in the
							// query, e.g. "...?app=y&iab=y&site=app_udnnews".
							if(data.getBindingMember() != null && data.getBindingMember().equals("N"))
							{
								memberWebView.setVisibility(View.VISIBLE);
								memberWebView.loadUrl(MemberApiConnection.FACEBOOK_LOGIN_RESULT(isOldOfficial(siteName)) + "?app=y&iab=y&site=" + siteName);
							}else {
								data.setFrom(WebMemberData.WebMemberFrom.UDN);
								showAlertDialog(data.getStatus(), data.getMessage(), data);
							}
						}
					}else if(consoleMessage.message().startsWith("FacebookActiveResult@"))
					{
						String cookies = CookieManager.getInstance().getCookie(MemberApiConnection.MEMBER_UDN_LOGIN_RESULT(isOldOfficial(siteName)));
						if(isNativeModeEnabled())
						{
							if(siteName.equals("app_udnnews") || siteName.equals("app_ccstore") || siteName.equals("app_reading") || siteName.equals("app_jinfm"))
							{
								cookies = CookieManager.getInstance().getCookie(MemberApiConnection.NEWS_NATIVE_MODE_FB_MEMBER_LOGIN_FINISH_URL(isOldOfficial(siteName)));
							}else if(siteName.equals("app_money_edn"))
							{
								cookies = CookieManager.getInstance().getCookie(MemberApiConnection.EDN_NATIVE_MODE_FB_MEMBER_LOGIN_URL(isOldOfficial(siteName)));
							}
						}
						WebMemberData data = getMemberData(consoleMessage.message().replace("FacebookActiveResult@", ""), cookies);
						if(data != null)
						{
							data.setFrom(WebMemberData.WebMemberFrom.FB);
							showAlertDialog(data.getStatus(), data.getMessage(), data);
						}
					}
				} catch (Exception e) {
					// Parse errors and any other exception stop handling of this message only; the
					// message still goes to super below.
					e.printStackTrace();
				}

				return super.onConsoleMessage(consoleMessage);
			}
		});
		memberWebView.setWebViewClient(new WebViewClient()
		{

			@Override
			public void onLoadResource(WebView view, String url)
			{
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				// Only exact matches of the two result URLs trigger extraction; the WebView is
				// hidden first so the raw result text never shows. The catch branch logs text
				// without the "UdnLoginResult@" prefix, so onConsoleMessage ignores it.
				if(url.equals(MemberApiConnection.MEMBER_UDN_LOGIN_RESULT(isOldOfficial(siteName))) || url.equals(MemberApiConnection.FACEBOOK_LOGIN_RESULT(isOldOfficial(siteName))))
				{
					view.setVisibility(View.INVISIBLE);
					view.loadUrl("javascript:try{console.log('UdnLoginResult@' + document.body.innerText);}catch(e){console.log('GoogleActiveResult innerText error');}");
				}else if(url.startsWith(MemberApiConnection.FACEBOOK_ACTIVE_UDN_ACCOUNT(isOldOfficial(siteName))) || url.startsWith(MemberApiConnection.FACEBOOK_ACTIVE_OTHERS_ACCOUNT(isOldOfficial(siteName))) || url.startsWith(MemberApiConnection.FACEBOOK_ACTIVE_ACCOUNT(isOldOfficial(siteName))))
				{
					// The others-account activation page stays visible; the other two activation
					// pages are hidden before their body is logged.
					if(!url.startsWith(MemberApiConnection.FACEBOOK_ACTIVE_OTHERS_ACCOUNT(isOldOfficial(siteName))))
					view.setVisibility(View.INVISIBLE);
					view.loadUrl("javascript:try{console.log('FacebookActiveResult@' + document.body.innerText);}catch(e){console.log('FacebookActiveResult innerText error');}");
				}

				// A separate if, not an else, so this check runs whether or not a branch above
				// matched.
				if(url.startsWith(MemberApiConnection.NEWS_NATIVE_MODE_FB_MEMBER_LOGIN_FINISH_URL(isOldOfficial(siteName))))
				{
					view.setVisibility(View.INVISIBLE);
					view.loadUrl("javascript:try{console.log('FacebookActiveResult@' + document.body.innerText);}catch(e){console.log('FacebookActiveResult innerText error');}");
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				// Records the page now loading so loginResult can check which host sent its call.
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
			{
				if(!isEdnMemberIsOfficial())
					handler.proceed("<http-auth-user>", "<http-auth-password>");
				else
					super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}


			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
			{
				error.toString();
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
			{
				request.getUrl().toString();
				return super.shouldOverrideUrlLoading(view, request);
			}
		});

		// Page script reaches loginResult as AndroidEDNFunction.loginResult(body).
		memberWebView.addJavascriptInterface(new MyJavaInterface(), "AndroidEDNFunction");
	}

	/**
	 * Bridge object the page calls with its result text; its methods run on a WebView background
	 * thread, not the main thread.
	 */
	public class MyJavaInterface
	{
		@JavascriptInterface
		public void loginResult(final String testBody)
		{
			// Outside test mode, calls are dropped unless the page now loading has a host in
			// isMemberPage's list.
			if(!IS_JAVA_LOGIN_RESULT && !isMemberPage(currentPageUrl))
				return;
			// Only a body that looks like a JSON object, starting with "{" and ending with "}", is
			// handled outside test mode.
			if( (testBody.startsWith("{") && testBody.endsWith("}")) || IS_JAVA_LOGIN_RESULT)
			{
				// Stays "" for a site that matches neither branch below, and for any loginFrom
				// that no branch matches.
				String cookies = "";

				if(siteName.equals("app_udnnews") || siteName.equals("app_ccstore") || siteName.equals("app_reading") || siteName.equals("app_jinfm"))
				{
					if(getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_UDN)) {
						cookies = CookieManager.getInstance().getCookie(MemberApiConnection.NEWS_NATIVE_MODE_FB_MEMBER_LOGIN_FINISH_URL(isOldOfficial(siteName)));
					}else if(getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_FB))
					{
						cookies = CookieManager.getInstance().getCookie(MemberApiConnection.NEWS_NATIVE_MODE_FB_MEMBER_LOGIN_URL(isOldOfficial(siteName)));
					}else if(getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_GOOGLE)){
						cookies = CookieManager.getInstance().getCookie(MemberApiConnection.NEWS_NATIVE_MODE_GOOGLE_MEMBER_LOGIN_URL(isOldOfficial(siteName)));
					}
				}else if(siteName.equals("app_money_edn"))
				{
					// For app_money_edn, FB reads the FB URL, Google reads nothing, and every
					// other value, "udn" and "test" included, reads the EDN login URL.
					if(getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_FB)) {
						cookies = CookieManager.getInstance().getCookie(MemberApiConnection.EDN_NATIVE_MODE_FB_MEMBER_LOGIN_URL(isOldOfficial(siteName)));
					}else if(!getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_GOOGLE))
						cookies = CookieManager.getInstance().getCookie(MemberApiConnection.EDN_MEMBER_LOGIN_URL(isEdnMemberIsOfficial()));
				}

				String showText = "log:\n" + testBody + "\nCookie: " + cookies;
				final String testCookie = cookies;

				// Test path: show the raw body and cookies, and parse only if the user confirms.
				if(IS_JAVA_LOGIN_RESULT)
				{
					AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
					dialog.setMessage(showText);
					dialog.setPositiveButton("確定", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							try
							{
								WebMemberData data = getMemberData(testBody, testCookie);
								if(data != null)
								{
									// loginFrom "test" matches none of these, so the result keeps
									// whatever from value WebMemberData starts with.
									if(getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_UDN))
										data.setFrom(WebMemberData.WebMemberFrom.UDN);
									else if(getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_FB))
										data.setFrom(WebMemberData.WebMemberFrom.FB);
									else if(getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_GOOGLE))
										data.setFrom(WebMemberData.WebMemberFrom.GOOGLE);
									showAlertDialog(data.getStatus(), data.getMessage(), data);
								}
							} catch (JSONException e) {
								e.getMessage();
								e.printStackTrace();
							}
						}
					});
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							dialog.dismiss();
						}
					});
					dialog.show();
				}else
				{
					try
					{
						WebMemberData data = getMemberData(testBody, testCookie);
						if(data != null)
						{
							if(getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_UDN))
								data.setFrom(WebMemberData.WebMemberFrom.UDN);
							else if(getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_FB))
								data.setFrom(WebMemberData.WebMemberFrom.FB);
							else if(getLoginFrom(Fragment_WebMember.this).equals(LOGIN_FROM_GOOGLE))
								data.setFrom(WebMemberData.WebMemberFrom.GOOGLE);
							showAlertDialog(data.getStatus(), data.getMessage(), data);
						}
					} catch (JSONException e) {
						e.getMessage();
						e.printStackTrace();
					}
				}

			}
		}
	}

	private boolean isMemberPage(String url)
	{
		String host = url == null ? null : Uri.parse(url).getHost();
		if(host == null || siteName == null)
			return false;
		boolean official = isOldOfficial(siteName);
		String[] memberUrls = {
				member_url,
				lastLoadedUrl,
				MemberApiConnection.MEMBER_UDN_LOGIN_RESULT(official),
				MemberApiConnection.FACEBOOK_LOGIN_RESULT(official),
				MemberApiConnection.NEWS_NATIVE_MODE_FB_MEMBER_LOGIN_FINISH_URL(official),
				MemberApiConnection.NEWS_NATIVE_MODE_FB_MEMBER_LOGIN_URL(official),
				MemberApiConnection.NEWS_NATIVE_MODE_GOOGLE_MEMBER_LOGIN_URL(official),
				MemberApiConnection.EDN_NATIVE_MODE_FB_MEMBER_LOGIN_URL(official),
				MemberApiConnection.EDN_NATIVE_MODE_GOOGLE_MEMBER_LOGIN_URL(official),
				MemberApiConnection.EDN_MEMBER_LOGIN_URL(official),
				MemberApiConnection.EDN_MEMBER_LOGIN_URL(isEdnMemberIsOfficial())
		};
		for(String memberUrl : memberUrls)
		{
			if(memberUrl != null && host.equalsIgnoreCase(Uri.parse(memberUrl).getHost()))
				return true;
		}
		return false;
	}

	public boolean isEdnMemberIsOfficial()
	{
		return EDN_MEMBER_IS_OFFICIAL;
	}
	
	public boolean isNewsMemberIsOfficial()
	{
		return NEWS_MEMBER_IS_OFFICIAL;
	}
	
	public boolean isReadingMemberIsOfficial()
	{
	    return READING_MEMBER_IS_OFFICIAL;
	}
	
	/**
	 * Sets the shared old-official value and switches on IS_OLD; onCreateView copies the value
	 * onto the EDN or NEWS flag, so it must be set before that runs.
	 */
	public Fragment_WebMember setMemberIsOldOfficial(boolean isOfficial)
	{
		OLD_MEMBER_IS_OFFICIAL = isOfficial;
		IS_OLD = true;
		return this;
	}
	
	public Fragment_WebMember setNewsMemberIsOfficial(boolean isOfficial)
	{
		NEWS_MEMBER_IS_OFFICIAL = isOfficial;
		return this;
	}
	
	public Fragment_WebMember setEdnMemberIsOfficial(boolean isOfficial)
	{
		EDN_MEMBER_IS_OFFICIAL = isOfficial;
		return this;
	}
	
	public Fragment_WebMember setReadingMemberIsOfficial(boolean isOfficial)
	{
	    READING_MEMBER_IS_OFFICIAL = isOfficial;
	    return this;
	}
	
	String siteName;
	/**
	 * The value depends on the site group: the four news-style sites use the NEWS flag,
	 * app_money_edn uses the EDN flag, and any other name gives true. siteName must be non-null.
	 */
	public boolean isOldOfficial(String siteName)
	{
		if(siteName.equals("app_udnnews") || siteName.equals("app_ccstore") || siteName.equals("app_reading") || siteName.equals("app_jinfm"))
		{
			return NEWS_MEMBER_IS_OFFICIAL;
		}else if(siteName.equals("app_money_edn"))
		{
			return EDN_MEMBER_IS_OFFICIAL;
		}else
			return true;
	}
	
	/**
	 * app_money_edn gets the EDN URL plus the stored query suffix, and app_reading uses the BOOK
	 * builder. Any other name leaves member_url unchanged.
	 */
	private void initUrl(String siteName)
	{
		
			if(siteName.equals("app_money_edn"))
				member_url = MemberApiConnection.EDN_MEMBER_LOGIN_URL(isEdnMemberIsOfficial()) + getWebUrlValue();
			else if(siteName.equals("app_udnnews"))
				member_url = MemberApiConnection.NEWS_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(isNewsMemberIsOfficial());
			else if(siteName.equals("app_reading"))
			    member_url = MemberApiConnection.BOOK_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(isNewsMemberIsOfficial());
			else if (siteName.equals("app_ccstore"))
				member_url = MemberApiConnection.CCSTORE_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(isNewsMemberIsOfficial());
			else if (siteName.equals("app_jinfm"))
				member_url = MemberApiConnection.JINFM_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(isNewsMemberIsOfficial());
	}
	
	/**
	 * onLoginSuccess runs after the result is written to preferences and the database;
	 * onLoginFailed gets the status string, which may be null.
	 */
	public interface LoginStatusListener
	{
		void onLoginSuccess(WebMemberData data);
		void onLoginFailed(String loginStatus);
	}
	
	/**
	 * Only "siteName" and "GA_TrackerID" are read back in onCreateView.
	 */
	public static Fragment_WebMember newInstance(String site_name, String page_view, String tracker_ID)
	{
		Fragment_WebMember webViewFragment = new Fragment_WebMember();
		Bundle bundle = new Bundle();
		bundle.putString("siteName", site_name);
		bundle.putString("pageView", page_view);
		bundle.putString("GA_TrackerID", tracker_ID);
		webViewFragment.setArguments(bundle);
		
		return webViewFragment;
	}
	
	public static Fragment_WebMember newInstance(String site_name, String page_view, String tracker_ID, String GA_subcategoryid, String GA_articleid)
	{
		Fragment_WebMember webViewFragment = new Fragment_WebMember();
		Bundle bundle = new Bundle();
		bundle.putString("siteName", site_name);
		bundle.putString("pageView", page_view);
		bundle.putString("GA_TrackerID", tracker_ID);
		bundle.putString("subcategoryid", GA_subcategoryid);
		bundle.putString("articleid", GA_articleid);
		webViewFragment.setArguments(bundle);
		
		return webViewFragment;
	}
	
	private String getWebUrlValue()
	{
		return EDN_MEMBER_LOGIN_URL_VALUE;
	}
	
	/**
	 * "" clears the suffix, and any other value is stored with "&" in front, e.g. "ref=app"
	 * becomes "&ref=app". It must be called before onCreateView so initUrl sees it, and a null
	 * argument throws.
	 */
	public Fragment_WebMember setWebUrlValue(String urlValue)
	{
		if(urlValue.equals(""))
			EDN_MEMBER_LOGIN_URL_VALUE = "";
		else
			EDN_MEMBER_LOGIN_URL_VALUE = "&" + urlValue;
		return this;
	}
	
	public Fragment_WebMember setActionEnable(boolean isActionBarEnable)
	{
		IS_ACTION_BAR_ENABLE = isActionBarEnable;
		return this;
	}

	public Fragment_WebMember setNativeModeEnable(boolean isNativeEnable)
	{
		IS_NATIVE_MODE_ENABLE = isNativeEnable;
		return this;
	}

	public Fragment_WebMember setLoginListener(LoginStatusListener loginListener)
	{
		mLoginListener = loginListener;
		return this;
	}

	public Fragment_WebMember setNativeFBEnable(boolean isEnable)
	{
		IS_NATVIE_FB_ENABLE = isEnable;
		return this;
	}

	public Fragment_WebMember setNativeGoogleEnable(boolean isEnable)
	{
		IS_NATVIE_GOOGLE_ENABLE = isEnable;
		return this;
	}

	public Fragment_WebMember openTestRemoveBindingBtn(boolean isEnable)
	{
		IS_REMOVE_BINDING_BTN = isEnable;
		return this;
	}

	/**
	 * Must be set before onActivityCreated, which is where the page type is checked.
	 */
	public Fragment_WebMember setPageType(int type) {
		pageType = type;
		return this;
	}

	/**
	 * Uses webOutsideLayout, which only initNativeModeView sets up, so this is reached from the
	 * native buttons. loginFrom is set before loading so loginResult picks the matching cookie
	 * URL.
	 */
	private void udnLoginToWeb()
	{
		loginFrom = LOGIN_FROM_UDN;

		Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_from_bottom);
		webOutsideLayout.startAnimation(slideUp);
		webOutsideLayout.setVisibility(View.VISIBLE);

		String loadUrl = "";
		if(siteName.equals("app_udnnews"))
			loadUrl = MemberApiConnection.NEWS_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(isOldOfficial(siteName));
		else if(siteName.equals("app_reading"))
			loadUrl = MemberApiConnection.BOOK_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(isOldOfficial(siteName));
		else if(siteName.equals("app_ccstore"))
			loadUrl = MemberApiConnection.CCSTORE_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(isOldOfficial(siteName));
		else if (siteName.equals("app_jinfm"))
			loadUrl = MemberApiConnection.JINFM_NATIVE_MODE_UDN_MEMBER_LOGIN_URL(isOldOfficial(siteName));
		else if(siteName.equals("app_money_edn"))
			loadUrl = MemberApiConnection.EDN_MEMBER_LOGIN_URL(isOldOfficial(siteName));
		loadWebsite(true, loadUrl);
	}

	private void googleLoginToWeb()
	{
		String loadUrl = "";

		// With PAGE_GOOGLE this block is skipped and loginFrom stays at its "udn" default, so
		// loginResult reads cookies as for a "udn" login.
		if(pageType != PAGE_GOOGLE) {
			loginFrom = LOGIN_FROM_GOOGLE;

			Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_from_bottom);
			webOutsideLayout.startAnimation(slideUp);
			webOutsideLayout.setVisibility(View.VISIBLE);
		}

		// Only app_udnnews and app_money_edn have a Google URL; for other sites loadUrl stays ""
		// and loadWebsite falls back to member_url.
		if (siteName.equals("app_udnnews"))
			loadUrl = MemberApiConnection.NEWS_NATIVE_MODE_GOOGLE_MEMBER_LOGIN_URL(isOldOfficial(siteName));
		else if(siteName.equals("app_money_edn"))
			loadUrl = MemberApiConnection.EDN_NATIVE_MODE_GOOGLE_MEMBER_LOGIN_URL(isOldOfficial(siteName));

		loadWebsite(true, loadUrl);
	}

	private void fbLoginToWeb()
	{
		loginFrom = LOGIN_FROM_FB;

		Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_from_bottom);
		webOutsideLayout.startAnimation(slideUp);
		webOutsideLayout.setVisibility(View.VISIBLE);

		String loadUrl = "";
		// As with Google, only two sites have an FB URL; others fall back to member_url.
		if(siteName.equals("app_udnnews"))
			loadUrl = MemberApiConnection.NEWS_NATIVE_MODE_FB_MEMBER_LOGIN_URL(isOldOfficial(siteName));
		else if(siteName.equals("app_money_edn"))
			loadUrl = MemberApiConnection.EDN_NATIVE_MODE_FB_MEMBER_LOGIN_URL(isOldOfficial(siteName));
		loadWebsite(true, loadUrl);
	}

	private void testLoginResultWeb(String url)
	{
		// "test" matches no LOGIN_FROM constant, so loginResult reads no cookie for the news-style
		// sites and leaves the result's from unset.
		loginFrom = "test";

		Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_from_bottom);
		webOutsideLayout.startAnimation(slideUp);
		webOutsideLayout.setVisibility(View.VISIBLE);
		loadWebsite(true, url);
	}

	/**
	 * Reloads the site's default page at member_url.
	 */
	private void loadWebsite(boolean isClearCookie)
	{
		loadWebsite(isClearCookie, "");
	}

	private void loadWebsite(boolean isClearCookie, String url)
	{
		// Every load in this class passes true, so each login starts with an empty cookie store
		// and the result cookies come only from this session.
		if(isClearCookie)
		{
			CookieManager.getInstance().removeAllCookies(null);
		}
		

		// The legacy CookieSyncManager calls clear session and persistent cookies again and sync
		// the store.
		CookieSyncManager.createInstance(getContext());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();

		// The cache is dropped and disabled so the login page and result pages are fetched fresh.
		memberWebView.clearCache(true);
		memberWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// The WebView is made visible again because onPageFinished may have hidden it for a result
		// page.
		memberWebView.setVisibility(View.VISIBLE);
		// An empty url means the default page; the URL actually loaded is recorded for
		// isMemberPage.
		if(!url.equals(""))
		{
			lastLoadedUrl = url;
			memberWebView.loadUrl(url);
		}
		else
		{
			lastLoadedUrl = member_url;
			memberWebView.loadUrl(member_url);
		}
	}
	private void showAlertDialog(final String status, String message, WebMemberData memberData)
	{
		// These four sites skip the dialog and go to onLogin directly; app_ccstore and any other
		// name get the dialog.
		if(siteName.equals("app_udnnews") || siteName.equals("app_money_edn") || siteName.equals("app_reading") || siteName.equals("app_jinfm"))
		{
			onLogin(status, memberData);
			return;
		}
		
		// On success an empty message is replaced by the stock success text. On failure a message
		// gets the status appended, e.g. "Login failed\nStatus: 500", and an empty one is replaced
		// by the stock failure text.
		if(status != null && status.equals(PublicVariable.udn_loginStatus_Success))
		{
			if(message != null && message.length() > 0)
			{}
			else
				message = getString(R.string.member_udn_login_dialog_result_success);
		}
		else
		{
			if(message != null && message.length() > 0)
				message += "\nStatus: " + status;
			else
				message = getString(R.string.member_udn_login_dialog_result_failed);
		}
		
		final String dialogMessage = message;
		// When the fragment is not attached, no dialog appears and onLogin is never called for
		// this result.
		if(isAdded())
		{
			if(mAlertDialog != null)
				mAlertDialog.dismiss();

			// Callers include the bridge thread, so the dialog is built on the UI thread.
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setTitle(R.string.member_udn_login_dialog_title);
					dialog.setMessage(dialogMessage);
					// Not cancelable, so the confirm button is the only way the result reaches
					// onLogin.
					dialog.setCancelable(false);
					dialog.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							onLogin(status, memberData);
						}
					});
					mAlertDialog = dialog.show();
				}
			});
		}
	}

	private void onLogin(final String status, final WebMemberData memberData)
	{
		// Success means status equals PublicVariable.udn_loginStatus_Success; the cookie set is
		// written only when present.
		if (status != null && status.equals(PublicVariable.udn_loginStatus_Success)) {
			SharedPreferences.Editor mEditor = settings.edit();
			mEditor.putString("currentWebAccount", memberData.getAccount());
			mEditor.putString("currentWebCookies", memberData.getCookies());
			if (memberData.getCookieSet() != null)
				mEditor.putStringSet("currentWebCookieSet", memberData.getCookieSet());
			mEditor.apply();

			// Saved to the database before the listener runs, so the listener can read the stored
			// member.
			saveMemberData(memberData);

			if (mLoginListener != null) {
				mLoginListener.onLoginSuccess(memberData);
			}

			return;
		}else
		{
			// loadWebsite touches the WebView, so it is posted to the WebView's thread; on failure
			// the login page reloads with cookies cleared.
			memberWebView.post(new Runnable()
			{
				@Override
				public void run()
				{
					loadWebsite(true);
				}
			});
			if (mLoginListener != null) {
				mLoginListener.onLoginFailed(status);
			}
		}
	}

	/**
	 * Does nothing when detached or when memberData is null.
	 */
	private void saveMemberData(final WebMemberData memberData) {
		if (isAdded()) {
			if (memberData != null) {

				WebMemberDBHelper mDBHelper = new WebMemberDBHelper(getActivity());
				// A result carrying a token is stored as a social user, keyed by token plus ":"
				// plus the from name, e.g. "abc" from FB gives "abc:FB". A result without a token
				// goes to insertUdnUser.
				if (memberData.getTokenBusiness() != null)
				{
					String from = "";
					if (memberData.getFrom() != null) {
						from = memberData.getFrom().name();
					}

					mDBHelper.insertFacebookUser(
							memberData.getAccount(),
							memberData.getTokenBusiness() + ":" + from, null,
							memberData.getBindingMember(),
							null,
							memberData.getCookies(), 
							memberData.getUm2(),
							memberData.getActiveService(),
							memberData.getAvatar(),
							memberData.getEmail(),
							memberData.getName(),
							memberData.getStatus(),
							memberData.getMessage(),
							from
					);
				} else {
					mDBHelper.insertUdnUser(
							memberData.getAccount(),
							memberData.getEmail(),
							memberData.getActiveService(),
							memberData.getCookies(),
							memberData.getUm2(),
							memberData.getStatus(),
							memberData.getMessage(),
							memberData.getFrom() == null ? "" : memberData.getFrom().name()
					);
				}
			}
		}
	}

	/**
	 * Returns null for null, empty or non-"{" input, or for JSON with no "status"; malformed JSON
	 * throws JSONException to the caller. Only status "200" gets the full record, with um2,
	 * udnmember, fg_avatar and fg_user taken from the cookie string.
	 */
	private WebMemberData getMemberData(String jsonString, final String cookies) throws JSONException {
		if (jsonString == null || jsonString.length() == 0 || !jsonString.startsWith("{")) {
			return null;
		}

		JSONObject json = new JSONObject(jsonString);

		if (json.has("status")) {
			if (json.getString("status").equals("200")) {
				String token;

				// "from" takes precedence over "token_for_business"
				if (json.has("from")) {
					token = json.optString("from", null);
				} else {
					token = json.optString("token_for_business", null);
				}

				return new WebMemberData(
						json.optString("status", null),
						json.optString("message", null),
						json.optString("account", null),
						getCookie(cookies, "um2"),
						getCookie(cookies, "udnmember"),
						cookies,
						json.optString("email", null),
						json.optString("bindingMember", null),
						json.optString("activeService", null),
						token,
						getCookie(cookies, "fg_avatar"),
						getCookie(cookies, "fg_user")
				);
			} else {
				// Any other status keeps only status and message.
				return new WebMemberData(
						json.optString("status", null),
						json.optString("message", null)
				);
			}
		}

		return null;
	}

	/**
	 * Strips every space, including spaces inside values, then splits on ";" and returns the value
	 * of the first pair whose name is exactly cookieKey. The split stops at the first "=", so
	 * "a=1; um2=k=v" gives "k=v" for um2. Returns null when the key is absent.
	 */
	public String getCookie(String webCookie, String cookieKey){
		if(webCookie == null)
			return null;
		String[] getWebCookies = webCookie.replace(" ", "").split(";");
		String mCookie = null;
		for(String mCookieString : getWebCookies)
		{
			if(mCookieString.startsWith(cookieKey + "="))
			{
				String[] getCookie = mCookieString.split("=", 2);
				mCookie = getCookie[1];
				break;
			}
		}

		// fg_avatar values have their double quotes removed.
		if (mCookie != null && cookieKey.equals("fg_avatar")) {
			mCookie = mCookie.replace("\"", "");
		}

		return mCookie;
	}

	/**
	 * Static accessors let code outside the instance, such as the button listeners and the bridge,
	 * reach private state and methods.
	 */
	public static String getLoginFrom(Fragment_WebMember fragmentWebMember) {
		return fragmentWebMember.loginFrom;
	}

	public static boolean isJavaLoginResult(Fragment_WebMember fragmentWebMember) {
		return fragmentWebMember.IS_JAVA_LOGIN_RESULT;
	}

	/**
	 * Reads the static flag, so the answer is the same for every instance.
	 */
	public static boolean isNativeModeEnabled() {
		return IS_NATIVE_MODE_ENABLE;
	}

	public static void startFbLogin(Fragment_WebMember fragmentWebMember) {
		fragmentWebMember.fbLoginToWeb();
	}

	public static void startGoogleLogin(Fragment_WebMember fragmentWebMember) {
		fragmentWebMember.googleLoginToWeb();
	}

	public static WebView getMemberWebView(Fragment_WebMember fragmentWebMember) {
		return fragmentWebMember.memberWebView;
	}

	public static WebMemberData parseMemberData(Fragment_WebMember fragmentWebMember, String jsonString, String cookies) throws JSONException {
		return fragmentWebMember.getMemberData(jsonString, cookies);
	}

	public static void displayAlertDialog(Fragment_WebMember fragmentWebMember, String status, String message, WebMemberData memberData) {
		fragmentWebMember.showAlertDialog(status, message, memberData);
	}

	public static void performLogin(Fragment_WebMember fragmentWebMember, String status, WebMemberData memberData) {
		fragmentWebMember.onLogin(status, memberData);
	}

	public static void performTestLogin(Fragment_WebMember fragmentWebMember, String url) {
		fragmentWebMember.testLoginResultWeb(url);
	}

	public static void performBarCloseClick(Fragment_WebMember fragmentWebMember) {
		fragmentWebMember.memberBarCloseClick();
	}

	/**
	 * Does nothing unless the action bar is enabled, and closes the host only when it is a
	 * MemberListActivity.
	 */
	private void memberBarCloseClick()
	{
		if(!IS_ACTION_BAR_ENABLE)
			return;

		if(getActivity() instanceof MemberListActivity)
			((MemberListActivity) getActivity()).close();
	}

	/**
	 * Like the other native entry points, this needs initNativeModeView to have run.
	 */
	public static void startUdnLogin(Fragment_WebMember fragment_webMember) {
		fragment_webMember.udnLoginToWeb();
	}
}
