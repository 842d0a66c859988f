package com.bilibili.bplus.followingshare;

/** The result of a post to the dynamic feed, delivered on the main thread. */
public interface DynamicShareListener {
    void onShareSuccess();

    void onShareFailed(int errCode, String errMsg);

    void onShareCancel();
}
