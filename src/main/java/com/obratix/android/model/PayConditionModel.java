package com.obratix.android.model;

/**
 * Result of the pre-pay check: 2 minor limit, 4 parent limit, the goods-not-exist code, or anything
 * else to go on to the cashier.
 */
public class PayConditionModel {
    public int code;
    public String message;

    /**
     * A new model starts with code 0 and a null message.
     */
    public PayConditionModel() {
    }
}
