/*
 * Drives PayManager through the channel from PayChannelFactory under Robolectric. Every callback
 * is recorded in events, so each test can check their order: start, request, then success or
 * failure, then finish. Setup resets the singleton and builds it on a fresh activity with the
 * shop's pay info, and the request listener always hands back order1. After each test EgamePay is
 * set unpaid, so a purchase fails unless the test sets it paid first. The channel's answer arrives
 * only when the main looper runs, which answer() does.
 */
package com.belletra.thirdparty.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.belletra.pay.ExitListener;
import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.pay.PayChannelFactory;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.egame.terminal.paysdk.EgamePay;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private final List<String> events = new ArrayList<String>();
    private Activity activity;
    private PayManager pm;

    private final PayResult granted = new PayResult() {
        @Override
        public void onSuccess(String productId) {
            events.add("granted " + productId);
        }
    };

    @Before
    public void createAsTheGameDoes() {
        // Clears the singleton, so createSingleton builds a new manager bound to this test's
        // activity and listeners.
        PayManager.mInstance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.createSingleton(activity, new PayChannelFactory(), new PayStateListener() {
            @Override
            public void onPayStart() {
                events.add("start");
            }

            @Override
            public void onPayFinish() {
                events.add("finish");
            }
        });
        pm = PayManager.getSingleton();
        pm.setPayInfo(ShopManager.getInstance().getPaySdk());
        // The order id returned here is passed on to the success and failure listeners. A failure
        // with a null order shows that the request step was never reached for that call.
        pm.setOnPayRequestListener(item -> {
            events.add("request " + item.itemCode);
            return "order1";
        });
        pm.setOnPaySuccessListener((order, item) -> events.add("success " + order + " " + item.itemCode));
        pm.setOnPayFailedListener((order, item, r) -> events.add("failed " + order + " " + r.code));
    }

    @After
    public void unpaid() {
        EgamePay.setPaidForTest(false);
    }

    private void answer() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payConfirmsThenFailsUnpaidAndIsThrottled() {
        // Product 404 first opens a confirmation dialog. The next pay, made at once, is refused
        // with a toast. That refused call reports a failure with null order and code, plus a
        // finish, but no start or request of its own.
        pm.pay(404, granted);
        TextDialog dialog = (TextDialog) ShadowDialog.getLatestDialog();
        pm.pay(1, granted, false);
        assertEquals("计费点击太频繁，请稍候再试。", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("start", "request 404", "failed null null", "finish"), events);
        events.clear();
        assertEquals("道具: 油箱是否购买？",
                ((TextView) dialog.findViewById(R.id.dialog_text_content)).getText().toString());
        assertEquals(R.drawable.buy_btn,
                shadowOf(dialog.getButton(MyDialog3Button.Button.RIGHT).getDrawable()).getCreatedFromResId());
        // The right button closes the dialog and starts the purchase. The unpaid channel answers
        // with code -1 once the looper runs, and only then do the failure and finish arrive.
        dialog.getButton(MyDialog3Button.Button.RIGHT).performClick();
        assertFalse(dialog.isShowing());
        answer();
        assertEquals("计费失败: -1, ", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("failed order1 -1", "finish"), events);
    }

    @Test
    public void paySucceedsWhenTheStandInIsSetPaid() {
        // Paid, product 1 with false goes through without a confirmation. The grant callback gets
        // 002 before the success listener hears of the order.
        EgamePay.setPaidForTest(true);
        pm.pay(1, granted, false);
        answer();
        assertEquals(List.of("start", "request 1", "granted 002", "success order1 1", "finish"), events);
    }

    @Test
    public void cancelOnTheConfirmDialogReportsCancel() {
        // The left button cancels. The failure carries order1 and the code dialog, and everything
        // is reported without running the looper.
        pm.pay(404, granted);
        ((TextDialog) ShadowDialog.getLatestDialog()).getButton(MyDialog3Button.Button.LEFT).performClick();
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("start", "request 404", "failed order1 dialog", "finish"), events);
    }

    @Test
    public void payWithGoldAsksTheCallback() {
        final boolean[] canPay = {true};
        GoldPayResult callback = new GoldPayResult() {
            @Override
            public boolean canPay() {
                return canPay[0];
            }

            @Override
            public void onSuccess(String productId) {
                events.add("granted " + productId);
            }
        };
        // Payment with gold depends only on the callback's canPay. When it is true, product 003
        // for item 2 is granted at once. When it is false, nothing is granted and the failure
        // toast shows a null code.
        pm.payWithGold(2, 1, 60000, callback);
        assertEquals(List.of("granted 003"), events);
        canPay[0] = false;
        pm.payWithGold(2, 1, 60000, callback);
        assertEquals(List.of("granted 003"), events);
        assertEquals("计费失败: null, ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitReachesOnExit() {
        // Exit goes through the platform's exit, and onExit has already run when pay.exit returns.
        pm.exit(() -> pm.getPlatform().exit(activity, null, new ExitListener() {
            @Override
            public void onExit(com.belletra.pay.PayItem payItem) {
                events.add("exit");
            }

            @Override
            public void onExitCancel(com.belletra.pay.PayItem payItem) {
            }
        }));
        assertEquals(List.of("exit"), events);
    }
}
