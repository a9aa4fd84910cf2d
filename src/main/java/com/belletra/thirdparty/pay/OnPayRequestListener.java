package com.belletra.thirdparty.pay;

/**
 * 计费之前的监听
 * @see PayResult
 * 
 */
public interface OnPayRequestListener {
	/**
	 * The returned string becomes the sceneId passed to doPay and to the listeners.
	 */
	String onRequest(PayItem itemInfo);
}
