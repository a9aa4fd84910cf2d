package com.belletra.thirdparty.pay;

/**
 * A product of a pay catalogue. price is in fen; itemCode is the catalogue key.
 */
public class PayItem {
    public String name;
    public String description;
    public int price;
    public int coinPrice;
    public int count;
    public int coinAmount;
    public String payCode;
    public int chargeType;
    public int itemCode;
}
