/*
 * DAO for GameConfig rows; BaseDao supplies all behavior, bound to the shared helper.
 */
package com.belletra.own.report.db.dao;

import android.content.Context;

public class GameConfigDao extends com.belletra.db.dao.BaseDao {

    public GameConfigDao(Context context, com.belletra.db.SqliteHelper helper, Class modelClass) {
        super(helper, modelClass);
    }

}
