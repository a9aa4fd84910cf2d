/*
 * DAO for AppAccount rows; BaseDao supplies all behavior, bound to the shared helper.
 */
package com.belletra.own.report.db.dao;

import android.content.Context;

public class AppAccountDao extends com.belletra.db.dao.BaseDao {

    public AppAccountDao(Context context, com.belletra.db.SqliteHelper helper, Class modelClass) {
        super(helper, modelClass);
    }

}
