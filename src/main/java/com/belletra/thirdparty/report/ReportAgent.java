package com.belletra.thirdparty.report;

import android.app.Activity;
import android.content.Context;

/** The player's account: set up (or checked again) on every resume. */
public abstract class ReportAgent {
    /** The fee key from the asset UpayKey.txt. */
    public static String upayKey;

    protected String accountId;

    protected abstract String initAccount(Context context);

    public abstract void setLevel(int level);

    public void onResume(Activity activity) {
        initAccount(activity);
    }
}
