/*
 * Holds the parameters of a one-image share: each constructor passes its values on to
 * BaseShareParam, and the image sits in a public field that the getter and setter also read and
 * write.
 */
package com.base.socializelib.share.shareparam;

/** An image share: one image, with optional title, text and link. */
public class ShareParamImage extends BaseShareParam {
    public ShareImage mImage;

    public ShareParamImage() {
    }

    public ShareParamImage(String title, String content) {
        super(title, content);
    }

    public ShareParamImage(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    public ShareParamImage(String title, long shareBizId, int shareBizType) {
        super(title, shareBizId, shareBizType);
    }

    public ShareImage getImage() {
        return mImage;
    }

    public void setImage(ShareImage image) {
        mImage = image;
    }
}
