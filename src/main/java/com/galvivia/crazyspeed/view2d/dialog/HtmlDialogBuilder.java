/*
 * Builds an HtmlDialog from the dialog_html layout, with a plain-text title and an HTML-parsed
 * body. Its single button is wired to HtmlClickListener on every build. That handler reads
 * buttonListener from the builder when clicked, so the listener may be set before or after build.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;

public class HtmlDialogBuilder {
	private Context context;
	private View contentView;
	DialogInterface.OnClickListener buttonListener;
	
	public HtmlDialogBuilder(Context context) {
		this.context = context;
	}
	private void setupContent(String title,String content,Dialog dialog){
		dialog.setContentView(R.layout.dialog_html);
		contentView = dialog.getWindow().getDecorView();
		TextView titleView = (TextView) contentView.findViewById(R.id.html_title);
		titleView.setText(title);
		TextView contentTextView = (TextView) contentView.findViewById(R.id.html_content);
		// Html.fromHtml turns tags into styled spans, so markup in content is rendered rather than
		// shown as literal text.
		contentTextView.setText(Html.fromHtml(content));
		
	}
	public HtmlDialog build(String title, String content) {
		HtmlDialog dialog = new HtmlDialog(context);
		setupContent(title,content,dialog);
		contentView.findViewById(R.id.html_button).setOnClickListener(
			new HtmlClickListener(this,dialog));
		return dialog;
	}
	public HtmlDialogBuilder setButtonListener(DialogInterface.OnClickListener listener) {
		buttonListener = listener;
		return this;
	}
}
