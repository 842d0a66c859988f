/*
 * Defers an image load until its ImageView is laid out with a positive size, then requests the
 * image resized to exactly that size. The constructor listens for attach and detach; while the
 * view is attached, this object sits on the view tree's pre-draw callbacks. The first qualifying
 * pre-draw unregisters everything and starts the load. release cancels the loader and unregisters
 * early. The view is held weakly, so a pending listener does not keep it alive.
 */
package app.net;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;

public class ImageViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not final because release sets it to null.
     */
    public ImageCallback callback;
    public final ImageRequestBuilder loader;
    public final WeakReference<ImageView> targetRef;

    public ImageViewPreDrawListener(ImageRequestBuilder imageRequestBuilder, ImageView imageView, ImageCallback imageCallback) {
        this.loader = imageRequestBuilder;
        this.targetRef = new WeakReference<>(imageView);
        this.callback = imageCallback;
        imageView.addOnAttachStateChangeListener(this);
        // A non-null window token means the view is already attached, so no attach callback will
        // fire for that attachment; registering directly covers it.
        if (imageView.getWindowToken() != null) {
            onViewAttachedToWindow(imageView);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel runs even when the view has already been collected.
        this.loader.cancel();
        this.callback = null;
        ImageView imageView = this.targetRef.get();
        if (imageView == null) {
            return;
        }
        this.targetRef.clear();
        imageView.removeOnAttachStateChangeListener(this);
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence the check.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        }
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2316, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ImageView imageView = this.targetRef.get();
        if (imageView == null) {
            // Returning true lets the current draw proceed; returning false would cancel that
            // frame.
            return true;
        }
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        if (!viewTreeObserver.isAlive()) {
            return true;
        }
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // Load only once the view has been laid out with a real size.
        if (width > 0 && height > 0) {
            // Unregistering before the load stops later pre-draws from starting duplicate loads;
            // for example, a 300x200 view gets resize(300, 200) exactly once.
            imageView.removeOnAttachStateChangeListener(this);
            viewTreeObserver.removeOnPreDrawListener(this);
            this.targetRef.clear();
            this.loader.newRequest().resize(width, height).into(imageView, this.callback);
        }
        return true;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2314, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registration is redone on each attach because the view may have a different tree
        // observer after re-attachment.
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2315, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detaching pauses size checks; the load waits for the next attach and a laid-out frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
}
