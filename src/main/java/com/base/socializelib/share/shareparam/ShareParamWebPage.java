package com.base.socializelib.share.shareparam;

/** A web page share: the link with its title, text and a thumbnail image. */
public class ShareParamWebPage extends BaseShareParam {
    /**
     * Null until setThumb is called; no constructor takes a thumbnail.
     */
    public ShareImage mThumb;

    public ShareParamWebPage() {
    }

    public ShareParamWebPage(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    public ShareImage getThumb() {
        return mThumb;
    }

    public void setThumb(ShareImage thumb) {
        mThumb = thumb;
    }
}
