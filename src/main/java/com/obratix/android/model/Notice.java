package com.obratix.android.model;

/**
 * Game notice: state 1 shows it, type 1 is text and type 2 an image; back behaviour 1 goes on to
 * login when the notice is closed.
 */
public class Notice {
    /**
     * The fields are public and the getters add nothing. content goes with type 1 and imageUrl
     * with type 2.
     */
    public int state;
    public int backBehavior;
    public int type;
    public String content;
    public String imageUrl;

    public int getState() {
        return state;
    }

    public int getBackBehavior() {
        return backBehavior;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
