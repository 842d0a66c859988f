/*
 * Holds a node's style and behaviour options exactly as decoded from the page JSON; both pages and
 * components carry one. Colors, sizes, corners, layout and scroll settings are kept as raw
 * strings, so any parsing or conversion belongs to the code that reads them. Gson matches JSON
 * keys to the field names, so the JSON must use these exact spellings.
 */
package com.base.jigsaw.parser;

import java.io.Serializable;

public class OptionBean implements Serializable {

        public String bgColor;
    public String bgDrawable;
    public String drawableLeft;
    public String corner;
    public String btnColor;
    public String fontSize;
    public String layout;
    /**
     * Int fields default to 0 when the JSON omits them, while absent string fields stay null, so
     * an alignment of 0 cannot be told apart from an omitted value.
     */
    public int horAlignment;
    public int layoutAlignment;
    public String src;
    public String scroll;
    public String fontContent;
    public String fontColor;
    /**
     * Like the alignment fields, this is 0 when the key is absent.
     */
    public int eventType;
    /**
     * Kept as text rather than a boolean, so a reader has to compare or parse the string itself;
     * an omitted key leaves null.
     */
    public String finishOnTouchOutside;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgDrawable() {
            return bgDrawable;
        }

        public void setBgDrawable(String bgDrawable) {
            this.bgDrawable = bgDrawable;
        }

        public String getDrawableLeft() {
            return drawableLeft;
        }

        public void setDrawableLeft(String drawableLeft) {
            this.drawableLeft = drawableLeft;
        }

        public String getCorner() {
            return corner;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }

        public String getBtnColor() {
            return btnColor;
        }

        public void setBtnColor(String btnColor) {
            this.btnColor = btnColor;
        }

        public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public int getHorAlignment() {
            return horAlignment;
        }

        public void setHorAlignment(int horAlignment) {
            this.horAlignment = horAlignment;
        }

        public int getLayoutAlignment() {
            return layoutAlignment;
        }

        public void setLayoutAlignment(int layoutAlignment) {
            this.layoutAlignment = layoutAlignment;
        }
    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getScroll() {
            return scroll;
        }

        public void setScroll(String scroll) {
            this.scroll = scroll;
        }

        public String getFontContent() {
            return fontContent;
        }

        public void setFontContent(String fontContent) {
            this.fontContent = fontContent;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getFinishOnTouchOutside() {
        return finishOnTouchOutside;
    }

    public void setFinishOnTouchOutside(String finishOnTouchOutside) {
        this.finishOnTouchOutside = finishOnTouchOutside;
    }
}
