/*
 * Serializable holder for a response made of a code, a message, a request id, a timestamp and a
 * nested Data payload. Data carries paging counts, a plain string list, a list of DataList
 * path/key pairs and a ParamsMap that groups strings into high, mid and low lists. Every class
 * here is bare fields with getters and setters and does no checks, so any reference field may be
 * null until it is set.
 */
package com.base.trackingdata.model;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class RiskModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public Data data;
    public String msg;
    public String requestId;
    /**
     * This is a primitive long, so an unset value reads as 0 rather than null.
     */
    public long timestamp;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {

        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Data is a non-static inner class, so building one outside RiskModel needs an enclosing
     * instance (outer.new Data()), and each Data keeps a reference to that RiskModel.
     */
    public class Data{

        public static ChangeQuickRedirect changeQuickRedirect;

        public List<String> blackList;

        public List<DataList> dataList;
        public ParamsMap paramsMap;

        /**
         * Both counts are ints that default to 0, and nothing here ties totalPages to totalCount
         * or to the size of dataList.
         */
        public int totalCount;

        public int totalPages;

        public List<String> getBlackList() {
            return blackList;
        }

        public List<DataList> getDataList() {
            return dataList;
        }

        public ParamsMap getParamsMap() {
            return paramsMap;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setBlackList(List<String> blackList) {
            this.blackList = blackList;
        }

        public void setDataList(List<DataList> dataList) {
            this.dataList = dataList;
        }

        public void setParamsMap(ParamsMap paramsMap) {
            this.paramsMap = paramsMap;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
    }

    /**
     * DataList is also a non-static inner class that needs an enclosing RiskModel, and it holds
     * one pathName/paramsKey pair per entry.
     */
    public class DataList{
        public static ChangeQuickRedirect changeQuickRedirect;
        public String paramsKey;
        public String pathName;

        public String getParamsKey() {
            return paramsKey;
        }

        public String getPathName() {
            return pathName;
        }

        public void setParamsKey(String paramsKey) {
            this.paramsKey = paramsKey;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }
    }

    /**
     * The three lists are independent, and nothing stops the same string from appearing in more
     * than one of them or any list from staying null.
     */
    public class ParamsMap{

        public static ChangeQuickRedirect changeQuickRedirect;
        public List<String> TRACK_HIGH;
        public List<String> TRACK_LOW;
        public List<String> TRACK_MID;

        public List<String> getTRACK_HIGH() {
            return TRACK_HIGH;
        }

        public List<String> getTRACK_LOW() {
            return TRACK_LOW;
        }

        public List<String> getTRACK_MID() {
            return TRACK_MID;
        }

        public void setTRACK_HIGH(List<String> TRACK_HIGH) {
            this.TRACK_HIGH = TRACK_HIGH;
        }

        public void setTRACK_LOW(List<String> TRACK_LOW) {
            this.TRACK_LOW = TRACK_LOW;
        }

        public void setTRACK_MID(List<String> TRACK_MID) {
            this.TRACK_MID = TRACK_MID;
        }
    }

}
