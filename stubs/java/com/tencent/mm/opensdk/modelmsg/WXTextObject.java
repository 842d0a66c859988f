package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat open SDK's text share object. */
public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
