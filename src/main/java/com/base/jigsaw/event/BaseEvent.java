/*
 * Base for named actions, whose subclasses override the empty call hook.
 */
package com.base.jigsaw.event;

import android.content.Context;

import com.base.jigsaw.parser.TrackData;

//所有的事件都继承这个基础类，实现方法
public abstract class BaseEvent {
    public void call(Context context, String params, TrackData trackData) {
        //调用的实际方法
    }
}
