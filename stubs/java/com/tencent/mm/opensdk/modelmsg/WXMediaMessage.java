package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat open SDK's share message (the SDK ships only as an AAR). */
public class WXMediaMessage {

    /** What a message carries: text, image or web page. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
