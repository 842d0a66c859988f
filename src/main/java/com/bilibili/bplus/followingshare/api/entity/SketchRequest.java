package com.bilibili.bplus.followingshare.api.entity;

/**
 * A comment draft posted to the dynamic feed: the text, a cover with its content type and
 * description, and the draft's own sketch, control and extension fields.
 */
public class SketchRequest {
    /** Content types the feed app accepts for a draft. */
    public static final int CONTENT_TYPE_TEXT = 0;
    public static final int CONTENT_TYPE_IMAGE = 1;
    public static final int CONTENT_TYPE_VIDEO = 2;

    private String inputContent;
    private String converUrl;
    private int contentType;
    private String description;
    private String from;
    private String sketch;
    private String ctrl;
    private String extension;

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getConverUrl() {
        return converUrl;
    }

    public void setConverUrl(String converUrl) {
        this.converUrl = converUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSketch() {
        return sketch;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }

    public String getCtrl() {
        return ctrl;
    }

    public void setCtrl(String ctrl) {
        this.ctrl = ctrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isSupportType() {
        return contentType == CONTENT_TYPE_TEXT || contentType == CONTENT_TYPE_IMAGE || contentType == CONTENT_TYPE_VIDEO;
    }
}
