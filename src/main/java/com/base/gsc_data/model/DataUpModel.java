/*
 * Mutable report record in which every instance field except id carries RequestParamsField. The
 * constructor zeroes the counters and totals, turns real_time on and sets interval_time to 120000,
 * which a non-null PreDefined replaces with getIntervalTime(). newLogin_uuid starts a login
 * session with a fresh upper-case UUID and resets client_count, clientCountIncrease counts
 * requests within that session, and newRequest_uuid and newReport_time stamp each request. The
 * three new* methods and clone first consult PatchProxy and return early when its result reports
 * isSupported.
 */
package com.base.gsc_data.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.interfaces.RequestParamsField;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Locale;
import java.util.UUID;

public class DataUpModel implements Cloneable{
    public static ChangeQuickRedirect changeQuickRedirect;
    @RequestParamsField
    public String client_request_uuid;  // 用户请求id
    @RequestParamsField
    public long interval_time;
    @RequestParamsField
    public String uid;
    @RequestParamsField
    public String server_id;
    @RequestParamsField
    public String total_time;
    @RequestParamsField
    public String report_time;
    @RequestParamsField
    public String appkey;
    @RequestParamsField
    public boolean real_time;
    @RequestParamsField
    public String merchant_id;
    @RequestParamsField
    public String action_name = "heartbeat";
    @RequestParamsField
    public String total_success_time;
    @RequestParamsField
    public long client_count;   // 客户端请求计数  每次登录上报置零
    @RequestParamsField
    public String app_id;
    @RequestParamsField
    public String total_count;
    @RequestParamsField
    public String login_uuid; //客户端登录标识 每次登录重新生成
    /**
     * Unlike every other instance field here, id has no RequestParamsField marker.
     */
    public int id;

    public DataUpModel(PreDefined mPreDefined) {
        this.client_count = 0l;
        this.real_time = true;
        // 2 * 60 * 1000 gives 120000, and that value remains only when mPreDefined is null.
        this.interval_time = 2 * 60 * 1000;
        // The totals and count are kept as Strings starting at "0", so adding to them needs
        // parsing and reformatting.
        this.total_time = "0";
        this.total_success_time = "0";
        this.total_count = "0";
        // A null PreDefined does not fail here; it just keeps the 120000 default.
        if(null!=mPreDefined)
            this.interval_time = mPreDefined.getIntervalTime();
    }

    public String getClient_request_uuid() {
        return client_request_uuid;
    }

    public void setClient_request_uuid(String client_request_uuid) {
        this.client_request_uuid = client_request_uuid;
    }

    public long getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(long interval_time) {
        this.interval_time = interval_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public boolean getReal_time() {
        return real_time;
    }

    public void setReal_time(boolean real_time) {
        this.real_time = real_time;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getAction_name() {
        return action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public String getTotal_success_time() {
        return total_success_time;
    }

    public void setTotal_success_time(String total_success_time) {
        this.total_success_time = total_success_time;
    }

    public long getClient_count() {
        return client_count;
    }

    public void setClient_count(long client_count) {
        this.client_count = client_count;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getLogin_uuid() {
        return login_uuid;
    }

    public void setLogin_uuid(String login_uuid) {
        this.login_uuid = login_uuid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void newRequest_uuid(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1786, new Class[0], void.class).isSupported) {
            return;
        }
        // UUID text holds only hex digits and hyphens, so upper-casing in the default locale turns
        // e.g. 53bc0ae3-ff42-... into 53BC0AE3-FF42-....
        this.client_request_uuid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());

    }

    public void newReport_time(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1784, new Class[0], void.class).isSupported) {
            return;
        }
        // Stores epoch milliseconds as decimal text, e.g. "1608531893000".
        this.report_time = String.valueOf(System.currentTimeMillis());
    }

    public void newLogin_uuid(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1785, new Class[0], void.class).isSupported) {
            return;
        }
        this.login_uuid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
        // Resetting here binds client_count to one login_uuid: after newLogin_uuid and three
        // clientCountIncrease calls, client_count is 3.
        this.client_count = 0;
    }

    public void clientCountIncrease() {
        this.client_count++;
    }

    /**
     * Returns the same field as getReal_time.
     */
    public boolean isReal_time() {
        return real_time;
    }
    @Override
    public DataUpModel clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1787, new Class[0],
                DataUpModel.class);
        if (result.isSupported) {
            return (DataUpModel) result.result;
        }
        // super.clone() makes a shallow copy. Primitives are copied, and String fields share the
        // same immutable objects, so setting a field on the copy leaves the original unchanged.
        return (DataUpModel) super.clone();
    }
}
