/*
 * Serializable report record: integer from and action, a page string and a tourist-state int.
 */
package com.calvalio.base.model;

import java.io.Serializable;

/**
 * 上报公共模型
 */
public class EventModel implements Serializable {
    public int from;
    public int action;
    public String view;  // 页面
    public int touristMark; // 游客状态
}
