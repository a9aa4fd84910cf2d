/*
 * Runnable that ItemPurchaseCallback creates and posts to the activity's decor view once a
 * purchase succeeds; it keeps a reference to that callback.
 */
package com.galvivia.crazyspeed.view2d.game;

class EmptyRunnable implements Runnable {
    private final ItemPurchaseCallback callback;


    EmptyRunnable(ItemPurchaseCallback itemPurchaseCallback) {
        super();
        callback = itemPurchaseCallback;
    }


    @Override
    public void run() {

    }
}
