/*
 * Root of the dynamic page tree that ViewParser decodes from the dynamicJson string and stores in
 * ViewCache under the package id. It has the same id, type, attribute, option, children and
 * tracking fields as ComponentBean, but no componentName or method, and its children are
 * ComponentBean nodes.
 */
package com.base.jigsaw.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageBean  implements Serializable {

    public String id;
    public String type;
    public AttrBean attr;
    public OptionBean option;
    /**
     * Empty by default, so a page JSON without a children key gives an empty list.
     */
    public List<ComponentBean> children = new ArrayList<>();
    public TrackData trackData;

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

    public List<ComponentBean> getChildren() {
        return children;
    }

    public void setChildren(List<ComponentBean> children) {
        this.children = children;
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

    public TrackData getTrackData() {
        return trackData;
    }

    public void setTrackData(TrackData trackData) {
        this.trackData = trackData;
    }
}
