/*
 * String tags naming kinds of view: plain views, component types, layout containers, and a flag
 * name for closing on an outside touch.
 */
package com.base.jigsaw.constant;

public class ViewType {

    //基础view
    public static final String VIEW_TYPE_VIEW = "view";
    public static final String VIEW_TYPE_IMAGE = "image";
    public static final String VIEW_TYPE_TEXT = "text";
    public static final String VIEW_TYPE_BUTTON = "button";

    //组件类型
    public static final String VIEW_TYPE_PAGE = "page";
    public static final String VIEW_TYPE_JGS_TEXT = "gsText";
    /**
     * This tag is "layout", which differs from the three container tags below that end in
     * "Layout".
     */
    public static final String VIEW_TYPE_JGS_LAYOUT = "layout";
    // 待扩展

    //布局
    public static final String VIEW_TYPE_LAYOUT_FRAME = "frameLayout";
    public static final String VIEW_TYPE_LAYOUT_RELATIVE = "relativeLayout";
    public static final String VIEW_TYPE_LAYOUT_LINEAR = "linearLayout";


    public static final String VIEW_TYPE_FINISH_OUTSIDE = "finishOnTouchOutside";
}
