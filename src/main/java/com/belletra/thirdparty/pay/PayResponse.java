package com.belletra.thirdparty.pay;

/**
 * A platform's answer to a pay request.
 */
public class PayResponse {
    public PayResult.Result result;
    public String message;
    public String code;
}
