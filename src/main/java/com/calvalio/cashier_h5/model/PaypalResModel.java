/*
 * Response model built on BaseResModel that carries a single paypal_status string.
 */
package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

public class PaypalResModel extends BaseResModel{
    public String paypal_status;//paypal 交易状态
}
