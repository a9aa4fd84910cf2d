/*
 * Handles confirmation of a tool-slot purchase, whose price rises with the current slot count;
 * pending coins count toward paying it. On success the pending coins are folded into gold, the
 * price is deducted and the slot count grows. It then reports, shows a toast, saves and refreshes
 * the displays; otherwise a dialog offers the store.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.report.Report;

class SlotPurchaseListener implements DialogInterface.OnClickListener {
    final TasksAndTools tools;

    SlotPurchaseListener(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        PlayerInfo.Info info = PlayerInfo.getInfo();
        int cost = 0;

        // 1, 2 and 3 slots cost 100000, 200000 and 300000; any other count, including 0, costs
        // 500000.
        if (info.getSlotCount() == 1) {
            cost = 100000;
        } else if (info.getSlotCount() == 2) {
            cost = 200000;
        } else if (info.getSlotCount() == 3) {
            cost = 300000;
        } else {
            cost = 500000;
        }

        // Gold plus pending coins must cover the cost. For example, 90000 gold plus 10000 pending
        // buys a slot priced 100000.
        if (info.getGold() + tools.pendingCooldown >= cost) {
            // Pending coins are settled only when the purchase succeeds; a refused purchase leaves
            // them pending.
            info.setGold(info.getGold() + tools.pendingCooldown);
            tools.pendingCooldown = 0;

            info.setGold(info.getGold() - cost);
            info.setSlotCount(info.getSlotCount() + 1);

            tools.reportToolSlot(info.getSlotCount());
            Report.Item.onItemPurchase("槽" + info.getSlotCount(), 1, cost);

            Toast.makeText(tools, "购买成功", Toast.LENGTH_SHORT).show();

            GameStorage.save(tools.getApplicationContext());

            tools.refreshGoldDisplay();
            tools.refreshCounters();
        } else {

            tools.showConfirmDialog("金币不够, 是否到商城购买?");
        }
    }
}
