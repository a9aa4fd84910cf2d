/*
 * Base callback for a pay request: onSuccess gets the item's pay code, and dispatchResult turns a
 * non-success response into a short Toast. dispatchResult swallows any exception from showResult
 * and prints its stack trace.
 */
package com.belletra.thirdparty.pay;

import android.content.Context;
import android.widget.Toast;

/**
 * 回调函数的容器，可以继承使用，也可以直接new出来使用（匿名函数）
 */
public abstract class PayResult {
    public enum Result {
        SUCCESS, FAILED, CANCEL, CLICK_TOO_OFTEN
    }

    public abstract void onSuccess(String productId);

    /**
     * Toast提示
     */
    private void showResult(Context context, PayResponse response) {
        switch (response.result) {
            case FAILED:
                Toast.makeText(context, "计费失败: " + response.code + ", " + PayManager.getSingleton().errorCodeToString(response.code), Toast.LENGTH_SHORT).show();
                break;
            case CANCEL:
                Toast.makeText(context, "用户取消", Toast.LENGTH_SHORT).show();
                break;
            case CLICK_TOO_OFTEN:
                // 过于频繁，不提示
                break;
            default:
                // SUCCESS also lands here, but the shown callers pass only non-success results,
                // and dispatchResult catches the exception.
                throw new RuntimeException("错误的计费结果状态码：" + response.result);
        }
    }

    public void dispatchResult(Context context, PayResponse response) {
        try {
            showResult(context, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
