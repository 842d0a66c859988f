/*
 * Names for the default close action and for page jumps.
 */
package com.base.jigsaw.event;

public class EventType {
    //默认关闭
    public static final String EVENT_TYPE_CLOSE = "close";
    //页面跳转
    public static final String EVENT_TYPE_JUMP = "jump";
}
