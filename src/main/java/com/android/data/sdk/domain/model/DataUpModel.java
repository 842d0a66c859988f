/*
 * Holds the fields of one heartbeat report: session and request UUIDs, report time, app and player
 * identity, the send count, the interval and three running totals. A new model starts as a
 * real-time "heartbeat" with zero counters and the interval taken from PreDefined when one is
 * given. newReport_time and newRequest_uuid refresh the per-request values, clientCountIncrease
 * bumps the send count, and newLogin_uuid starts a session by drawing a new uuid and zeroing that
 * count. cloneModel gives a field-by-field copy.
 */
package com.android.data.sdk.domain.model;

import com.android.data.sdk.PreDefined;
import com.calvalio.base.heartBeat.interfaces.RequestParamsField;

import java.util.Locale;
import java.util.UUID;

public class DataUpModel implements Cloneable {


    /**
     * Replaced only through setLogin_uuid or newLogin_uuid, which stores an upper-case random
     * UUID.
     */
    @RequestParamsField
    public String login_uuid; //会话uuid 登录时重新生成
    public int id;

    @RequestParamsField
    public String client_request_uuid;
    @RequestParamsField
    public boolean real_time; //是否是实时数据

    /**
     * 客户端上报时间戳 ms数
     */
    @RequestParamsField
    public String report_time;

    @RequestParamsField
    public String action_name; // 动作名称
    @RequestParamsField
    public String appkey;
    @RequestParamsField
    public String app_id;
    @RequestParamsField
    public String merchant_id;
    @RequestParamsField
    public String uid;
    @RequestParamsField
    public String server_id;

    /**
     * Starts at 0, is zeroed again by newLogin_uuid and rises by one per clientCountIncrease call;
     * being a long, it has no practical overflow.
     */
    @RequestParamsField
    public long client_count; //客户端心跳发送次数 新session需要重置为0
    /**
     * In milliseconds; 120000 (two minutes) unless a PreDefined supplies its own value.
     */
    @RequestParamsField
    public long interval_time; // 发送心跳的时间间隔 ms数
    /**
     * The totals are kept as decimal strings and all start at "0".
     */
    @RequestParamsField
    public String total_time; // 心跳发送总时间
    @RequestParamsField
    public String total_success_time; // 时长(成功)
    @RequestParamsField
    public String total_count; // 成功的次数

    public DataUpModel(PreDefined predefined) {
        this.action_name = "heartbeat";
        this.real_time = true;
        this.client_count = 0;
        // Fallback for a null predefined, so the constructor accepts null; with a PreDefined,
        // getIntervalTime replaces it on the next line.
        this.interval_time = 120000L;
        if (null != predefined) {
            this.interval_time = predefined.getIntervalTime();
        }
        this.total_time = "0";
        this.total_success_time = "0";
        this.total_count = "0";
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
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

    public String getClient_request_uuid() {
        return client_request_uuid;
    }

    public void setClient_request_uuid(String client_request_uuid) {
        this.client_request_uuid = client_request_uuid;
    }

    /**
     * Returns the same field as isReal_time.
     */
    public boolean getReal_time() {
        return real_time;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public void setReal_time(boolean real_time) {
        this.real_time = real_time;
    }

    public String getAction_name() {
        return action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public long getClient_count() {
        return client_count;
    }

    public void setClient_count(long client_count) {
        this.client_count = client_count;
    }

    public long getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(long interval_time) {
        this.interval_time = interval_time;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getTotal_success_time() {
        return total_success_time;
    }

    public void setTotal_success_time(String total_success_time) {
        this.total_success_time = total_success_time;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public boolean isReal_time() {
        return real_time;
    }

    public void newReport_time() {
        // Wall-clock milliseconds as a decimal string, taken at the moment of the call.
        this.report_time = String.valueOf(System.currentTimeMillis());
    }

    public void newLogin_uuid() {
        // UUID text is hex digits and hyphens, so upper-casing under the default locale gives the
        // same result on every device, e.g. "...a1b2..." becomes "...A1B2...".
        this.login_uuid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
        // Zeroing here makes client_count count sends within one session only.
        this.client_count = 0;
    }

    public void newRequest_uuid() {
        // Drawn fresh on each call, so each request gets its own id while login_uuid stays fixed
        // for the session.
        this.client_request_uuid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
    }

    public void clientCountIncrease() {
        this.client_count++;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneModel();
    }

    public DataUpModel cloneModel() throws CloneNotSupportedException {
        // Object.clone copies every field as is; since each field is a primitive or a String, the
        // copy shares no mutable state with the original. The class implements Cloneable, so this
        // call does not throw.
        return (DataUpModel) super.clone();
    }
}
