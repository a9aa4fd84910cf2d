/*
 * UI-thread follow-up to a GoldPayResult success: it redraws the cups display through
 * refreshGoldView and shows a short toast.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.widget.Toast;

class GoldPayRefreshTask implements Runnable {
    final GoldPayResult payResult;

    GoldPayRefreshTask(GoldPayResult goldPayResult) {
        payResult = goldPayResult;
    }

    @Override
    public void run() {
        payResult.activity.refreshGoldView();
        Toast.makeText(payResult.activity, "\u8ba1\u8d39\u6210\u529f", Toast.LENGTH_SHORT).show();
    }
}
