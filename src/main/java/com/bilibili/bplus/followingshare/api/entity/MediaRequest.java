package com.bilibili.bplus.followingshare.api.entity;

/** An image post to the dynamic feed: text, local images and the business fields. */
public class MediaRequest {
    private String inputContent;
    private String[] localImages;
    private String from;
    private String extension;
    private long shareBizId;
    private int shareBizType;

    public String getInputContent() {
        return inputContent;
    }

    public String[] getLocalImages() {
        return localImages;
    }

    public String getFrom() {
        return from;
    }

    public String getExtension() {
        return extension;
    }

    public long getShareBizId() {
        return shareBizId;
    }

    public int getShareBizType() {
        return shareBizType;
    }

    public static class Builder {
        private final MediaRequest request = new MediaRequest();

        public Builder setInputContent(String inputContent) {
            request.inputContent = inputContent;
            return this;
        }

        public Builder setLocalImages(String[] localImages) {
            request.localImages = localImages;
            return this;
        }

        public Builder setFrom(String from) {
            request.from = from;
            return this;
        }

        public Builder setExtension(String extension) {
            request.extension = extension;
            return this;
        }

        public Builder setSharebizId(Long shareBizId) {
            request.shareBizId = shareBizId == null ? 0L : shareBizId;
            return this;
        }

        public Builder setSharebizType(int shareBizType) {
            request.shareBizType = shareBizType;
            return this;
        }

        public MediaRequest build() {
            return request;
        }
    }
}
