/*
 * Toggles one equipment option, numbered slotIndex from 1, in and out of item.equipSlots, whose
 * entries hold chosen option numbers and 0 for an empty slot. A click on a chosen option frees its
 * entry, hides its slot icon and lowers equipCount. A click on an unchosen option fills the first
 * empty entry and shows its icon while equipCount is below slotCount; otherwise it asks whether to
 * buy another slot.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

class EquipSlotClickListener implements View.OnClickListener {
    final RenvengeSelectItem item;

    private final int slotIndex;

    EquipSlotClickListener(RenvengeSelectItem item, int slotIndex) {
        this.item = item;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onClick(View v) {
        boolean picked = false;
        int index = 0;
        for (int i = 0; i < item.equipSlots.length; i++) {
            if (item.equipSlots[i] == slotIndex) {
                index = i;
                picked = true;
                break;
            }
        }
        if (picked) {
            // 点击了已经装备了的法宝，则取消该法宝的装备
            if (item.equipCount == item.slotCount) {
                item.resetSlotIcons();
            }
            item.equipCount--;
            // slotIndex is 1-based, so option 1 maps to slotViews[0].
            item.slotViews[slotIndex - 1].setVisibility(View.INVISIBLE);
            item.equipSlots[index] = 0; //改为没有装备的状态
        } else {
            if (item.equipCount < item.slotCount) {
                // 点击了未装备的法宝，则将该法宝添加到下轮比赛中
                // 在该选项位置显示法宝槽图标
                item.slotViews[slotIndex - 1].setVisibility(View.VISIBLE);
                picked = false;
                for (int i = 0; i < item.equipSlots.length; i++) {
                    if (item.equipSlots[i] == 0) {
                        item.equipSlots[i] = slotIndex;
                        picked = true;
                        break;
                    }
                }
                // Finding no empty entry while equipCount is below slotCount means the count and
                // the array disagree, so this throws.
                if (!picked)
                    throw new RuntimeException("error! 无法将现在的索引压入到已选中的数组中!");
                item.equipCount++;
            } else {
                // 弹出确认框
                int slotPrice = 0;
                if (PlayerInfo.getInfo().getSlotCount() == 1) {
                    slotPrice = 10;
                } else if (PlayerInfo.getInfo().getSlotCount() == 2) {
                    slotPrice = 20;
                } else if (PlayerInfo.getInfo().getSlotCount() == 3) {
                    slotPrice = 30;
                } else if (PlayerInfo.getInfo().getSlotCount() == 4) {
                    slotPrice = 50;
                }
                item.showConfirmDialog("道具装备栏已满，是否使用" + slotPrice + "W金币开启新的装备栏？");
            }
        }
    }
}
