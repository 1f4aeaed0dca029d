/*
 * Shows one onboarding page. newInstance stores a URL under the FilePath argument. onCreateView
 * loads that URL into a JavaScript-enabled WebView that exposes JsFinishBridge as AndroidFunction.
 * onDestroyView passes the WebView to WebViewCleaner and drops the reference.
 */
package app.instruction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.account.WebViewCleaner;

import com.galmebex.news.R;

import androidx.core.content.ContextCompat;

/**
 * 顯示遠端或本地 HTML 檔的 WebView 頁面
 */
public class InstructionFragment extends Fragment {

	public WebView webView;

	// 顯示指定路徑的檔案
	public static InstructionFragment newInstance(String filePath) {
		// The path is kept in the arguments Bundle, so it survives the system recreating the
		// fragment.
		InstructionFragment fragment = new InstructionFragment();
		Bundle args = new Bundle();
		args.putString("FilePath", filePath);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_instruction, container, false);

		webView = view.findViewById(R.id.instruction_webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());

		// 這一行會讓你在 JS 裡面可以呼叫 AndroidFunction.finish()
		JsFinishBridge bridgeObject = new JsFinishBridge(this);
		webView.addJavascriptInterface(bridgeObject, "AndroidFunction");

		// getActivity is used only while the fragment is attached to an activity.
		if (isAdded()) {
			webView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grayBG));
		}

		// Fragments built by newInstance always carry arguments; a null FilePath loads nothing and
		// leaves only the gray background.
		if (getArguments().getString("FilePath") != null) {
			webView.loadUrl(getArguments().getString("FilePath"));
		}
		return view;

	}

	@Override
	public void onDestroyView() {
		WebViewCleaner.release(webView);
		// Clearing the field keeps the fragment from holding on to the released WebView until the
		// next onCreateView.
		webView = null;
		super.onDestroyView();
	}
}
