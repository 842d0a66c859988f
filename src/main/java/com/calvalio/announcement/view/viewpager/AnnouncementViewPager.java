/*
 * Wraps the adapter given to setAdapter in an InfinitePagerAdapter, then translates between the
 * virtual positions the base ViewPager uses and the real positions callers see. setCurrentItem
 * maps real to virtual with toVirtualPosition. getCurrentItem and the page events map back with
 * toRealPosition, and getAdapter hands out the inner adapter. Outside listeners go into
 * pageChangeListeners rather than the base class. Only internalPageChangeListener is registered
 * there, by the constructors, and it relays converted events to that list. Unless the proxy
 * answers, canScroll and both touch methods return false while pagingEnabled is off.
 */
package com.calvalio.announcement.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import gsc.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import gsc.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告ViewPager
 */
public class AnnouncementViewPager extends ViewPager {
    public AnnouncementViewPager(Context context) {
        super(context);
        initPageListener(context);
    }

    public AnnouncementViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageListener(context);
    }

    /**
     * When false, canScroll and both touch methods return false without asking the base class.
     */
    public boolean pagingEnabled = true;
    /**
     * Null until setAdapter runs; until then getAdapter returns null and getCurrentItem returns 0.
     */
    public InfinitePagerAdapter loopAdapter;
    /**
     * Copied into setCacheEnabled only when setAdapter runs, so a later change needs another
     * setAdapter call.
     */
    public boolean infiniteLoop = false;
    /**
     * Copied into setLooping the same way, only when setAdapter runs.
     */
    public boolean boundaryEnabled = false;
    /**
     * Created on the first add, so it may be null; every reader in this class checks it first.
     */
    public List<OnPageChangeListener> pageChangeListeners;


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取父类记录的当前条目位置（未经适配器换算）
     **/
    public static int getRealCurrentItem(AnnouncementViewPager pager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pager}, null, changeQuickRedirect, true, 11452,
                new Class[]{AnnouncementViewPager.class}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }else {
            // Returns the base class's position in virtual numbering, bypassing this class's
            // converting getCurrentItem.
            return pager.getSuperCurrentItem();
        }
    }

    private int getSuperCurrentItem() {
        return super.getCurrentItem();
    }

    /**
     * Receives the base class's virtual positions, repositions the pager when it rests on the
     * first or last virtual page, and relays converted events to pageChangeListeners.
     */
    public final OnPageChangeListener internalPageChangeListener = new OnPageChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        //上次的滑动偏移和上次选中的真实位置
        public float lastPositionOffset = -1;
        // Last real position sent to onPageSelected listeners; it starts at -1, so a first
        // selection at any non-negative position is forwarded.
        public float lastSelectedPosition = -1;
        //ViewPager.OnPageChangeListener 在页面状态改变时的回调函数
        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling goes idle on virtual position 0 or the last virtual position, the
            // pager is set again, without animation, to toVirtualPosition of the same real item.
            // The state is then relayed unchanged.
            if(PatchProxy.proxy(new Object[] {new Integer(state)}, this, changeQuickRedirect, false, 11455,
                    new Class[] {Integer.TYPE}, Void.TYPE).isSupported){
                return;
            }else {
                //如果适配器不为空
                if(loopAdapter != null) {
                    //获取父类记录的条目位置
                    int ret = getRealCurrentItem(AnnouncementViewPager.this);
                    //换算为真实条目位置
                    int cur = loopAdapter.toRealPosition(ret);
                    //空闲且停在第一个或最后一个条目
                    if(state == ViewPager.SCROLL_STATE_IDLE &&
                            (ret == 0 || ret == loopAdapter.getCount() - 1)) {
                    //跳回对应的真实条目位置
                    setCurrentItem(cur, false);
                    }
                }

                if(pageChangeListeners != null){
                    for(int i = 0; i < pageChangeListeners.size(); i ++){
                        OnPageChangeListener ln = pageChangeListeners.get(i);
                        if(ln != null){
                            ln.onPageScrollStateChanged(state);
                        }
                    }
                }
            }
        }

        //ViewPager.OnPageChangeListener 在页面滑动时的回调函数
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            if(PatchProxy.proxy(new Object[]{new Integer(i), new Float(v), new Integer(i1)}, this, changeQuickRedirect,
                    false, 11454, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
                return;
            }else {
                // pos stays the raw virtual position when no adapter is wrapped.
                int pos = i;
                //如果适配器不为空
                if (loopAdapter != null) {
                    //获取实际的条目位置
                    pos = loopAdapter.toRealPosition(i);
                    // The reset needs both this offset and the previous one to be 0, so it happens
                    // only after the pager sits exactly on the first or last virtual page for two
                    // callbacks in a row.
                    if (v == 0 && lastPositionOffset == 0 && (i == 0 || i == loopAdapter.getCount() - 1)) {
                        //停在边界条目时改回实际条目
                        setCurrentItem(pos, false);
                    }
                }
                //记录本次滑动偏移
                lastPositionOffset = v;

                if (pageChangeListeners != null) {
                    for (int oi = 0; oi < pageChangeListeners.size(); oi++) {
                        OnPageChangeListener ln = pageChangeListeners.get(oi);
                        if (ln != null) {
                            // For the last real item, the scroll is reported with offset and
                            // pixels of 0. Past half way it is reported as real item 0, otherwise
                            // as the last item. For example, with 4 real items, pos 3 and v 0.7
                            // give onPageScrolled(0, 0, 0), while v 0.3 gives onPageScrolled(3, 0,
                            // 0).
                            if (pos != loopAdapter.getRealCount() - 1) {
                                //不是实际条目最后一项时原样转发滑动事件
                                ln.onPageScrolled(pos, v, i1);
                            } else {
                                //最后一项：偏移过半视为回到第一项
                                if (v > 0.5) {
                                    ln.onPageScrolled(0, 0, 0);
                                } else {
                                    ln.onPageScrolled(pos, 0, 0);
                                }
                            }
                        }
                    }
                }
            }
        }

        //ViewPager.OnPageChangeListener 在页面改变时的回调函数
        @Override
        public void onPageSelected(int i) {
            int pos = i;
            if(PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 11453,
                    new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
                return;
            }else {
                // Listeners are told only when the real position differs from the last one
                // forwarded, so two virtual pages for the same real item never notify twice in a
                // row.
                pos = loopAdapter.toRealPosition(i);
                //真实条目位置变化时才通知外部
                if (lastSelectedPosition != pos) {
                    lastSelectedPosition = pos;
                    if (pageChangeListeners != null) {
                        for (int oi = 0; oi < pageChangeListeners.size(); oi++) {
                            OnPageChangeListener ln = pageChangeListeners.get(oi);
                            if (ln != null) {
                                ln.onPageSelected(pos);
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        if(PatchProxy.proxy(new Object[] {listener}, this, changeQuickRedirect, false, 11444,
                new Class[] {ViewPager.OnPageChangeListener.class}, Void.TYPE).isSupported){
            return;
        }else {
            // Each add appends, so adding a listener twice makes it receive every event twice.
            if (pageChangeListeners == null) {
                pageChangeListeners = new ArrayList<>();
            }
            pageChangeListeners.add(listener);
        }
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {v, new Byte(checkV ? (byte) 1 : (byte) 0), new Integer(dx), new Integer(x), new Integer(y)},
                this, changeQuickRedirect, false, 11450, new Class[] {View.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }else {
            return pagingEnabled && super.canScroll(v, checkV, dx, x, y);
        }
    }

    @Override
    public void clearOnPageChangeListeners() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11446, new Class[0], Void.TYPE).isSupported){
            return;
        }else {
            // Only outside listeners are cleared; internalPageChangeListener stays with the base
            // class, so position translation keeps working.
            if (pageChangeListeners != null) {
                pageChangeListeners.clear();
            }
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11440, new Class[0], PagerAdapter.class);
        if(result.isSupported){
            return (PagerAdapter) result.result;
        }else {
            // Returns the caller's adapter, not the wrapper that the base class holds.
            return loopAdapter != null ? loopAdapter.getInnerAdapter() : null;
        }
    }

    @Override
    public int getCurrentItem() {
        // Example: at virtual position v the result is toRealPosition(v); with no adapter set it
        // is 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11441, new Class[0], Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }else {
            //通过loopAdapter来获取当前显示条目
            return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {ev}, this, changeQuickRedirect, false, 11449, new Class[] {MotionEvent.class},
                Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }else {
            // An exception from the base interception is printed, and the event is then reported
            // as not intercepted.
            try {
                return pagingEnabled && super.onInterceptTouchEvent(ev);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {ev}, this, changeQuickRedirect, false, 11448, new Class[] {MotionEvent.class}, Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }else {
            return pagingEnabled && super.onTouchEvent(ev);
        }
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener l) {
        if(PatchProxy.proxy(new Object[] {l}, this, changeQuickRedirect, false, 11445, new Class[]{ViewPager.OnPageChangeListener.class},
                Void.TYPE).isSupported){
            return;
        }else {
            if (pageChangeListeners != null) {
                // Touches only the outside list; a listener that is not there, or a list that was
                // never created, leaves things unchanged.
                pageChangeListeners.remove(l);
            }
        }
    }

    @Override
    public void removeView(View view) {
        if(PatchProxy.proxy(new Object[] {view}, this, changeQuickRedirect, false, 11451, new Class[] {View.class}, Void.TYPE).isSupported){
            return;
        }else {
            super.removeView(view);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if(PatchProxy.proxy(new Object[] {adapter}, this, changeQuickRedirect, false, 11439, new Class[] {PagerAdapter.class},
                Void.TYPE).isSupported){
            return;
        }else {
            //通过无限循环适配器进行初始化
            loopAdapter = new InfinitePagerAdapter(adapter);
            loopAdapter.setCacheEnabled(infiniteLoop);
            loopAdapter.setLooping(boundaryEnabled);
            // The base class holds the wrapper. setCurrentItem(0, false) goes through this class's
            // override, so it lands on toVirtualPosition(0) rather than on virtual page 0.
            super.setAdapter(loopAdapter);
            setCurrentItem(0, false);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // item is a real position, converted before it reaches the base class. loopAdapter is read
        // with no check, so setAdapter must have run.
        if(PatchProxy.proxy(new Object[] {new Integer(item), new Byte(smoothScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 11442, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }else {
            //换算为适配器中的条目位置
            super.setCurrentItem(loopAdapter.toVirtualPosition(item), smoothScroll);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    //初始化页面状态改变接口实现
    public final void initPageListener(Context context) {
        if(PatchProxy.proxy(new Object[] {context}, this, changeQuickRedirect, false, 11447, new Class[] {Context.class},
                Void.TYPE).isSupported){
            return;
        }else {
            // Calls the base class directly, because this class's own add and remove only touch
            // pageChangeListeners. Removing first keeps the listener registered once.
            super.removeOnPageChangeListener(internalPageChangeListener);
            super.addOnPageChangeListener(internalPageChangeListener);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if(PatchProxy.proxy(new Object[] {item}, this, changeQuickRedirect, false, 11443,
                 new Class[] {Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }else {
            //如果当前条目位置不等于目标条目，就带动画移动当前条目位置
            if (getCurrentItem() != item) {
                // Both sides of the comparison are real positions, since getCurrentItem converts;
                // asking for the page already shown makes no call.
                setCurrentItem(item, true);
            }
        }
    }
}
