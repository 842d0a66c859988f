/*
 * A holder whose fields are public and also reached through getters and setters; the text
 * constructors fill title, content and link, while the business constructor fills title, id and
 * type, and no constructor sets both groups.
 */
package com.base.socializelib.share.shareparam;

/**
 * What a share carries, whatever the platform: title, text, the link it points to, and the
 * business fields (source, business id and type) that the dynamic feed records with a post.
 */
public abstract class BaseShareParam {
    public String mTitle;
    public String mContent;
    public String mTargetUrl;
    public String mFrom;
    /**
     * Boxed, so setmShareBizId(null) is possible and getmShareBizId can then return null; callers
     * that unbox must check it. Starts at 0L.
     */
    public Long mShareBizId = 0L;
    /**
     * Stays 0 when a text constructor is used.
     */
    public int mShareBizType;

    public BaseShareParam() {
    }

    public BaseShareParam(String title, String content) {
        // The link stays null.
        this(title, content, null);
    }

    public BaseShareParam(String title, String content, String targetUrl) {
        mTitle = title;
        mContent = content;
        mTargetUrl = targetUrl;
    }

    /**
     * Content and target URL stay null; the long id is autoboxed into mShareBizId.
     */
    public BaseShareParam(String title, long shareBizId, int shareBizType) {
        mTitle = title;
        mShareBizId = shareBizId;
        mShareBizType = shareBizType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String getmFrom() {
        return mFrom;
    }

    public void setmFrom(String from) {
        mFrom = from;
    }

    public Long getmShareBizId() {
        return mShareBizId;
    }

    public void setmShareBizId(Long shareBizId) {
        mShareBizId = shareBizId;
    }

    public int getmShareBizType() {
        return mShareBizType;
    }

    public void setmShareBizType(int shareBizType) {
        mShareBizType = shareBizType;
    }
}
