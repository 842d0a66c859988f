/*
 * Gson target for the config response envelope: a code, a message, and a data block that holds the
 * page JSON as a nested string plus the numeric package id. JigsawActivity treats a null data
 * block as a failed response.
 */
package com.base.jigsaw.parser;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public String code;
    public String msg;
    public DataString data;

    public DataString getData() {
        return data;
    }

    public void setData(DataString data) {
        this.data = data;
    }

    public class DataString implements Serializable {

        public String dynamicJson;
        public int packageId;

        public String getDynamicJson() {
            return dynamicJson;
        }

        public int getPackageId() {
            return packageId;
        }

        public void setDynamicJson(String dynamicJson) {
            this.dynamicJson = dynamicJson;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }
    }
}
