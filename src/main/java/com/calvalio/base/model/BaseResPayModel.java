/*
 * Adds a typed data payload and a trace id to the shared response fields.
 */
package com.calvalio.base.model;

public class BaseResPayModel<T> extends BaseResModel {

    public T data;
    public String trace_id;

    public BaseResPayModel() {
    }
}
