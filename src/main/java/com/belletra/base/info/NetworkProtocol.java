/*
 * Defines numeric report tags, one enum constant per report kind, with codes 1001 through 1008
 * exposed through getCode.
 */
package com.belletra.base.info;

public class NetworkProtocol {
    public enum ReportTag {
        REPORT_APP_ACCOUNT(1001), REPORT_USER_BEHAVIOR(1002), REPORT_USER_BASE(1003), REPORT_USER_FEE(
                1004), REPORT_USER_EVENT(1005), REPORT_USER_ITEM(1006),

        REPORT_USER_MISSION(1007), REPORT_USER_PAY(1008);

        private int code;

        ReportTag(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
