/*
 * Response model for adding a pay order, holding order_no, cashier_url, backup_server and wx_appid
 * strings.
 */
package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

public class AddOrderResModel extends BaseResModel {
    public String order_no;
    public String cashier_url;
    public String backup_server;
    public String wx_appid;
}
