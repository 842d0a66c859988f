/*
 * Error kinds, each with a display name and a numeric index from 1 to 3.
 */
package com.base.jigsaw.execption;

public enum JExceptionConstant {
    ParserError("解析异常", 1),
    ComponentError("组件异常", 2),
    RequestError("模版请求失败", 3),
    ;

    public String name;
    public int index;

    private JExceptionConstant(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Returns the name of the first constant whose index matches, or null when none does; for
     * example, getName(2) gives ComponentError's name.
     */
    public static String getName(int index) {
        for (JExceptionConstant c : JExceptionConstant.values()) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
