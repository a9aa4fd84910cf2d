package com.belletra.pay;

/**
 * 支付项目的数据
 */
public class PayItem {
}
