/*
 * Wraps another PagerAdapter so a ViewPager can loop, and forwards the paging lifecycle calls to
 * that inner adapter. When looping is on, getCount reports two pages more than the inner adapter.
 * Virtual positions map to real ones as (position - 1) modulo the real count, so virtual 0 shows
 * the last real page and the final virtual page shows the first. When caching is on, destroyItem
 * keeps items at the first and last index in pending, keyed by virtual position, and
 * instantiateItem hands them back instead of building new ones. notifyDataSetChanged destroys
 * anything still held. Each method that calls PatchProxy.proxy first returns the proxy's result,
 * or simply returns, when isSupported is true, and runs its own body only otherwise.
 */
package com.calvalio.announcement.view.viewpager;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

    public PagerAdapter innerAdapter;
    /**
     * Items that destroyItem kept back instead of destroying, keyed by virtual position. Only
     * destroyItem adds entries, and only when cacheEnabled is true; instantiateItem and
     * notifyDataSetChanged remove them.
     */
    public SparseArray<PendingItem> pending = new SparseArray<>();

    public boolean cacheEnabled = false;
    public boolean looping = false;

    public InfinitePagerAdapter(PagerAdapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Inverse of toRealPosition for in-range real positions: with looping on, real 0 becomes
     * virtual 1 because virtual 0 is the extra copy of the last page.
     */
    public int toVirtualPosition(int position) {
        if (!looping) {
            return position;
        }
        return position + 1;
    }

    public int toRealPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11427, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        int realCount = getRealCount();
        // An empty inner adapter returns 0 here, before the modulo below can divide by zero.
        if (realCount == 0) {
            return 0;
        }

        if (looping) {
            // Worked example with 3 real pages: virtual 0 gives -1 % 3 = -1, which becomes 2 after
            // the fix-up below, virtual 1 gives 0, and virtual 4 gives 3 % 3 = 0. The fix-up is
            // needed because Java's % keeps the sign of the left operand.
            position = (position - 1) % realCount;
            if (position < 0) {
                position += realCount;
            }
        }
        return position;
    }

    public final int getExtraCount() {
        return looping ? 1 : 0;
    }

    public final int getLastIndex() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11428, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // This is the virtual index of the last real page, not of the last virtual page. With
        // looping and 3 real pages it is 1 + 3 - 1 = 3, while getCount is 5. Without looping it is
        // count - 1.
        return this.getExtraCount() + this.getRealCount() - 1;
    }

    public PagerAdapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 11436, new Class[]{ViewGroup.class}, void.class).isSupported) {
            return;
        }
        innerAdapter.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 11430, new Class[]{ViewGroup.class, int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        int virtualPosition = position;
        // Fragment-based inner adapters get the virtual position unchanged. Other adapters get the
        // position mapped back into their own 0..count-1 range.
        if (!(innerAdapter instanceof FragmentPagerAdapter
                || innerAdapter instanceof FragmentStatePagerAdapter)) {
            // view pager
            position = toRealPosition(position);
        }

        // The lookup uses the virtual position that destroyItem stored under. The entry is removed
        // so that the same held item is never returned twice.
        if (cacheEnabled) {
            PendingItem item = pending.get(virtualPosition);
            if (item != null) {
                pending.remove(virtualPosition);
                return item.item;
            }
        }
        return innerAdapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int virtualPosition, Object object) {

        if (PatchProxy.proxy(new Object[]{container, new Integer(virtualPosition), object}, this, changeQuickRedirect, false, 11431, new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        int first = getExtraCount();
        int last = getLastIndex();

        int position = virtualPosition;
        if (!(innerAdapter instanceof FragmentPagerAdapter
                || innerAdapter instanceof FragmentStatePagerAdapter)) {
            // view pager
            position = toRealPosition(position);
        }

        // Only the first and last real pages are held, which are virtual 1 and 3 for 3 looping
        // pages, or 0 and count-1 without looping. Every other item goes straight to the inner
        // adapter's destroyItem.
        if (cacheEnabled && (virtualPosition == first || virtualPosition == last)) {
            pending.put(virtualPosition, new PendingItem(container, position, object));
        } else {
            innerAdapter.destroyItem(container, position, object);
        }

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int virtualPosition, Object object) {

        if (PatchProxy.proxy(new Object[]{container, new Integer(virtualPosition), object}, this, changeQuickRedirect, false, 11437, new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        // The virtual position is passed through without mapping, unlike instantiateItem and
        // destroyItem.
        innerAdapter.setPrimaryItem(container, virtualPosition, object);

    }

    @Override
    public void finishUpdate(ViewGroup container) {

        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 11432, new Class[]{ViewGroup.class}, void.class).isSupported) {
            return;
        }
        innerAdapter.finishUpdate(container);

    }

    @Override
    public int getCount() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11438, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        int count = getRealCount();
        // The two extra pages are added only when there is at least one real page, so an empty
        // inner adapter still reports 0.
        return looping && count > 0 ? count + 2 : count;
    }

    public int getRealCount() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11429, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        return innerAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 11433, new Class[]{View.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return innerAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (PatchProxy.proxy(new Object[]{state, loader}, this, changeQuickRedirect, false, 11434, new Class[]{Parcelable.class, ClassLoader.class}, void.class).isSupported) {
            return;
        }
        innerAdapter.restoreState(state, loader);

    }

    @Override
    public Parcelable saveState() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11435, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }

        return innerAdapter.saveState();
    }

    @Override
    public void notifyDataSetChanged() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11426, new Class[0], void.class).isSupported) {
            return;
        }
        // Held items are destroyed and dropped before the change is announced, so instantiateItem
        // cannot return an item built from the old data.
        SparseArray<PendingItem> held = pending;
        pending = new SparseArray<>();
        for (int i = 0; i < held.size(); i++) {
            PendingItem heldItem = held.valueAt(i);
            // Each held item is destroyed inside its own startUpdate and finishUpdate pair, on the
            // container it was destroyed from, and at the position stored for it.
            innerAdapter.startUpdate(heldItem.container);
            innerAdapter.destroyItem(heldItem.container, heldItem.position, heldItem.item);
            innerAdapter.finishUpdate(heldItem.container);
        }
        // Observers are told about the change only after every held item has been destroyed.
        super.notifyDataSetChanged();

    }

    /**
     * Holds a destroyed item for reuse, with the container and position it was destroyed at.
     */
    public static class PendingItem {

        public final Object item;
        public final ViewGroup container;
        /**
         * This is the position that destroyItem would have passed to the inner adapter: the real
         * position for adapters that are not fragment-based, and the virtual position otherwise.
         */
        public final int position;

        public PendingItem(ViewGroup container, int position, Object item) {
            this.item = item;
            this.container = container;
            this.position = position;
        }
    }

    /**
     * A static hook that every PatchProxy.proxy call in this class receives. Instances of this
     * class and the anonymous classes each read their own class's field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
