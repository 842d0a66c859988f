/*
 * Response model for the pay-order query, adding only pay_status to BaseResModel.
 */
package com.calvalio.yyx_cashier.model;

import com.calvalio.base.model.BaseResModel;

public class YyxQueryOrderResModel extends BaseResModel {
    public String pay_status;
}
