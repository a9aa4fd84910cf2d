/*
 * Opens one SQLite database file, app_report.db, for three model classes and keeps it in a
 * process-wide singleton with one DAO per model, all sharing the same SqliteHelper.
 * createSingleton must run before getSingleton, which otherwise throws. Each public method
 * forwards to the matching DAO. The list readers turn an empty or null result into null, and
 * getAccount returns only the first stored account.
 */
package com.belletra.own.report.db;

import android.content.Context;

import com.belletra.own.report.db.dao.AppAccountDao;
import com.belletra.own.report.db.dao.BehaviorReportDao;
import com.belletra.own.report.db.dao.GameConfigDao;
import com.belletra.own.report.db.model.AppAccount;
import com.belletra.own.report.db.model.BehaviorReport;
import com.belletra.own.report.db.model.GameConfig;
import com.belletra.thirdparty.report.log.ReportLog;

import java.util.List;

public class ReportDbHelper {
    /**
     * Kept from the first createSingleton call and handed to SqliteHelper and to each DAO.
     */
    protected Context context;

    private AppAccountDao accountDao;
    private BehaviorReportDao behaviorDao;
    private GameConfigDao gameConfigDao;

    private com.belletra.db.SqliteHelper database;

    /**
     * Model classes given to SqliteHelper together with the file name; the three DAOs below are
     * built for the same classes.
     */
    private static final Class[] tables = new Class[]{AppAccount.class, BehaviorReport.class, GameConfig.class};

    private static ReportDbHelper instance;

    private ReportDbHelper(Context context) {
        this.context = context;
    }

    public static ReportDbHelper getSingleton() {
        if (instance == null) {
            throw new RuntimeException("should call ReportDBHelper.createSingleton() first!");
        }

        return instance;
    }

    /**
     * Repeat calls only log; the first context, database and DAOs stay in place.
     */
    public static void createSingleton(Context context) {
        ReportLog.log("OwnReport", "ReportDBHelper createSingleton");

        if (instance == null) {
            instance = new ReportDbHelper(context);

            // 创建数据库
            instance.database = new com.belletra.db.SqliteHelper(instance.context, "app_report.db", tables);
            // All three DAOs receive the same SqliteHelper instance, so they work on one database.
            instance.accountDao = new AppAccountDao(instance.context, instance.database, AppAccount.class);
            instance.behaviorDao = new BehaviorReportDao(instance.context, instance.database, BehaviorReport.class);
            instance.gameConfigDao = new GameConfigDao(instance.context, instance.database, GameConfig.class);
        }

    }

    /**
     * 插入账号
     */
    public long insertAccount(AppAccount account) {
        return accountDao.insert(account);
    }

    /**
     * 插入上报
     */
    public long insertReport(BehaviorReport report) {
        return behaviorDao.insert(report);
    }

    /**
     * 根据id删除游戏行为报告
     */
    public void deleteReport(int reportId) {
        behaviorDao.delete(reportId);
    }

    /**
     * 获取第一个账号
     */
    public AppAccount getAccount() {
        @SuppressWarnings("unchecked")
        List<AppAccount> accountList = (List<AppAccount>) accountDao.findAll();

        // Takes the first row in the order findAll returns; a null list or no rows gives null.
        if (accountList != null && accountList.size() > 0) {
            return accountList.get(0);
        } else {
            return null;
        }
    }


    /**
     * 根据id删除游戏配置
     */
    public void deleteGameConfig(int gameConfigId) {
        gameConfigDao.delete(gameConfigId);
    }

    /**
     * 更新账号
     */
    public void updateAccount(AppAccount account) {
        accountDao.update(account);
    }

    /**
     * 更新上报
     */
    public void updateReport(BehaviorReport report) {
        behaviorDao.update(report);
    }

    /**
     * 从数据库读取存储的report
     */
    public List getReports() {
        @SuppressWarnings("unchecked")
        List<BehaviorReport> reportList = (List<BehaviorReport>) behaviorDao.findAll();

        // An empty table yields null rather than an empty list, so callers must check for null
        // before iterating.
        if (reportList == null || reportList.size() <= 0) {
            return null;
        }

        return reportList;
    }

    /**
     * 从数据库读取存储的gameConfig
     */
    public List getGameConfigs() {
        @SuppressWarnings("unchecked")
        List<GameConfig> gameConfigList = (List<GameConfig>) gameConfigDao.findAll();

        // Same null-for-empty rule as getReports.
        if (gameConfigList == null || gameConfigList.size() <= 0) {
            return null;
        }

        return gameConfigList;
    }
}
