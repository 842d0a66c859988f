/*
 * Response fields of the add-pay-order call, added to the shared BaseResModel fields.
 */
package com.calvalio.yyx_cashier.model;

import com.calvalio.base.model.BaseResModel;

public class YyxAddOrderResModel extends BaseResModel {
    public String wx_appid;

    public String cashier_url;

    public String order_no;

    public String backup_server;
}
