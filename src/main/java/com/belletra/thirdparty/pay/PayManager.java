/*
 * Base class for payment back ends, kept as one static instance built by a PaySdkFactory in
 * createSingleton. A pay call checks the time since the last accepted click, marks a payment as
 * running, looks the item up in the PayCatalog, may show the loading view and gets a scene id from
 * the request listener. It then reports success at once when disabled, opens a confirm dialog, or
 * calls the subclass doPay. Results come back through onPayFinished, which calls the PayResult
 * callback and the success or failure listener, clears the paying flag and may hide the loading
 * view. setPayInfo must run before pay or payWithGold.
 */
package com.belletra.thirdparty.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.belletra.pay.BasePayment;
import com.belletra.thirdparty.pay.log.PayLog;
import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;

public abstract class PayManager {
    // 货币类型
    public static final String CURRENCY_TYPE_RMB = "CNY";

    public static final int PAY_TYPE_EVERY_TIME = 5001;
    public static final int PAY_TYPE_EVERY_MONTH = 5002;
    public static final int PAY_TYPE_ONE_TIME = 5000;

    // LOG
    public static final String LOG_TAG = "pay";

    /**
     * Set by make() from the factory; pay() and BuyConfirmListener dispatch through this instance
     * rather than through this.
     */
    static PayManager mInstance;
    private static PaySdkFactory mFactory;
    /**
     * Loading-view controller shared by all instances: pay() calls onPayStart when the order has
     * showLoading, and onPayFinished calls onPayFinish when it has hideLoading.
     */
    private static PayStateListener mPayController;
    /**
     * Set at the start of pay() and cleared at the end of onPayFinished; isPaying exposes it.
     */
    private boolean mIsPaying;

    private PayCatalog mItemPayInfo;

    // 处理计费过快
    private static final long MIN_PAY_INTERVAL_TIME = 2000000000L; // 以纳秒为单位
    /**
     * Time of the last accepted click; 0 means no click has been seen yet.
     */
    private long mPayTime = 0; // 发出计费请求的时间

    private OnPaySuccessListener mOnPaySuccessListener;
    private PayFailedListener mOnPayFailedListener;
    private OnPayInitListener mOnPayInitListener;
    private OnPayRequestListener mOnPayRequestListener;
    /**
     * When false, pay() reports SUCCESS at once without contacting the platform.
     */
    private boolean mEnable = true;
    protected Activity mActivity;
    protected BasePayment mPlatform;

    /**
     * 构造函数
     */
    protected PayManager(Activity activity) {
        mActivity = activity;
        // createPlatform runs inside this constructor, before subclass field initializers, so an
        // override should rely only on mActivity and on its own constructor arguments.
        createPlatform();
    }

    protected abstract void createPlatform();

    protected abstract void doPay(String sceneId, PayItem itemInfo, PayOrder options, PayResult callback);

    /**
     * 获取计费平台的类型
     */
    public abstract PaySdkFactory.PaySdkType getType();

    /**
     * 获取计费平台的错误信息
     */
    public String errorCodeToString(String code) {
        // The base returns an empty string; PayResult appends this text to the failure toast.
        return "";
    }

    /**
     * 内部函数，修改当前Context
     */
    protected void onActivityChanged(Activity activity) {

    }

    /**
     * 生命周期
     */
    public void onResume(Context activity) {
    }

    /**
     * 生命周期
     */
    public void onPause(Context activity) {
    }

    /**
     * 销毁方法，恢复Singleton为null
     */
    private void destroy() {
        mActivity = null;
        mInstance = null;
    }

    /**
     * 支付完成后的处理
     *
     * @param sceneId  请求数据
     * @param itemInfo 道具信息
     * @param options  支付配置选项
     * @param response 计费回调数据
     * @param callback 匿名回调函数
     */
    public final void onPayFinished(String sceneId, PayItem itemInfo, PayOrder options, PayResponse response, PayResult callback) {
        // On success the caller's callback runs first with the item's pay code, then the success
        // listener, which also records item 305.
        if (response.result == PayResult.Result.SUCCESS) {
            // 计费成功
            if (callback != null) {
                callback.onSuccess(itemInfo.payCode);
            }

            onPaySuccess(sceneId, itemInfo);
        } else {
            if (callback != null) {
                // With CLICK_TOO_OFTEN no toast appears, but the failure listener still runs, and
                // it receives whatever item and scene were passed, null in that case.
                callback.dispatchResult(mActivity, response);
            }
            onPayFailed(sceneId, itemInfo, response);

            // getSingleton throws if no instance is set at this point.
            PayLog.log(LOG_TAG, PayManager.getSingleton().getType() + "支付失败，初始原因：" + response.code);
        }

        // Reached after either branch, so the next pay() sees no payment in progress.
        mIsPaying = false;

        // 关闭Loading框
        if (options.hideLoading) {
            // The loading view is hidden only if the order asks for it (PayOrder does by default).
            mPayController.onPayFinish();
        }
    }

    // 通知计费初始化
    protected final void onPayInit(Activity activity) {
        if (mOnPayInitListener != null) {
            mOnPayInitListener.onInit(activity);
        }
    }

