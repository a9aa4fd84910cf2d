/*
 * Receives the activity when a PayManager subclass calls onPayInit.
 */
package com.belletra.thirdparty.pay;

import android.app.Activity;

/**
 * 计费初始化的监听
 * 
 * @see PayResult
 * 
 */
public interface OnPayInitListener {
	void onInit(Activity activity);
}
