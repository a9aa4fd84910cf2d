/*
 * Records a finished payment: reports success for the order id, logs the purchase and stores a
 * charge row through PersistenceHelper.
 */
package com.galvivia.crazyspeed.main;

import com.galvivia.crazyspeed.save.PersistenceHelper;
import com.belletra.thirdparty.pay.OnPaySuccessListener;
import com.belletra.thirdparty.pay.PayItem;
import com.belletra.thirdparty.report.Report;

import java.util.Date;

class PaySuccessListener implements OnPaySuccessListener {
    @Override
    public void onSuccess(String orderId, PayItem item) {
        Report.Charge.onPaymentSuccess(orderId);
        // Both this call and the charge record use price / 100, e.g. a price of 600 is reported as
        // 6.
        Report.Item.onItemPurchase("RMB-" + item.name, 1, item.price / 100);
        PersistenceHelper.getInstance().recordCharge(item.price / 100 + "", item.count, "1",
                null, new Date());
    }
}
