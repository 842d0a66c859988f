/*
 * One node of the dynamic page tree as Gson decodes it from the page JSON: identity and type,
 * attribute and option blocks, a tracking record, a method block, and child nodes of this same
 * type, so components nest to any depth. Plain fields with getters and setters; nothing is
 * validated here.
 */
package com.base.jigsaw.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComponentBean implements Serializable {

    public String id;
    public String type;
    public AttrBean attr;
    public OptionBean option;
    /**
     * Starts empty, so a node whose JSON has no children key yields an empty list rather than
     * null; setChildren can still store null here.
     */
    public List<ComponentBean> children = new ArrayList<>();
    public String componentName;
    public TrackData trackData;
    public MethodBean method;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AttrBean getAttr() {
        return attr;
    }

    public void setAttr(AttrBean attr) {
        this.attr = attr;
    }

    public OptionBean getOption() {
        return option;
    }

    public void setOption(OptionBean option) {
        this.option = option;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ComponentBean> getChildren() {
        return children;
    }

    public void setChildren(List<ComponentBean> children) {
        this.children = children;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public TrackData getTrackData() {
        return trackData;
    }

    public void setTrackData(TrackData trackData) {
        this.trackData = trackData;
    }

    public MethodBean getMethod() {
        return method;
    }

    public void setMethod(MethodBean method) {
        this.method = method;
    }
}