    /**
     * 计费之前的请求数据
     */
    private String onPayRequest(PayItem itemInfo) {
        // Its return value becomes the sceneId passed to doPay, the dialog and the listeners;
        // without a listener it is the empty string.
        if (mOnPayRequestListener != null) {
            return mOnPayRequestListener.onRequest(itemInfo);
        } else {
            return "";
        }
    }

    private final void onPaySuccess(String sceneId, PayItem itemInfo) {
        if (mOnPaySuccessListener != null) {
            mOnPaySuccessListener.onSuccess(sceneId, itemInfo);
        }

        // Item code 305 also writes gift6 = true to the gift_6yuan preferences with a blocking
        // commit and sets the static flag, so the purchase stays recorded across restarts.
        if (itemInfo.itemCode == 305) {
            if (buy_6yuan_gift == null) {
                // Mode 0 is Context.MODE_PRIVATE; createSingleton opens the same preferences file
                // and may already have set this field.
                buy_6yuan_gift = mActivity.getSharedPreferences("gift_6yuan", 0);
            }
            SharedPreferences.Editor editor = buy_6yuan_gift.edit();
            editor.putBoolean("gift6", true);
            editor.commit();
            hasBug6YuanGift = true;
        }
    }

    /**
     * Opened lazily by createSingleton or onPaySuccess, whichever runs first, and shared by all
     * instances.
     */
    private static SharedPreferences buy_6yuan_gift = null;
    public static boolean hasBug6YuanGift = false;

    private final void onPayFailed(String sceneId, PayItem itemInfo, PayResponse response) {
        if (mOnPayFailedListener != null) {
            mOnPayFailedListener.onFailed(sceneId, itemInfo, response);
        }

    }

    public void setOnPaySuccessListener(OnPaySuccessListener listener) {
        mOnPaySuccessListener = listener;
    }

    public void setOnPayFailedListener(PayFailedListener listener) {
        mOnPayFailedListener = listener;
    }

    public void setOnPayRequestListener(OnPayRequestListener listener) {
        mOnPayRequestListener = listener;
    }

    public void setOnPayInitListener(OnPayInitListener listener) {
        mOnPayInitListener = listener;
    }

    public void disable() {
        mEnable = false;
    }

    /**
     * 取消disable状态
     */
    public void enable() {
        mEnable = true;
    }

    /**
     * 获取单例。
     *
     * @return PayManager 实例
     */
    public static PayManager getSingleton() {
        // createSingleton must have run and produced a non-null manager.
        if (mInstance == null) {
            throw new RuntimeException("should call Fee.createSingleton()first!");
        }

        return mInstance;
    }

    /**
     * 创建PayManager实例
     */
    private static void make(Activity activity, PaySdkFactory factory) {
        // mInstance is assigned before the check, so when the factory returns null it stays null
        // and getSingleton keeps throwing.
        mInstance = factory.createPayManager(activity);

        if (mInstance == null) {
            throw new RuntimeException("无法创建Fee实例！");
        }
    }

    public static void createSingleton(Activity activity, PaySdkFactory factory, PayStateListener controller) {
        // Only the first call has effect; controllers and factories from later calls are ignored.
        if (mInstance != null) return;
        mPayController = controller;
        make(activity, factory);
        mFactory = factory;

        // 标记是否有6元礼包 start
        if (buy_6yuan_gift == null) {
            buy_6yuan_gift = activity.getSharedPreferences("gift_6yuan", Context.MODE_PRIVATE);
        }
        hasBug6YuanGift = buy_6yuan_gift.getBoolean("gift6", false);

        hasBug6YuanGift = true;
        // 标记是否有6元礼包 end
    }

    public final void exit(ExitCallback callback) {
        // mFactory is null until createSingleton has run.
        mFactory.exit(mActivity, callback);
    }

    /**
     * itemCount and itemGoldPrice are not used. The item's payCode is read only when canPay is
     * true.
     */
    public final void payWithGold(int itemCode, int itemCount, double itemGoldPrice, GoldPayResult callback) {
        // The catalog lookup runs before canPay, so a missing catalog throws even when the
        // callback would refuse. Refusal gives a FAILED response with no code, so the toast shows
        // a null code.
        PayItem itemInfo = mItemPayInfo.getProduct(itemCode);
        if (callback.canPay()) {
            callback.onSuccess(itemInfo.payCode);
        } else {
            PayResponse response = new PayResponse();
            response.result = PayResult.Result.FAILED;
            callback.dispatchResult(mActivity, response);
        }
    }

