/*
 * Mutable, serializable beans that form a nested record. The outer object carries request ids, a
 * code and two timestamp fields. DataBean holds an event list, trigger values, an SDK type and a
 * UserInfoBean with a uid and three status ints. The fields are public, and each getter and setter
 * only reads or writes its field, so both access paths see the same value. There is no validation:
 * ints default to 0 and references to null until set.
 */
package com.calvalio.pub.heartbeat;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.EventModel;

import java.io.Serializable;
import java.util.List;

public class HeartBeatModule implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String clientRequestId;
    public String code;
    public DataBean data;
    public String serverRequestId;
    /**
     * timestamp is a String and ts is an int; they are separate fields, and nothing here keeps
     * them consistent.
     */
    public String timestamp;
    /**
     * An int holds at most 2147483647, so an epoch value in milliseconds would not fit here.
     */
    public int ts;

    public String getClientRequestId() {
        return this.clientRequestId;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns the stored DataBean itself, so changes made through it affect this object.
     */
    public DataBean getData() {
        return this.data;
    }

    public String getServerRequestId() {
        return this.serverRequestId;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public int getTs() {
        return this.ts;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setServerRequestId(String serverRequestId) {
        this.serverRequestId = serverRequestId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    /**
     * Static nested, so it can be created and deserialized without an outer HeartBeatModule
     * instance.
     */
    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays null until set, so readers must handle both a null list and an empty one.
         */
        public List<EventModel> event_list;
        public int sdk_type;
        public int trigger_status;
        public String trigger_time;
        public UserInfoBean user_info;

        /**
         * Returns the stored list reference, not a copy, so callers that modify it change this
         * bean.
         */
        public List<EventModel> getEvent_list() {
            return this.event_list;
        }

        public int getSdk_type() {
            return this.sdk_type;
        }

        public int getTrigger_status() {
            return this.trigger_status;
        }

        public String getTrigger_time() {
            return this.trigger_time;
        }

        public UserInfoBean getUser_info() {
            return this.user_info;
        }

        public void setEvent_list(List<EventModel> event_list) {
            this.event_list = event_list;
        }

        public void setSdk_type(int sdk_type) {
            this.sdk_type = sdk_type;
        }

        public void setTrigger_status(int trigger_status) {
            this.trigger_status = trigger_status;
        }

        public void setTrigger_time(String trigger_time) {
            this.trigger_time = trigger_time;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * Nested inside DataBean and also static, so it can be built on its own before being
         * attached with setUser_info.
         */
        public static class UserInfoBean implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int adult_status;
            public int auth_status;
            public int tour_mark;
            public String uid;

            public int getAdult_status() {
                return this.adult_status;
            }

            public int getAuth_status() {
                return this.auth_status;
            }

            public int getTour_mark() {
                return this.tour_mark;
            }

            public String getUid() {
                return this.uid;
            }

            public void setAdult_status(int adult_status) {
                this.adult_status = adult_status;
            }

            public void setAuth_status(int auth_status) {
                this.auth_status = auth_status;
            }

            public void setTour_mark(int tour_mark) {
                this.tour_mark = tour_mark;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
