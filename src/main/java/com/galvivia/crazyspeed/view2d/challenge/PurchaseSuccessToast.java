/*
 * Runs on the Challenge handler after PurchaseResult.onSuccess has raised the player's lives and
 * saved. It shows a short success toast and refreshes the displayed player info.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.widget.Toast;

class PurchaseSuccessToast implements Runnable {
    final PurchaseResult purchase;

    PurchaseSuccessToast(PurchaseResult purchase) {
        this.purchase = purchase;
    }

    @Override
    public void run() {
        Toast.makeText(purchase.challenge, "购买成功！", Toast.LENGTH_SHORT).show();
        purchase.challenge.refreshPlayerInfo();
    }
}
