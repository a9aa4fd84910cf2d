package com.belletra.thirdparty.report.log;

import com.belletra.base.info.log.Logger;

/**
 * The report SDK's log: the base Logger under the SDK's own name.
 */
public class ReportLog extends Logger {
}
