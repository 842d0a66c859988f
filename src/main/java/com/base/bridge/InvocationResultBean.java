package com.base.bridge;

/**
 * The answer of a native module to the page: {"code":0,"message":"success","data":...} when the
 * call gave data, {"code":n,"message":...} when it failed. toString() is that JSON, written with
 * NativeBridgeManager's Gson.
 */
public class InvocationResultBean {

    public int code;
    public String message;
    public Object data;

    public InvocationResultBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Code 0 with "success" marks a call that returned data; data may still be null.
     */
    public InvocationResultBean(Object data) {
        this.code = 0;
        this.message = "success";
        this.data = data;
    }

    @Override
    public String toString() {
        // Field names are the JSON keys, so renaming a field changes what the page receives.
        return NativeBridgeManager.getJson().toJson(this);
    }
}
