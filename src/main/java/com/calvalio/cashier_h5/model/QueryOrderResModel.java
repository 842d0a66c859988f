/*
 * Response model built on BaseResModel that carries a single pay_status string.
 */
package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

public class QueryOrderResModel extends BaseResModel {
    public String pay_status;//订单状态
}
