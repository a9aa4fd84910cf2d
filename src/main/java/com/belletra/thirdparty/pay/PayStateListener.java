package com.belletra.thirdparty.pay;

/**
 * Told when a payment's loading view opens and closes.
 */
public abstract class PayStateListener {
    public abstract void onPayStart();

    public abstract void onPayFinish();
}
