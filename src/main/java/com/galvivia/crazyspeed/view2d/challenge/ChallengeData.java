/*
 * Holds a raw list of items together with one selected target id, which stays -1 until setTargetId
 * runs; the setters store the given references as they are.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import java.util.ArrayList;

/**
 * 列表数据与选中的索引
 */
class ChallengeData {
    private ArrayList items;

    /**
     * -1 until setTargetId is called.
     */
    private int targetId = -1;

    public ArrayList getItems() {
        return items;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public int getTargetId() {
        return targetId;
    }
}