    public final void payWithGold(String desc, int itemCode, GoldPayResult callback) {
        // Non-cancelable, so only the two buttons close it; Buy goes through BuyGoldClickListener
        // to the overload above.
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.setMessage(desc);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "购买", new BuyGoldClickListener(this, itemCode, callback));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DismissClickListener(this));
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * dialog购买
     */
    TextDialog mBuyDialog;

    /**
     * The right button pays through BuyConfirmListener and the left one cancels through
     * CancelPayListener; both share the captured scene, item, order and callback.
     */
    private void doShowBuyDialogPay(final String sceneId, final PayItem itemInfo, final PayOrder options, final PayResult callback) {
        // If a buy dialog is already showing, the new request is dropped without calling the
        // callback.
        if (mBuyDialog == null || !mBuyDialog.isShowing()) {
            mBuyDialog = new TextDialog(mActivity);
            mBuyDialog.setButtonListener(MyDialog3Button.Button.RIGHT, new BuyConfirmListener(this, sceneId, itemInfo, options, callback));
            mBuyDialog.setButtonListener(MyDialog3Button.Button.LEFT, new CancelPayListener(this, sceneId, itemInfo, options, callback));
            mBuyDialog.setText2(itemInfo.name + "是否购买？");
            ((ImageView) mBuyDialog.findViewById(R.id.dialog_right_button)).setImageResource(R.drawable.buy_btn);
            mBuyDialog.show();
        }
    }

    public final void pay(int itemCode, PayResult callback) {
        // Defaults to showing the confirm dialog.
        pay(itemCode, callback, true);
    }

    public final void pay(int itemCode, PayResult callback, boolean useDialog) {
        PayOrder options = new PayOrder();
        // Orders built here ask for the loading view; hideLoading keeps the default from PayOrder.
        options.showLoading = true;
        pay(options, itemCode, callback, useDialog);
    }

    public final void pay(PayOrder options, int itemCode, PayResult callback) {
        pay(options, itemCode, callback, true);
    }

    /**
     * 点击支付
     */
    public final void pay(PayOrder options, int itemCode, PayResult callback, boolean useDialog) {
        // An overlapping payment is only logged; this call still goes ahead.
        if (mIsPaying) {
            Log.e(LOG_TAG, "错误：尝试支付，但是已经有一个支付流程在进行中！");
        }

        // 标记正在计费
        mIsPaying = true;
        // Example: an accepted click at t, another at t + 1.5 s, gives 1.5e9 < 2e9, so this path
        // reports CLICK_TOO_OFTEN with null scene and item and returns before any item lookup.
        if (payTooOften()) {
            Toast.makeText(mActivity, "计费点击太频繁，请稍候再试。", Toast.LENGTH_SHORT).show();
            PayResponse response = new PayResponse();
            response.code = null;
            response.result = PayResult.Result.CLICK_TOO_OFTEN;
            onPayFinished(null, null, options, response, callback);

            return;
        }

        // 封装好的一次计费数据
        PayItem itemInfo = mItemPayInfo.getProduct(itemCode);

        // The item must be registered in the PayCatalog set through setPayInfo.
        if (itemInfo == null) {
            throw new RuntimeException("道具未初始化计费数据！ 道具索引：" + itemCode);
        }

        if (options.showLoading) {
            // Paired with onPayFinish in onPayFinished when the order's hideLoading is set.
            mPayController.onPayStart();
        }

        // 获取请求数据
        String sceneId = onPayRequest(itemInfo);

        // 计费关闭时直接视为成功
        if (!mEnable) {
            // Disabled billing skips the platform and the dialog, but the callback and listeners
            // still run as for a real success.
            PayResponse response = new PayResponse();
            response.code = null;
            response.result = PayResult.Result.SUCCESS;
            onPayFinished(sceneId, itemInfo, options, response, callback);
        } else {
            // 如果是6元的话，不走弹窗流程，直接计费
            if (itemInfo.itemCode == 305) {
                // Item 305 skips the confirmation dialog even when useDialog is true.
                mInstance.doPay(sceneId, itemInfo, options, callback);
            } else {
                if (useDialog) {
                    // 先走弹窗流程
                    mInstance.doShowBuyDialogPay(sceneId, itemInfo, options, callback);
                } else {
                    // 如果不需要弹窗的话，直接支付
                    mInstance.doPay(sceneId, itemInfo, options, callback);
                }
            }
        }
    }

    /**
     * 判断点击购买的时间间隔是否小于最小值
     */
    private boolean payTooOften() {
        // 计费点击太过频繁
        if (mPayTime == 0) {
            // The first click only records its time and is always accepted.
            mPayTime = System.nanoTime();
        } else {
            long nanoTime = System.nanoTime();
            long payIntervalTime = nanoTime - mPayTime;
            // A rejected click does not move mPayTime, so the two seconds count from the last
            // accepted click: clicks at 0, 1.5 and 2.5 s give accept, reject, accept.
            if (payIntervalTime < MIN_PAY_INTERVAL_TIME) {
                return true;
            } else {
                // The time is updated only when a click is accepted.
                mPayTime = nanoTime;
            }
        }
        return false;
    }

    public boolean isPaying() {
        return mIsPaying;
    }

    public void setPayInfo(PayCatalog itemPayInfo) {
        mItemPayInfo = itemPayInfo;
    }

    /**
     * Subclasses learn of the new activity through onActivityChanged.
     */
    public void setContext(Activity mActivity) {
        this.mActivity = mActivity;
        onActivityChanged(mActivity);
    }

    public BasePayment getPlatform() {
        return mPlatform;
    }

}
