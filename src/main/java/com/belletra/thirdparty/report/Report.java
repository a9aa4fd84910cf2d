package com.belletra.thirdparty.report;

import android.content.Context;

import com.belletra.own.report.AccountReporter;
import com.belletra.own.report.DefaultReporter;
import com.belletra.own.report.EventReporter;
import com.belletra.own.report.ItemReporter;
import com.belletra.own.report.PaymentReporter;
import com.belletra.own.report.ReportSdk;
import com.belletra.own.report.TaskReporter;

/**
 * The game's reports, one tracker per kind, all kept by the maker's own report SDK.
 */
public class Report {
    public static ReportLifecycle Session;
    public static ReportAgent Account;
    public static EventTracker Event;
    public static ItemTracker Item;
    public static PaymentTracker Charge;
    public static TaskTracker Mission;
    public static GameTracker Game;

    /** The channel is the market id the reports carry. */
    public static void init(Context context, String channel, String appId, String appKey) {
        Session = new ReportSdk(context, appId, channel);
        Account = new AccountReporter();
        Event = new EventReporter();
        Item = new ItemReporter();
        Charge = new PaymentReporter();
        Mission = new TaskReporter();
        Game = new DefaultReporter();
    }
}
