/*
 * Keeps a row of page indicators in step with a ViewPager. setViewPager stores the pager in
 * viewPager2, rebuilds the indicators from the adapter's count and current item, and registers
 * pageChangeListener. It then fires that listener once, so the page already showing is marked.
 * After that, each selection flows through the listener to selectItem, and dataSetObserver
 * rebuilds the indicators when the adapter count stops matching the number of child views. The
 * selection listener and rebuildIndicators read viewPager2 without a null check, so setViewPager
 * must have set it first.
 */
package com.calvalio.announcement.view.indicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import gsc.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import gsc.support.v4.view.ViewPager;

/**
 * Page indicator that follows the current page of a ViewPager.
 */
public class CircleIndicator extends BaseCircleIndicator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void applyConfig(IndicatorOptions options) {
        // When the proxy result reports isSupported, the method returns without calling super.
        // Most methods below follow the same early-return pattern before running their own body.
        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 11420, new Class[]{IndicatorOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        super.applyConfig(options);
    }

    /**
     * Written into the inherited currentPosition by setViewPager before a rebuild, and by
     * onChanged when the old position is not below the new count.
     */
    private static final int INDEPENDENT_POSITION = -1;

    public ViewPager viewPager2;

    /**
     * Only onPageSelected acts on events; scroll offsets and scroll-state changes are ignored.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                /**
                 * This method will be invoked when the current page is scrolled
                 */
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Do nothing
                }

                /**
                 * this method will be invoked when a new page becomes selected.
                 */
                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11422, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An adapter that is missing or has zero pages means selectItem is not called
                    // at all.
                    if (viewPager2.getAdapter() != null && viewPager2.getAdapter().getCount() > 0) {
                        selectItem(position);
                    }
                }

                /**
                 * Called when the scroll state changes.
                 *
                 * state can be one of {@link ViewPager#SCROLL_STATE_IDLE},
                 * {@link ViewPager#SCROLL_STATE_DRAGGING} or
                 * {@link ViewPager#SCROLL_STATE_SETTLING}.
                 */
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Do nothing
                }
            };


    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11423, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onChanged();
            if (viewPager2 == null) {
                return;
            }
            int newCount = viewPager2.getAdapter() != null ? viewPager2.getAdapter().getCount() : 0;
            int currentCount = getChildCount();
            // Example: with 3 child views and a new count of 5 at currentPosition 2, the second
            // branch copies the pager's current item. A new count of 2 at currentPosition 4 resets
            // the position to -1. An unchanged count of 3 returns with no rebuild.
            if (newCount == currentCount) {
                return;
            } else if (currentPosition < newCount) {
                currentPosition = viewPager2.getCurrentItem();
            } else {
                currentPosition = INDEPENDENT_POSITION;
            }
            // Passes the enclosing indicator, not the observer, to the static rebuild helper.
            refreshIndicators(CircleIndicator.this);
        }
    };

    /**
     * Rebuilds the given indicator; onChanged calls it with CircleIndicator.this from inside the
     * anonymous observer.
     */
    public static void refreshIndicators(CircleIndicator indicator) {
        if (PatchProxy.proxy(new Object[]{indicator}, null, changeQuickRedirect, true, 11421, new Class[]{CircleIndicator.class}, Void.TYPE).isSupported) {
            return;
        }
        indicator.rebuildIndicators();
    }

    @Override
    public void setIndicatorCreatedListener(@Nullable OnIndicatorCreatedListener onIndicatorCreatedListener) {
        if (PatchProxy.proxy(new Object[]{onIndicatorCreatedListener}, this, changeQuickRedirect, false, 11415, new Class[]{OnIndicatorCreatedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setIndicatorCreatedListener(onIndicatorCreatedListener);
    }

    @Override
    public void setViewPager(@Nullable ViewPager viewPager) {
        if (PatchProxy.proxy(new Object[]{viewPager}, this, changeQuickRedirect, false, 11411, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setViewPager(viewPager);
        // The pager is stored even when null, and the rebuild and registration below are then
        // skipped.
        viewPager2 = viewPager;
        if (viewPager2 != null && viewPager2.getAdapter() != null) {
            // The rebuild that follows hands the pager's current item to setItemCount as well.
            currentPosition = INDEPENDENT_POSITION;
            rebuildIndicators();
            // Removing first keeps the listener registered once when the same pager is set again.
            viewPager2.removeOnPageChangeListener(pageChangeListener);
            viewPager2.addOnPageChangeListener(pageChangeListener);
            // Marks the page already showing, since the listener only hears selections made after
            // registration.
            pageChangeListener.onPageSelected(viewPager2.getCurrentItem());
        }
    }

    @Override
    public void selectItem(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11413, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.selectItem(position);
    }

    @Override
    public void setItemCount(int itemCount, int currentPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemCount), new Integer(currentPosition)}, this, changeQuickRedirect, false, 11414, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setItemCount(itemCount, currentPosition);
    }

    /**
     * Create indicators based current ViewPager.
     */
    public final void rebuildIndicators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PagerAdapter adapter = viewPager2.getAdapter();
        // A missing adapter gives a count of zero. viewPager2 itself must already be non-null,
        // because it is read here with no check.
        setItemCount(adapter != null ? adapter.getCount() : 0, viewPager2.getCurrentItem());
    }

}
