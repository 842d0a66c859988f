/*
 * Public fields mirror the keys of the JSON answer; getData and getDataMap return null when the
 * answer lacks those parts.
 */
package com.base.featureflag;

import java.util.Map;

/**
 * Answer of the feature-flag service: {"code":0,"message":"...","data":{"dataMap":{"flag":"value",...}}}.
 */
public class FeatureResponse {
    public int code;
    public String message;
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public Map<String, String> dataMap;

        public Map<String, String> getDataMap() {
            return dataMap;
        }
    }
}
