package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat open SDK's image share object. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
