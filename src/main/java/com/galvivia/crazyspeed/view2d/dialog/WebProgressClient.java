/*
 * Chrome client the web dialog installs; it keeps its builder and passes progress updates straight
 * on to the default handling.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {

	final WebDialogBuilder builder;
	
	WebProgressClient(WebDialogBuilder builder) {
		super();
		this.builder = builder;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
