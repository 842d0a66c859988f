/*
 * Top-level shape of the force-update JSON, adding the data object and request_id to whatever
 * BaseResModel declares; ForceUpChecker parses the raw body into it with Gson.
 */
package com.calvalio.force_update.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;

public class ForceUpResp extends BaseResModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ForceUpBean data;
    public String request_id;

    public ForceUpBean getData() {
        return data;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setData(ForceUpBean data) {
        this.data = data;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
