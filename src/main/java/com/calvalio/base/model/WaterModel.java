/*
 * Carries one public string key, with no methods or other state.
 */
package com.calvalio.base.model;

public class WaterModel {
    public String key;

}
