/*
 * Key-to-object table whose constructor calls the subclass's fill(). get returns null for keys
 * that were never added.
 */
package com.galvivia.crazyspeed.play.shop;

import android.util.SparseArray;

abstract class ItemTable {
    protected final SparseArray items;

    ItemTable() {
        items = new SparseArray();
        fill();
    }

    final Object get(int key) {
        return items.get(key);
    }

    protected abstract void fill();
}
