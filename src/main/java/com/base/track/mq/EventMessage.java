/*
 * Serializable unit of work passed through EventMessageQueue, pairing a type code with an optional
 * BaseBean; EventMessageHandler branches on that type. TYPE_REPORT_LOCAL messages need no bean, so
 * the single-argument constructor leaves baseBean null.
 */
package com.base.track.mq;

import com.base.track.storage.database.BaseBean;

import java.io.Serializable;

public class EventMessage implements Serializable {

    /**
     * 仅仅存入数据库
     */
    public static final int TYPE_ONLY_WRITE = 1;
    /**
     * 仅读取数据库数据上报服务器
     */
    public static final int TYPE_REPORT_LOCAL = 2;
    /**
     * 存入，并上报
     */
    public static final int TYPE_WRITE_AND_REPORT = 3;

    public int type = TYPE_WRITE_AND_REPORT;

    public BaseBean baseBean;

    public BaseBean getBaseBean() {
        return baseBean;
    }

    public void setBaseBean(BaseBean baseBean) {
        this.baseBean = baseBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Used for TYPE_REPORT_LOCAL, where the handler reads no bean.
     */
    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, BaseBean baseBean) {
        this.type = type;
        this.baseBean = baseBean;
    }
}
