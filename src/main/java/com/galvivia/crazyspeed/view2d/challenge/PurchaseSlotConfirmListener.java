/*
 * Handles the confirm button of the buy-slot dialog. It closes the dialog, prices the next
 * equipment slot from the player's current slot count, and then either buys the slot or offers to
 * go and buy gold.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo.Info;
import com.belletra.thirdparty.report.Report;

/**
 * 确认购买装备栏事件监听器
 */
class PurchaseSlotConfirmListener implements DialogInterface.OnClickListener {
    final RenvengeSelectItem item;

    PurchaseSlotConfirmListener(RenvengeSelectItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Info info = PlayerInfo.getInfo();
        int cost;
        // Counts 1, 2 and 3 cost 100000, 200000 and 300000 gold; any other count costs 500000.
        if (info.getSlotCount() == 1) {
            cost = 100000;
        } else if (info.getSlotCount() == 2) {
            cost = 200000;
        } else if (info.getSlotCount() == 3) {
            cost = 300000;
        } else {
            cost = 500000;
        }
        // A purchase deducts the gold, raises the slot count, reports the new count, saves the
        // game and rebuilds the slot views. For example, 250000 gold at count 2 pays 200000, which
        // leaves 50000 gold and three slots.
        if (info.getGold() >= cost) {
            info.setGold(info.getGold() - cost);
            info.setSlotCount(info.getSlotCount() + 1);
            item.reportEquipSlot(info.getSlotCount());
            Report.Item.onItemPurchase("槽" + info.getSlotCount(), 1, cost);
            Toast.makeText(item, "购买成功", Toast.LENGTH_SHORT).show();
            GameStorage.save(item.getApplicationContext());
            item.initEquipSlots();
        } else {
            item.showBuyGoldDialog("金币不够, 是否到商城购买?");
        }
    }
}
