package com.galvivia.crazyspeed.view2d.dialog;

import android.webkit.WebViewClient;

/**
 * Keeps the pages the web dialog opens inside its web view.
 */
class WebDialogViewClient extends WebViewClient {

	final WebDialogBuilder builder;

	WebDialogViewClient(WebDialogBuilder builder) {
		this.builder = builder;
	}
}
