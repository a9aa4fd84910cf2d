package com.belletra.thirdparty.pay;

/**
 * Callback of a purchase with in-game currency; payWithGold asks canPay first.
 */
public abstract class GoldPayResult extends PayResult {
    public boolean canPay() {
        return true;
    }

    public boolean deductsGold() {
        return false;
    }
}
