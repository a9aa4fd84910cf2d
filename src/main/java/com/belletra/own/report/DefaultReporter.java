/*
 * Adds nothing to GameTracker and takes its behaviour unchanged.
 */
package com.belletra.own.report;

import com.belletra.thirdparty.report.GameTracker;

public class DefaultReporter extends GameTracker {
}
