/*
 * Positive-button handler of the gold purchase dialog; it calls payWithGold with the stored item
 * code and zero count and price, which that overload ignores, so the callback's canPay decides.
 */
package com.belletra.thirdparty.pay;

import android.content.DialogInterface;

class BuyGoldClickListener implements DialogInterface.OnClickListener {
    private final PayManager manager;
    private final int itemIndex;
    private final GoldPayResult callback;

    BuyGoldClickListener(PayManager manager, int itemIndex, GoldPayResult callback) {
        this.manager = manager;
        this.itemIndex = itemIndex;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.payWithGold(itemIndex, 0, 0, callback);
    }
}
