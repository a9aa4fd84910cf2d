/*
 * Reporter for missions by name: begun, failed with a reason, and completed.
 */
package com.belletra.thirdparty.report;

/** Missions begun, failed and completed. */
public abstract class TaskTracker {
    public abstract void onTaskBegin(String task);

    public abstract void onTaskFailed(String task, String reason);

    public abstract void onTaskCompleted(String task);
}
