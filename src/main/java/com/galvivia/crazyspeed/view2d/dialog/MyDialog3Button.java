/*
 * Base for dialogs with left, center and right image buttons, whose ids the subclass layout must
 * provide. The buttons are looked up after BaseDialog's constructor has already run
 * inflateContent. The center button starts hidden and the left button dismisses the dialog. The
 * right button has no handler until a caller sets one.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galvivia.crazyspeed.R;

public abstract class MyDialog3Button extends BaseDialog {
	private ImageView leftButton;
	private ImageView centerButton;
	private  ImageView rightButton;
	public MyDialog3Button(Context context) {
		super(context);
		leftButton = (ImageView) findViewById(R.id.dialog_left_button);
		centerButton = (ImageView) findViewById(R.id.dialog_center_button);
		rightButton = (ImageView) findViewById(R.id.dialog_right_button);
		centerButton.setVisibility(View.GONE);
		setButtonListener(Button.LEFT, new ButtonDismissListener(this));
	}
	
	public ImageView getButton(Button button) {
		switch (button) {
		case LEFT: return leftButton;
		case RIGHT: return rightButton;
		case CENTER: return centerButton;
		// Reached only if Button gains a constant that has no case here.
		default:
			throw new RuntimeException("错误的button 类型： " + button);
		}		
	}
	
	public void setBackgroundImage(int resId){
		ImageView bg=(ImageView)findViewById(R.id.bg_dialog);
		bg.setBackgroundResource(resId);
		
	}

	public void setButtonVisibility(Button button, int visibility) {
		getButton(button).setVisibility(visibility);
	}

	public void setButtonListener(Button button, View.OnClickListener listener) {
		getButton(button).setOnClickListener(listener);
	}	

	public enum Button {
		LEFT,
		RIGHT,
		CENTER;
	}
}
