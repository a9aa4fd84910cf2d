/*
 * Abstract payment channel that prevents overlapping payments and sends results back through a
 * PayRequest. doPay packs its arguments into a PayRequest. If isPaying is already set, it
 * completes that request at once with a FAILED response; otherwise it sets isPaying and hands off
 * to the subclass's onPay. The subclass later calls PayRequest.complete, which clears isPaying and
 * invokes the PayCallback, so a channel that never completes rejects later payments. initPlatform
 * may run only once per instance.
 */
package com.belletra.pay;

import android.app.Activity;
import android.content.Context;

import com.belletra.thirdparty.pay.PayResponse;
import com.belletra.thirdparty.pay.PayResult;

/**
 * 支付渠道的抽象基类
 */
public abstract class BasePayment {
    /**
     * Set by the first initPlatform call; any later call throws.
     */
    protected boolean mIsInit;

    /**
     * 是否正在进行支付.
     */
    protected boolean isPaying = false;

    /**
     * 控制游戏中音乐播放<br/>
     * 支付中是否暂停背景音乐,默认开启音乐，如果是关闭背景音乐的项目，请复写该方法，返回值改为false
     *
     * @return 开启/关闭音乐
     */
    public boolean isMusicEnabled() {
        return true;
    }

    /**
     * 创建 PayResponse 对象
     *
     * @param payResult result
     * @param message message
     * @return PayResponse
     */
    public PayResponse createPayResult(int payResult, String message) {
        PayResponse response = new PayResponse();
        // Delegates the mapping from the channel's int result to the shared enum to the subclass's
        // convertPayResult.
        response.result = convertPayResult(payResult);
        response.message = message;
        return response;
    }

    /*
     * 渠道的支付结果为 int ,需要转换为产品的枚举类型 返回支付结果
     */
    protected abstract PayResult.Result convertPayResult(int payResult);

    public void setAppInfo(final String appId, final String appKey) {

    }

    /**
     * 启动支付流程
     */
    public void doPay(Context context, String paySerialNumber, String channel, PayItem payItem,
                      PayCallback callback) {
        PayRequest payRequest = new PayRequest(this);
        payRequest.callback = callback;
        payRequest.paySerialNumber = paySerialNumber;
        payRequest.channel = channel;
        payRequest.payItem = payItem;
        // The busy check comes after the request is built, so a rejected call still reports
        // through its own callback, serial number, channel and item.
        if (isPaying) {
            // 正在支付回调结果, 这次支付不应该被执行

            if (callback != null) {
                PayResponse payResponse = new PayResponse();
                payResponse.result = PayResult.Result.FAILED;
                payResponse.message = "正在等待支付回应中...";
                // complete also sets isPaying to false, so the next doPay after this rejection
                // goes through to onPay.
                payRequest.complete(payResponse);
            }

        } else {
            // Set before onPay so that a doPay call made from inside onPay is rejected.
            isPaying = true;
            onPay(context, paySerialNumber, channel, payItem, payRequest);
        }
    }

    /**
     * 为子类开发留出的支付函数<br/>
     * 子类应该在合适的时候调用payRequest.complete()来完成支付回调的调用
     */
    protected abstract void onPay(Context context, String paySerialNumber, String channel, PayItem payItem,
                                  PayRequest payRequest);

    public void viewMoreGames(Context context) {
    }

    /**
     * 有些平台需要在activity中进行一些初始化操作
     *
     * @param activity 所在activity
     */
    public abstract void initializeApp(Activity activity);

    /**
     * 退出的方式
     *
     * @param context      上下文
     * @param payItem      支付项目
     * @param exitListener 退出的监听
     */
    public void exit(Context context, PayItem payItem, ExitListener exitListener) {
        // The default exit calls onExit right away and never calls onExitCancel; a null listener
        // makes it do nothing.
        if (exitListener != null) {
            exitListener.onExit(payItem);
        }
    }

    /**
     * 初始化渠道,保证自己的唯一性
     */
    public void initPlatform(Context context) {
        if (mIsInit) {
            throw new RuntimeException("已经加载过了,只能加载一次");
        } else {
            mIsInit = true;
        }
    }
}
