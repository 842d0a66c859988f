/*
 * Holds the previous and current identifier; clone is a shallow copy that shares both string
 * references.
 */
package com.obratix.android.dc.buvid.file;

public class BuvidInfo implements Cloneable {
    public String oldBuvid;
    public String curBuvid;

    @Override
    public BuvidInfo clone() {
        try {
            return (BuvidInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

}
