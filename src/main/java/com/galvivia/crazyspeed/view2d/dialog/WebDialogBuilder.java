/*
 * Builds a WebDialog from the dialog_web layout with a title, an info text, and either a WebView
 * page or, when content is empty, a scroll view in its place. The builder keeps a single webView
 * across builds. setupContent destroys the previous one before taking the new layout's view, then
 * configures it and loads content as a URL. The single button is wired to WebClickListener on
 * every build, and that handler reads buttonListener at click time.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.belletra.base.util.NumberUtil;

public class WebDialogBuilder {
	private View contentView;
	Context context;
	DialogInterface.OnClickListener buttonListener;
	private WebView webView;
	
	public WebDialogBuilder(Context context) {
		this.context = context;
	}
	private void setupContent(String title,String content,String infoContent,WebDialog dialog){
		LayoutInflater inflater=(LayoutInflater) context
				. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView=inflater.inflate(R.layout.dialog_web, null);
		TextView titleView = (TextView) contentView.findViewById(R.id.html_title);
		titleView.setText(title);
		TextView infoView = (TextView) contentView.findViewById(R.id.html_content_info);
		infoView.setText(infoContent);
		// Must run before webView is reassigned; when one builder is reused, this destroys the
		// WebView of the dialog it built before.
		closeWebView();
		webView = (WebView) contentView.findViewById(R.id.web_dialog_web_view);


		// Empty content shows the scroll view and hides the web view, which then stays
		// unconfigured and loads nothing.
		if (NumberUtil.isEmpty(content)) {
			
			ScrollView scrollView=(ScrollView) contentView.findViewById(R.id.scro_view_challenge_piono);
			scrollView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			loadHtml(content);
		}
		
		dialog.setContentView(contentView);;

	}
	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView() {
		webView.setVerticalScrollbarOverlay(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(true);
		WebSettings settings = webView.getSettings();
		// Pages may run JavaScript, while zoom and the wide viewport are switched off.
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(false);
		settings.setSupportZoom(false);
		// webview透明化
		webView.setBackgroundColor(Color.TRANSPARENT);

		webView.setWebViewClient(new WebDialogViewClient(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		
	}
	private void initWebView() {
		configureWebView();
	}
	public WebDialog build(String title, String content,String infoContent) {
		WebDialog dialog = new WebDialog(context, R.style.dialog);
		setupContent(title,content,infoContent,dialog);
		contentView.findViewById(R.id.html_button).setOnClickListener(
			new WebClickListener(this,dialog));
		return dialog;
	}
	public WebDialogBuilder setButtonListener(DialogInterface.OnClickListener listener) {
		buttonListener = listener;
		return this;
	}
	public void closeWebView() {
		Log.d("webview","closeWebView");
		if (webView != null) {
			webView.stopLoading();
			
			// After hiding, removeAllViews clears every child of the WebView's parent, not only
			// the WebView, and then the view is destroyed and the field cleared.
			webView.setVisibility(View.GONE);
			((ViewGroup)webView.getParent()).removeAllViews();
			webView.destroy();
			webView=null;
		}
	}
	/**
	 * 设置webview
	 */
	public void loadHtml(String htmlStr){
		initWebView();
		// Type 0 loads content as a URL, so content passed to build must be a URL rather than
		// markup.
		loadContent(htmlStr, 0);
	}
	/**
	 * 加载网页
	 * @param content
	 * @param type 0:按URL加载 1:按HTML内容加载
	 */
	public void loadContent(String content,int type){
		// A type other than 0 or 1 loads nothing; type 1 loads the markup against a fixed base
		// URL, and any exception it throws is printed and swallowed.
		if(type==0){
			Log.d("webview","htmlStr="+content+";mWebView visible="+webView.getVisibility());
			webView.loadUrl(content);
		}else if (type == 1) {
			try {
                Log.d("webview","html is"+content);
                webView.loadDataWithBaseURL("fake://not/needed",content,"text/html","utf-8","");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
