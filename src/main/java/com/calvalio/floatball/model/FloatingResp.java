/*
 * A response envelope whose data field holds the parsed FloatingBean.
 */
package com.calvalio.floatball.model;

import com.calvalio.base.model.BaseResModel;

public class FloatingResp extends BaseResModel{

    public FloatingBean data;

    public FloatingBean getData() {
        return data;
    }

    public void setData(FloatingBean data) {
        this.data = data;
    }
}
