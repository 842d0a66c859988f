/*
 * Image view backed by a native ImageView, which loads images through ImageLoader. When
 * JImageView's setSrc calls loadImage with a non-empty path, the image is loaded into mImageView.
 * The error image is the drawable id that ResourceUtil finds for that same path. Any exception
 * raised during that call is reported to the exception handler and does not propagate. onParseView
 * only delegates to the parent, and the nested Builder creates instances.
 */
package com.base.jigsaw.view.widget.imageview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.execption.JExceptionConstant;
import com.base.jigsaw.utils.ResourceUtil;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class JNativeImage extends JImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so that loadImage can get the context for ImageLoader and for the resource lookup.
     */
    public ViewConfig viewConfig;
    public ImageView mImageView;

    public JNativeImage(ViewConfig config,ViewCache cache, IJException ex) {
        super(config,cache, ex);
        this.viewConfig = config;
        // Created once; getNativeView returns it, and loadImage draws into it.
        mImageView = new ImageView(viewConfig.getContext());
    }

    @Override
    public View getNativeView() {
        return mImageView;
    }

    @Override
    public void loadImage(String path) {
        if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2665, new Class[]{String.class}, Void.TYPE).isSupported) {
            super.loadImage(path);
            // A null or empty path skips loading, and the ImageView keeps its current content.
            if (!TextUtils.isEmpty(path)) {
                try {
                    ImageLoader.with(viewConfig.getContext()).load(path).error(ResourceUtil.getDrawableId(viewConfig.getContext(), path)).into(mImageView);
                } catch (Exception e) {
                    // The caught exception itself is dropped; onError receives only the name
                    // JExceptionConstant gives for code 2.
                    getException().onError(JExceptionConstant.getName(2));
                }
            }
        }
    }

    @Override
    public void onParseView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2666, new Class[0], Void.TYPE).isSupported) {
            super.onParseView();
        }
    }

    public static class Builder implements BaseView.IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseView build(ViewConfig config, ViewCache cache, IJException ex) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config,cache, ex}, this, changeQuickRedirect, false, 2667, new Class[]{ViewConfig.class, ViewCache.class, IJException.class}, BaseView.class);
            if (proxy.isSupported) {
                return (BaseView) proxy.result;
            }
            // When the proxy is not supported, a new JNativeImage is built from the same config,
            // cache and exception handler.
            return new JNativeImage(config,cache, ex);
        }
    }
}
