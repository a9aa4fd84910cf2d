package com.belletra.thirdparty.report;

import android.app.Activity;

/** The session part of a report SDK: told when the game's activities pause and resume. */
public abstract class ReportLifecycle {
    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);
}
