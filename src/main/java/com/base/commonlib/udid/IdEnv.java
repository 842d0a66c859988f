/*
 * Holds a single udid, copied by a shallow clone, and writes itself out as one-field JSON text for
 * IdEncoder; Persist declares the hook that fills the udid.
 */
package com.base.commonlib.udid;

public class IdEnv implements Cloneable {
    public String udid;


    public interface Persist {
        void initUdid() throws Throwable;
    }

    public IdEnv clone_2() {
        try {
            return (IdEnv) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return clone_2();
    }

    public String toMString() {
        return "{" + "\"udid\" : " +
                "\""+udid+"\""
                + "}";
    }
}
