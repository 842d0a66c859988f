/*
 * Plain key-value pair that the key-value read and write handlers convert to and from JSON with
 * Gson.
 */
package com.calvalio.webcontainer.bridgehandler;

import com.calvalio.base.Keep;

@Keep
public class KVModel {
    public KVModel() {
    }

    public KVModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;
}
