/*
 * A blank element backed by a plain Android View whose only visual setting is its background.
 * onParseView runs the base parsing first. It then applies mBackgroundImage as a drawable looked
 * up by resource name, or mBackgroundColor when no image is given. The image wins when both are
 * set.
 */
package com.base.jigsaw.view.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.utils.ResourceUtil;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class JView extends BaseView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory returning a new JView for each build call.
     */
    public static class Builder implements IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseView build(ViewConfig context, ViewCache viewCache, IJException exception) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, viewCache, exception}, this, changeQuickRedirect, false,
                    2679, new Class[]{ViewConfig.class, ViewCache.class, IJException.class}, BaseView.class);
            if (result.isSupported) {
                return (BaseView) result.result;
            }
            return new JView(context, viewCache, exception);
        }

    }

    public IJException exception;

    /**
     * Android Context taken from the ViewConfig and used to resolve the background drawable.
     */
    public Context context;

    /**
     * Created once in the constructor and returned by getNativeView.
     */
    public View view;

    public JView(ViewConfig context, ViewCache viewCache, IJException exception) {
        super(context, viewCache, exception);
        view = new View(context.getContext());
        this.context = context.getContext();

    }

    @Override
    public View getNativeView() {
        return view;
    }

    @Override
    public void onParseView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], void.class).isSupported) {
            return;
        }
        super.onParseView();

        if (!TextUtils.isEmpty(mBackgroundImage)) {
            view.setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, mBackgroundImage)));
        } else if (!TextUtils.isEmpty(mBackgroundColor)) {
            // Nothing here catches exceptions, so a malformed color string makes Color.parseColor
            // throw out of onParseView.
            view.setBackgroundColor(Color.parseColor(mBackgroundColor));
        }

    }

}
