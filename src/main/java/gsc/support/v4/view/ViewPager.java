package gsc.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The support library's ViewPager (android.support.v4, r7: the one served as a plain jar), which
 * takes only one page listener, with the list of listeners of later versions:
 * add/remove/clearOnPageChangeListener(s). Each event goes to every listener in the order added.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public final List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<OnPageChangeListener>();

    public ViewPager(Context context) {
        super(context);
        // Field initializers have run by now, so mDispatcher is set; the base class's one listener
        // slot always holds it.
        super.setOnPageChangeListener(mDispatcher);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(mDispatcher);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        // Removes one occurrence only, so a listener added twice still gets events once.
        mOnPageChangeListeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        mOnPageChangeListeners.clear();
    }

    /** Kept for callers of the one-listener form: it is added to the list. */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // null is ignored rather than clearing the list, and a listener added twice is called
        // twice per event.
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    public final OnPageChangeListener mDispatcher = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Iterates over a copy, so a listener may add or remove listeners during an event
            // without a ConcurrentModificationException; changes take effect from the next event.
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mOnPageChangeListeners)) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mOnPageChangeListeners)) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mOnPageChangeListeners)) {
                listener.onPageScrollStateChanged(state);
            }
        }
    };
}
