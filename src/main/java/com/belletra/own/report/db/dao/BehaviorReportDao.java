/*
 * DAO for BehaviorReport rows; BaseDao supplies every operation, bound to the shared helper and
 * model.
 */
package com.belletra.own.report.db.dao;

import android.content.Context;

public class BehaviorReportDao extends com.belletra.db.dao.BaseDao {

    public BehaviorReportDao(Context context, com.belletra.db.SqliteHelper helper, @SuppressWarnings("rawtypes") Class modelClass) {
        super(helper, modelClass);
    }

}
