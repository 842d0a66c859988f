/*
 * Serializable message passed through the event queue: an int type that picks write-only,
 * report-local or write-and-report handling, plus an optional BaseBean for storage.
 */
package com.base.trackingdata.mq;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.database.BaseBean;

import java.io.Serializable;

public class EventMessage implements Serializable {

    public static final int TYPE_ONLY_WRITE = 1;
    public static final int TYPE_REPORT_LOCAL = 2;
    public static final int TYPE_WRITE_AND_REPORT = 3;
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The initial value is write-and-report, but both constructors overwrite it with the given
     * type, and nothing limits it to the three constants.
     */
    public int type = TYPE_WRITE_AND_REPORT;

    /**
     * DB存储用
     */
    public BaseBean baseBean;

    /**
     * This leaves baseBean null, and the handler's report-local branch is the only one that does
     * not read the bean.
     */
    public EventMessage(int type) {
        this.type = type;
    }

    public BaseBean getBaseBean() {
        return baseBean;
    }

    public int getType() {
        return type;
    }

    public void setBaseBean(BaseBean baseBean) {
        this.baseBean = baseBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EventMessage(int type, BaseBean baseBean) {
        this.type = type;
        this.baseBean = baseBean;
    }
}
