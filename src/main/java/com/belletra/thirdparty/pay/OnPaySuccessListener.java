/*
 * Called by onPayFinished after the PayResult callback's onSuccess.
 */
package com.belletra.thirdparty.pay;

/**
 * 计费成功的回调
 * 
 * @see PayResult
 * 
 */
public interface OnPaySuccessListener {
	void onSuccess(String sceneId, PayItem itemInfo);
}
