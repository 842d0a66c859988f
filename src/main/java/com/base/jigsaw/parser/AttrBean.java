package com.base.jigsaw.parser;

import java.io.Serializable;

/**
 * Size and margins of a page or component, in the units the page JSON gives (ViewManager turns them
 * into view attributes). A value absent from the JSON stays 0.
 */
public class AttrBean implements Serializable {

    /**
     * A key missing from the JSON leaves 0, which cannot be told apart from an explicit 0.
     */
    public int width;
    public int height;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
