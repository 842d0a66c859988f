package com.obratix.android.api;

import org.json.JSONObject;

/**
 * A request the server refused (its code and message), or a local failure with a negative code.
 * newConfig carries the whole reply, never null.
 */
public class ObraTixExceptionCode extends Exception {
    /** Minor's pay limit reached. */
    public static final Integer E_MINOR_LIMITED = 500027;
    /** Pay limit set by the parent reached. */
    public static final Integer E_MINOR_LIMITED_PARENT = 500030;
    public static final Integer E_GAME_GOODS_NOT_EXIST = 720002;
    /** No network or no answer from any host. */
    public static final int E_NETWORK = 2002;
    /** An answer that is not the expected JSON. */
    public static final int E_DATA = 2001;

    public int mCode;
    public JSONObject newConfig;

    public ObraTixExceptionCode(int code, String message) {
        this(code, message, null);
    }

    public ObraTixExceptionCode(int code, String message, JSONObject config) {
        super(message);
        this.mCode = code;
        // A null config becomes an empty object, so callers can read newConfig without a null
        // check.
        this.newConfig = config != null ? config : new JSONObject();
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
