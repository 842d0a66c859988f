/*
 * Plain holder for three strings, event, type and status, with no logic.
 */
package com.calvalio.base.model;

public class JSResModel {

    public String event;
    public String type;
    public String status;
}
