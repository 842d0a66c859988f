/*
 * Resizes the first child of an activity's content frame so its height follows the visible part of
 * the window as the soft keyboard opens or closes. A global layout listener measures the visible
 * frame on each pass and, only when that height has changed, sets the child's height and requests
 * layout.
 */
package com.calvalio.webcontainer.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class WebContainerInputCoverWorkaround {
    public static ChangeQuickRedirect changeQuickRedirect;

    public View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets an explicit height.
     */
    public int usableHeightPrevious;
    public FrameLayout.LayoutParams frameLayoutParams;

    /**
     * Needs the content view already set, since the content frame must have a first child whose
     * layout params are FrameLayout.LayoutParams.
     */
    public WebContainerInputCoverWorkaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15141, new Class[0], Void.TYPE);
                if (!proxyResult.isSupported) {
                    WebContainerInputCoverWorkaround.this.possiblyResizeChildOfContent();
                }
            }
        });
        this.frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 15137, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instance is not kept here; the registered listener refers back to it.
        new WebContainerInputCoverWorkaround(activity);
    }

    private int computeUsableHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15139, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private void possiblyResizeChildOfContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != this.usableHeightPrevious) {
            // With a root of 2000 px and a usable height of 1200 px, the difference of 800 exceeds
            // 500, so the height becomes 1200. At 1900 px usable the difference of 100 does not,
            // and the height returns to 2000.
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // A shrink of more than a quarter of the root height is taken as the soft keyboard being shown
            if (heightDifference > rootViewHeight / 4) {
                this.frameLayoutParams.height = rootViewHeight - heightDifference;
            } else {
                this.frameLayoutParams.height = rootViewHeight;
            }
            mChildOfContent.requestLayout();
            // The requested layout fires this listener again, but it then finds no change and
            // stops.
            this.usableHeightPrevious = usableHeightNow;
        }
    }
}
