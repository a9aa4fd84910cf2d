package com.belletra.thirdparty.pay;

/**
 * Options of one pay request.
 */
public class PayOrder {
    public boolean showLoading;
    public boolean hideLoading = true;
    public boolean needConfirm;
    public boolean showResult;
}
