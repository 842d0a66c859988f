/*
 * Wraps a cookie response: a request id, an integer code, a CookieBean payload and a long ts. It
 * has plain getters, setters and a debug toString.
 */
package com.calvalio.base.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CookieBeanResp {
    /**
     * Static hook passed to the PatchProxy.proxy call in toString; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String request_id;
    public int code;
    public CookieBean data;
    public long ts;

    public CookieBeanResp() {
    }

    public int getCode() {
        return code;
    }

    public CookieBean getData() {
        return data;
    }

    public String getRequest_id() {
        return request_id;
    }

    public long getTs() {
        return ts;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CookieBean data) {
        this.data = data;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        // If PatchProxy reports isSupported, its result is returned as the string. Otherwise the
        // string is built, for example CookieBeanResp{request_id='r1', code=0, data=..., ts=5}.
        // Because CookieBean overrides no toString, data prints Object's default form, and a null
        // request_id prints as 'null'.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12095, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "CookieBeanResp{" +
                "request_id='" + request_id + '\'' +
                ", code=" + code +
                ", data=" + data +
                ", ts=" + ts +
                '}';
    }
}
