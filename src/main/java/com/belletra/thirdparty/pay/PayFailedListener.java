/*
 * Called by onPayFinished for each non-success result, including cancel and too-frequent clicks.
 */
package com.belletra.thirdparty.pay;

/**
 * 计费失败的回调
 * 
 * @see PayResult
 * 
 */
public interface PayFailedListener {
	void onFailed(String sceneId, PayItem itemInfo, PayResponse response);
}
