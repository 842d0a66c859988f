package com.base.socializelib.Bean;

/** One platform button of the share panel: its icon URL, label and platform name. */
public class ShareItem {
    /**
     * A String despite its name, holding the icon URL.
     */
    public String bitmap;
    public String textContent;
    public String type;

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
