/*
 * Integer codes that name view attributes, grouped by the kind of view they apply to: basic view,
 * text, image and button.
 */
package com.base.jigsaw.constant;

public class AttrType {
    //基础view属性
    public static final int VIEW_WIDTH = 0x1;
    public static final int VIEW_HEIGHT = 0x2;
    public static final int VIEW_X = 0x3;
    public static final int VIEW_Y = 0x4;
    public static final int VIEW_BACKGROUND = 0x5;
    public static final int VIEW_GRAVITY = 0x6;
    public static final int VIEW_BACKGROUND_IMAGE = 0x7;
    public static final int VIE_LAYOUT = 0x8;
    public static final int VIEW_R = 0x9;
    public static final int VIE_LAYOUT_GRAVITY = 0x11;
    /**
     * VIEW_B is 0x10 but is declared after 0x11, so the basic codes are not in declaration order;
     * every code in the class is distinct.
     */
    public static final int VIEW_B = 0x10;

    //文本属性
    public static final int VIEW_TYPEFACE = 0x102;
    public static final int VIEW_TEXT_SIZE = 0x103;
    public static final int VIEW_TEXT_COLOR = 0x104;
    public static final int VIEW_TEXT_STYLE = 0x105;
    public static final int VIEW_TEXT_CORNER = 0x106;
    public static final int VIEW_TEXT_DRAWABLE = 0x107;
    /**
     * VIEW_TEXT is 0x1001, outside the 0x102 to 0x107 range of the other text codes.
     */
    public static final int VIEW_TEXT = 0x1001;

    //image属性
    public static final int VIEW_IMAGE_PATH = 0x201;

    //button属性
    public static final int VIEW_BUTTON_COLOR = 0x301;
}
