/*
 * Callback pair for an exit flow, reporting whether the user left or cancelled, along with the
 * related PayItem.
 */
package com.belletra.pay;

/**
 * 退出接口
 */
public interface ExitListener {
    void onExit(PayItem payItem);

    void onExitCancel(PayItem payItem);
}
