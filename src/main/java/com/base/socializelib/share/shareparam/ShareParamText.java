package com.base.socializelib.share.shareparam;

/** A text share: the content is the text, the title and link are optional. */
public class ShareParamText extends BaseShareParam {

    public ShareParamText() {
    }

    /**
     * A share without a link; the base class keeps both values.
     */
    public ShareParamText(String title, String content) {
        super(title, content);
    }

    public ShareParamText(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }
}
