package com.galvivia.crazyspeed.main;

import com.belletra.thirdparty.pay.OnPayRequestListener;
import com.belletra.thirdparty.pay.PayItem;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PaySdkFactory;
import com.belletra.thirdparty.report.PaymentTracker;
import com.belletra.thirdparty.report.Report;

class PayRequestListener implements OnPayRequestListener {
	
	@Override
	public String onRequest(PayItem item) {
	    // The code built from item.payCode is reported with the SDK type as text, then returned to
	    // PayManager as the order id.
	    String payTrackingCode = PaymentTracker.createOrderId(item.payCode);
		PaySdkFactory.PaySdkType type = PayManager.getSingleton().getType();
		
		Report.Charge.onPaymentRequest(payTrackingCode, item.name, item.price, "CNY", item.coinAmount, type + "");
		return payTrackingCode;
	}
	
}
