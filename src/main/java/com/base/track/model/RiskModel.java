/*
 * Serializable bean for a reply made of code, msg, requestId, a long timestamp and a nested Data
 * payload. Data holds a blackList of strings and a dataList of DataList entries, each pairing
 * pathName with paramsKey. It also holds a ParamsMap of three string lists and the totalCount and
 * totalPages counters. Accessors read or write each field directly; every reference field starts
 * null and the numbers start at zero.
 */
package com.base.track.model;

import java.io.Serializable;
import java.util.List;

public class RiskModel implements Serializable{

    /**
     * Null until setData is called, so callers must check it before reaching blackList, dataList
     * or paramsMap through it.
     */
    public Data data;
    public String code;
    public String msg;
    public String requestId;
    /**
     * Kept as a primitive long, so an unset timestamp reads as 0 rather than null.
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
     * Non-static inner class, so plain Java code can create one only through an existing
     * RiskModel, as in outer.new DataList(); the same holds for Data and ParamsMap.
     */
    public class DataList{

        public String pathName;

        public String paramsKey;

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

    public class Data{
        public List<String> blackList;
        public List<DataList> dataList;
        public ParamsMap paramsMap;
        /**
         * Both counters are int and read 0 when never set, unlike the list fields, which read
         * null.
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
     * Groups three separate string lists named TRACK_HIGH, TRACK_LOW and TRACK_MID; each is set on
     * its own and may be null while the others are filled.
     */
    public class ParamsMap{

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
