package com.belletra.thirdparty.pay;

import android.util.SparseArray;

/**
 * The products of one pay channel by catalogue key; fill runs in the constructor.
 */
public abstract class PayCatalog {
    private final SparseArray<PayItem> products = new SparseArray<PayItem>();

    protected PayCatalog() {
        fill();
    }

    protected abstract void fill();

    protected final void addProduct(int key, PayItem item) {
        item.itemCode = key;
        products.put(key, item);
    }

    public final PayItem getProduct(int key) {
        return products.get(key);
    }
}
