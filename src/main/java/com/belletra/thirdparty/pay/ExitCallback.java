package com.belletra.thirdparty.pay;

/**
 * 退出计费平台的回调
 */
public interface ExitCallback {
	/**
	 * 退出回调。
	 */
	void onExit();
}
