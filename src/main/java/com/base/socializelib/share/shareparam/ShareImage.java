package com.base.socializelib.share.shareparam;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * An image to share, given as a local file, a network URL, a bitmap or a drawable resource. Before
 * a platform gets it, the share helper turns every kind into a local file ({@link #setLocalFile}).
 */
public class ShareImage {
    public File mLocalFile;
    public String mNetImageUrl;
    public Bitmap mBitmap;
    public int mResId;

    public ShareImage(File file) {
        mLocalFile = file;
    }

    public ShareImage(String netImageUrl) {
        mNetImageUrl = netImageUrl;
    }

    public ShareImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * A resource id of 0 counts as no resource.
     */
    public ShareImage(int resId) {
        mResId = resId;
    }

    public String getLocalPath() {
        return mLocalFile == null ? null : mLocalFile.getAbsolutePath();
    }

    public File getLocalFile() {
        return mLocalFile;
    }

    public void setLocalFile(File file) {
        mLocalFile = file;
    }

    public String getNetImageUrl() {
        return mNetImageUrl;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getResId() {
        return mResId;
    }

    /**
     * A file counts only while it exists, so a deleted file lets the other sources apply again.
     */
    public boolean isLocalImage() {
        return mLocalFile != null && mLocalFile.exists();
    }

    public boolean isNetImage() {
        // Only http and https URLs count as network images.
        return !isLocalImage() && !TextUtils.isEmpty(mNetImageUrl)
                && (mNetImageUrl.startsWith("http://") || mNetImageUrl.startsWith("https://"));
    }

    public boolean isBitmapImage() {
        // A recycled bitmap no longer counts.
        return !isLocalImage() && mBitmap != null && !mBitmap.isRecycled();
    }

    public boolean isResImage() {
        return !isLocalImage() && mResId != 0;
    }

    /**
     * True when none of the four sources is usable.
     */
    public boolean isUnknowImage() {
        return !isLocalImage() && !isNetImage() && !isBitmapImage() && !isResImage();
    }
}
