/*
 * Serializable model of a heartbeat response, with DataBean nested under data and UserInfoBean
 * under DataBean. The outer object carries a code, timestamps and request ids. DataBean holds a
 * trigger flag, an SDK type, user info and an EventModel list, and UserInfoBean holds status flags
 * and a numeric uid. Each type only stores and returns values through getters and setters with no
 * checks, so nulls and unexpected codes pass through unchanged.
 */
package com.base.gsc_data.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.EventModel;

import java.io.Serializable;
import java.util.List;

/**
 * 心跳上报返回信息
 */
public class HeartBeatModule implements Serializable {

    /**
     * code : 50000
     * timestamp : 1624512749
     * client_request_id : 53BC0AE3-FF42-4414-8112-731A94D335D9
     * server_request_id : fa5f69a1e66f3b0534724ae732dd9a16
     * ts : 1608531893
     * data : {"data":{"trigger_status":1,"user_info":{"adult_status":1,"tour_mark":1,"uid":10000001,"auth_status":1},"sdk_type":2,"event_list":[]}}
     */

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * code and timestamp are Strings although the sample shows numbers such as 50000, so a check
     * must compare text, e.g. "50000".equals(code).
     */
    public String code;
    public String timestamp;
    /**
     * These camel-case names differ from the sample keys client_request_id and server_request_id,
     * so they are filled only if the mapping translates between the two forms.
     */
    public String clientRequestId;
    public String serverRequestId;
    /**
     * ts is an int; the sample's 1608531893 fits below the int maximum of 2147483647.
     */
    public int ts;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getClientRequestId() {
        return clientRequestId;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public String getServerRequestId() {
        return serverRequestId;
    }

    public void setServerRequestId(String serverRequestId) {
        this.serverRequestId = serverRequestId;
    }

    public int getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer HeartBeatModule instance.
     */
    public static class DataBean implements Serializable {
        /**
         * data : {"trigger_status":1,"user_info":{"adult_status":1,"tour_mark":1,"uid":10000001,"auth_status":1},"sdk_type":2,"event_list":[]}
         */

        public static ChangeQuickRedirect changeQuickRedirect;
        public int trigger_status;  //是否触发游戏内业务 0：否，1：是
        public UserInfoBean user_info;
        public int sdk_type;  // 1:   seedpae提供的sdk
        //2:  第三方的sdk
        public List<EventModel> event_list;

        public int getTrigger_status() {
            return trigger_status;
        }

        public void setTrigger_status(int trigger_status) {
            this.trigger_status = trigger_status;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public int getSdk_type() {
            return sdk_type;
        }

        public void setSdk_type(int sdk_type) {
            this.sdk_type = sdk_type;
        }

        public List<EventModel> getEvent_list() {
            // Returns the stored list itself, so a caller changing it changes this bean's list.
            return event_list;
        }

        public void setEvent_list(List<EventModel> event_list) {
            this.event_list = event_list;
        }

        public static class UserInfoBean implements Serializable {
            /**
             * adult_status : 1
             * tour_mark : 1
             * uid : 10000001
             * auth_status : 1
             */

            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * An unset field reads as 0, which is neither of the listed values 1 and 2.
             */
            public int adult_status;  //实名状态 1：实名认证，2：未实名认证；
            public int tour_mark;   // 用户类型 1普通用户，2游客
            /**
             * uid is an int here but a String in DataUpModel and DataParamsModel, so moving it
             * between them needs a conversion.
             */
            public int uid; // 用户唯一标识
            /**
             * Because -1 marks the not-verified state, an unset field's default 0 reads as "in
             * progress" rather than as missing.
             */
            public int auth_status;//实名认证状态  -1：未实名认证；0：正在认证中；1认证成功；2：未通过实名认证；
            /**
             * The only constructor takes no arguments, so the bean is created empty and then
             * filled through its setters.
             */
            public UserInfoBean(){}

            public int getAdult_status() {
                return adult_status;
            }

            public void setAdult_status(int adult_status) {
                this.adult_status = adult_status;
            }

            public int getTour_mark() {
                return tour_mark;
            }

            public void setTour_mark(int tour_mark) {
                this.tour_mark = tour_mark;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getAuth_status() {
                return auth_status;
            }

            public void setAuth_status(int auth_status) {
                this.auth_status = auth_status;
            }
        }
    }
}
