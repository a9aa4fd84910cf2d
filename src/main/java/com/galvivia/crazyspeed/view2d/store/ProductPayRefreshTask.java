/*
 * UI-thread follow-up to a ProductPayResult success: it redraws the gold count through
 * refreshCoinView and shows a short toast.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.widget.Toast;

class ProductPayRefreshTask implements Runnable {
    final ProductPayResult payResult;

    ProductPayRefreshTask(ProductPayResult productPayResult) {
        payResult = productPayResult;
    }

    @Override
    public void run() {
        payResult.activity.refreshCoinView();
        Toast.makeText(payResult.activity, "\u8ba1\u8d39\u6210\u529f", Toast.LENGTH_SHORT).show();
    }
}
