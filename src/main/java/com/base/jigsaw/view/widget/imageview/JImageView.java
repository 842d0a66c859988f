/*
 * Base image view that turns attribute 513 into an image source. It also holds a table that maps
 * integer scale-type codes to ImageView.ScaleType values. setAttribute forwards every attribute to
 * BaseView; for 513 it then stores the value in mSrc and calls loadImage and refresh, in that
 * order. loadImage is empty here, so any actual loading comes from a subclass. mScaleType starts
 * at the CENTER code, 5.
 */
package com.base.jigsaw.view.widget.imageview;

import android.util.SparseArray;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.cobbler.patch.PatchProxy;

public class JImageView extends BaseView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These integer codes are keys into IMAGE_SCALE_TYPE; for example, code 6 maps to
     * ScaleType.CENTER_CROP.
     */
    public static final int SCALE_TYPE_MATRIX = 0;
    public static final int SCALE_TYPE_FIT_XY = 1;
    public static final int SCALE_TYPE_FIT_START = 2;
    public static final int SCALE_TYPE_FIT_CENTER = 3;
    public static final int SCALE_TYPE_FIT_END = 4;
    public static final int SCALE_TYPE_CENTER = 5;
    public static final int SCALE_TYPE_CENTER_CROP = 6;
    public static final int SCALE_TYPE_CENTER_INSIDE = 7;

    /**
     * The static block below fills this shared table. For a code with no entry, SparseArray.get
     * returns null.
     */
    public static SparseArray<ImageView.ScaleType> IMAGE_SCALE_TYPE = new SparseArray<>();
    public String mSrc;
    public int mScaleType = SCALE_TYPE_CENTER;

    private void setSrc(String value) {
        // The check is inverted, so the body runs only when the patch proxy does not report
        // support.
        if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2663, new Class[]{String.class}, Void.TYPE).isSupported) {
            mSrc = value;
            // The load is requested with the new path before refresh is called.
            loadImage(mSrc);
            refresh();
            return;
        }
    }

    /**
     * Empty hook; JNativeImage overrides it to fetch the image for path.
     */
    public void loadImage(String path) {
    }

    public JImageView(ViewConfig config, ViewCache cache, IJException ex) {
        super(config,cache, ex);
    }

    @Override
    public void setAttribute(int attribute, String value) {
        if (!PatchProxy.proxy(new Object[]{new Integer(attribute), value}, this, changeQuickRedirect, false, 2664, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            super.setAttribute(attribute, value);
            // image source attribute
            if (attribute == 513) {
                setSrc(value);
            }
        }
    }

    static {
        IMAGE_SCALE_TYPE.put(SCALE_TYPE_MATRIX, ImageView.ScaleType.MATRIX);
        IMAGE_SCALE_TYPE.put(SCALE_TYPE_FIT_XY, ImageView.ScaleType.FIT_XY);
        IMAGE_SCALE_TYPE.put(SCALE_TYPE_FIT_START, ImageView.ScaleType.FIT_START);
        IMAGE_SCALE_TYPE.put(SCALE_TYPE_FIT_CENTER, ImageView.ScaleType.FIT_CENTER);
        IMAGE_SCALE_TYPE.put(SCALE_TYPE_FIT_END, ImageView.ScaleType.FIT_END);
        IMAGE_SCALE_TYPE.put(SCALE_TYPE_CENTER, ImageView.ScaleType.CENTER);
        IMAGE_SCALE_TYPE.put(SCALE_TYPE_CENTER_CROP, ImageView.ScaleType.CENTER_CROP);
        IMAGE_SCALE_TYPE.put(SCALE_TYPE_CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE);
    }
}
