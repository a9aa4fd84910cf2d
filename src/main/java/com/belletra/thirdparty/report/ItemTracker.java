package com.belletra.thirdparty.report;

/** Items used, and items bought with the game's coins. */
public abstract class ItemTracker {
    public abstract void onItemUse(String item, int count);

    public abstract void onItemPurchase(String item, int count, double price);
}
