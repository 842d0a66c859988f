/*
 * Draws a row or column of small views, one per page, and marks one of them as selected with a
 * wider size, its own background and an animation. Construction parses XML attributes into
 * IndicatorOptions, and applyConfig turns them into sizes, four animators, background drawables,
 * orientation and gravity. setItemCount creates or trims the child views and snaps each one to its
 * selected or unselected state, while selectItem animates a change from the previous position to a
 * new one. Clicking a child selects it and, when a ViewPager is set, scrolls that pager to the
 * same index. currentPosition is shared by both paths and records the selected index.
 */
package com.calvalio.announcement.view.indicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import gsc.support.annotation.DrawableRes;
import gsc.support.annotation.Nullable;
import gsc.support.v4.content.ContextCompat;
import gsc.support.v4.graphics.drawable.DrawableCompat;
import gsc.support.v4.view.ViewCompat;
import gsc.support.v4.view.ViewPager;

public class BaseCircleIndicator extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public ViewPager viewPager;

    /**
     * These sizes are in pixels and stay -1 until applyConfig fills them. currentPosition stays -1
     * until a selection is made, which makes selectItem skip the unselect step.
     */
    public int itemMargin = -1;
    public int itemWidth = -1;
    public int itemHeight = -1;
    public int currentPosition = -1;

    /**
     * The plain pair animates selectItem changes. The Reset pair are separate zero-duration copies
     * that setItemCount uses to jump straight to the final state.
     */
    public Animator selectAnimator;
    public Animator unselectAnimator;
    public Animator selectAnimatorReset;
    public Animator unselectAnimatorReset;

    /**
     * Called by setItemCount for each child after that child has been styled.
     */
    @Nullable
    public OnIndicatorCreatedListener indicatorCreatedListener;

    @DrawableRes
    public int selectedDrawable;
    @DrawableRes
    public int unselectedDrawable;

    /**
     * Optional tints; when a tint is null, setItemBackground applies the resource without tinting.
     */
    public ColorStateList selectedTint;
    public ColorStateList unselectedTint;


    public BaseCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11394,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        IndicatorOptions options = parseAttributes(context, attrs);
        applyConfig(options);

        // In the layout editor, three children are shown with index 1 selected, so the preview is
        // not empty.
        if (isInEditMode()) {
            setItemCount(3, 1);
        }
    }

    public void applyConfig(IndicatorOptions options) {
        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 11396,
                new Class[]{IndicatorOptions.class}, void.class).isSupported) {
            return;
        }
        // This is the fallback size of 5 dp in pixels, rounded to the nearest pixel. At density
        // 2.0 it is 10 + 0.5, giving 10; at density 1.5 it is 7.5 + 0.5, giving 8.
        int defaultSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                .getDisplayMetrics()) + 0.5f);

        // Any negative option, such as the -1 attribute default, is replaced by that 5 dp size.
        itemWidth = options.indicatorWidth < 0 ? defaultSize : options.indicatorWidth;
        itemHeight = options.indicatorHeight < 0 ? defaultSize : options.indicatorHeight;
        itemMargin = options.indicatorMargin < 0 ? defaultSize : options.indicatorMargin;

        selectAnimator = createSelectAnimator(options);
        // createSelectAnimator is called again so the zero-duration copy does not share an
        // instance with selectAnimator.
        selectAnimatorReset = createSelectAnimator(options).setDuration(0);

        unselectAnimator = createUnselectAnimator(options);
        unselectAnimatorReset = createUnselectAnimator(options).setDuration(0);

        // A backgroundResId of 0 falls back to a drawable looked up by name. The unselected id
        // falls back to the raw backgroundResId, not to that lookup.
        selectedDrawable = options.backgroundResId == 0 ? ResourceUtil.getDrawableId(context, "gsc_indicator_unselected_white_radius") : options.backgroundResId;
        unselectedDrawable = options.unselectedBackgroundResId == 0 ? options.backgroundResId : options.unselectedBackgroundResId;
        // Only 1 gives a vertical layout; any other value, including -1, is horizontal. A negative
        // gravity becomes CENTER.
        setOrientation(options.orientation == 1 ? VERTICAL : HORIZONTAL);
        setGravity(options.gravity < 0 ? Gravity.CENTER : options.gravity);

    }

    public void setIndicatorCreatedListener(@Nullable OnIndicatorCreatedListener listener) {
        this.indicatorCreatedListener = listener;
    }

    public void setViewPager(@Nullable ViewPager viewPager) {
        // Stored only so the click listener in addItemView can move the pager; it may be null.
        this.viewPager = viewPager;
    }

    public final IndicatorOptions parseAttributes(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                11395, new Class[]{Context.class, AttributeSet.class}, IndicatorOptions.class);
        if (result.isSupported) {
            return (IndicatorOptions) result.result;
        }
        IndicatorOptions options = new IndicatorOptions();

        // Without XML attributes, the options keep their own default values.
        if (attrs == null) {
            return options;
        }

        int[] indicatCofig = ResourceUtil.getStyleableIntArray(context, "BaseCircleIndicator");
        // The styleable array is found by name at runtime. When it cannot be found, fixed sizes of
        // 14 x 6 dp with an 8 dp margin are used, truncated to whole pixels, and orientation and
        // gravity keep their defaults.
        if (indicatCofig == null || indicatCofig.length == 0) {
            options.indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            options.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            options.indicatorMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            options.animatorResId = ResourceUtil.getAnimatorId(context, "gsc_indicator_scale_with_alpha");
            // A reverse id of 0 makes createUnselectAnimator play the select animator backwards.
            options.animatorReverseResId = 0;
            options.backgroundResId = ResourceUtil.getDrawableId(context, "gsc_indicator_selected_blue_radius");
            options.unselectedBackgroundResId = ResourceUtil.getDrawableId(context, "gsc_indicator_unselected_white_radius");
        } else {
            // Each attribute index is also resolved by name, and the TypedArray must be recycled
            // once it has been read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, indicatCofig);

            // Missing sizes come back as -1, which applyConfig replaces with its default.
            options.indicatorWidth = typedArray.getDimensionPixelSize(ResourceUtil.getStyleableFieldId(context, "BaseCircleIndicator", "ci_width"), -1);
            options.indicatorHeight = typedArray.getDimensionPixelSize(ResourceUtil.getStyleableFieldId(context, "BaseCircleIndicator", "ci_height"), -1);
            options.indicatorMargin = typedArray.getDimensionPixelSize(ResourceUtil.getStyleableFieldId(context, "BaseCircleIndicator", "ci_margin"), -1);

            options.animatorResId = typedArray.getResourceId(ResourceUtil.getStyleableFieldId(context, "BaseCircleIndicator", "ci_animator"), ResourceUtil.getAnimatorId(context, "gsc_indicator_scale_with_alpha"));
            options.animatorReverseResId = typedArray.getResourceId(ResourceUtil.getStyleableFieldId(context, "BaseCircleIndicator", "ci_animator_reverse"), 0);

            options.backgroundResId = typedArray.getResourceId(ResourceUtil.getStyleableFieldId(context, "BaseCircleIndicator", "ci_drawable"), ResourceUtil.getDrawableId(context, "gsc_indicator_unselected_white_radius"));
            // When no separate unselected drawable is given, the selected one is reused.
            options.unselectedBackgroundResId = typedArray.getResourceId(ResourceUtil.getStyleableFieldId(context, "BaseCircleIndicator", "ci_drawable_unselected"), options.backgroundResId);

            options.orientation = typedArray.getInt(ResourceUtil.getStyleableFieldId(context, "BaseCircleIndicator", "ci_orientation"), -1);
            options.gravity = typedArray.getInt(ResourceUtil.getStyleableFieldId(context, "BaseCircleIndicator", "ci_gravity"), -1);

            typedArray.recycle();
        }

        return options;
    }

    public Animator createSelectAnimator(IndicatorOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 11401,
                new Class[]{IndicatorOptions.class}, Animator.class);
        if (result.isSupported) {
            return (Animator) result.result;
        }
        // Each call inflates a fresh Animator, so callers never share one instance.
        return AnimatorInflater.loadAnimator(getContext(), options.animatorResId);
    }

    public Animator createUnselectAnimator(IndicatorOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 11402,
                new Class[]{IndicatorOptions.class}, Animator.class);
        if (result.isSupported) {
            return (Animator) result.result;
        }
        Animator unselectAnimator;

        // Without a reverse resource, the select animation is inflated again and driven by
        // ReverseInterpolator, so it plays from its end values back to its start values.
        if (options.animatorReverseResId == 0) {
            unselectAnimator = AnimatorInflater.loadAnimator(getContext(), options.animatorResId);
            unselectAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectAnimator = AnimatorInflater.loadAnimator(getContext(), options.animatorReverseResId);
        }

        return unselectAnimator;
    }

    public void setItemCount(int count, int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(count), new Integer(position)}, this, changeQuickRedirect, false,
                11403, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Any running reset animation is ended and cancelled before these animators are retargeted
        // to other children below.
        if (selectAnimatorReset.isRunning()) {
            selectAnimatorReset.end();
            selectAnimatorReset.cancel();
        }
        if (unselectAnimatorReset.isRunning()) {
            unselectAnimatorReset.end();
            unselectAnimatorReset.cancel();
        }

        int childCount = getChildCount();
        // Children are trimmed from the end or appended after the last one. With 5 children and
        // count 3, removeViews(3, 2) drops indices 3 and 4; with 2 children and count 4, items are
        // added at indices 2 and 3.
        if (count < childCount) {
            removeViews(count, childCount - count);
        } else if (count > childCount) {
            int addCount = count - childCount;
            int orientation = getOrientation();
            for (int i = 0; i < addCount; i++) {
                addItemView(orientation, childCount + i);
            }
        }

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Calling start and then end at once applies the animation's final values with no
            // visible motion. The selected child keeps its existing size here, while every other
            // child is reset to 6 x 6 dp.
            if (position == i) {
                setItemBackground(view, selectedDrawable, selectedTint);
                selectAnimatorReset.setTarget(view);
                selectAnimatorReset.start();
                selectAnimatorReset.end();
            } else {
                setItemSize(view, 6, 6);
                setItemBackground(view, unselectedDrawable, unselectedTint);
                unselectAnimatorReset.setTarget(view);
                unselectAnimatorReset.start();
                unselectAnimatorReset.end();
            }

            if (indicatorCreatedListener != null) {
                indicatorCreatedListener.onIndicatorCreated(view, i);
            }
        }
        // A position outside 0 to count - 1 leaves every child unselected, yet it is still stored
        // as currentPosition.
        this.currentPosition = position;
    }

    public void addItemView(int orientation, final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(orientation), new Integer(position)}, this, changeQuickRedirect,
                false, 11404, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        View view = new View(getContext());
        LayoutParams params = generateDefaultLayoutParams();
        // The initial size comes from the configured pixel values, and margins go on both sides
        // along the layout axis.
        params.width = itemWidth;
        params.height = itemHeight;

        if (orientation == HORIZONTAL) {
            params.leftMargin = itemMargin;
            params.rightMargin = itemMargin;
        } else {
            params.topMargin = itemMargin;
            params.bottomMargin = itemMargin;
        }
        addView(view, params);

        // position is captured for each child, so each click handler knows its own index.
        view.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11409,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The indicator is updated first; then the pager is moved with smooth scrolling.
                selectItem(position);
                if (viewPager != null) {
                    viewPager.setCurrentItem(position, true);
                }
            }
        });
    }

    public void selectItem(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11405,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Selecting the current index again does nothing, so repeated calls do not restart the
        // animation.
        if (currentPosition == position) {
            return;
        }

        // Running animators are ended before they get new targets, which leaves the previous
        // animation at its final state.
        if (unselectAnimator.isRunning()) {
            unselectAnimator.end();
            unselectAnimator.cancel();
        }
        if (selectAnimator.isRunning()) {
            selectAnimator.end();
            selectAnimator.cancel();
        }

        // getChildAt returns null for an index out of range, so a stale or invalid position is
        // skipped rather than styled.
        if (currentPosition >= 0) {
            View prevView = getChildAt(currentPosition);
            if (prevView != null) {
                setItemSize(prevView, 6, 6);
                setItemBackground(prevView, unselectedDrawable, unselectedTint);
                unselectAnimator.setTarget(prevView);
                unselectAnimator.start();
            }
        }

        View currentView = getChildAt(position);
        if (currentView != null) {
            // The selected child is widened to 14 x 6 dp, while the previous one was shrunk to 6 x
            // 6 dp above.
            setItemSize(currentView, 14, 6);
            setItemBackground(currentView, selectedDrawable, selectedTint);
            selectAnimator.setTarget(currentView);
            selectAnimator.start();
        }

        // The position is stored even when no child exists at that index.
        currentPosition = position;
    }

    public final void setItemBackground(View view, @DrawableRes int drawableRes, @Nullable ColorStateList tintList) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(drawableRes), tintList}, this, changeQuickRedirect, false,
                11407, new Class[]{View.class, int.class, ColorStateList.class}, void.class).isSupported) {
            return;
        }
        // mutate gives this child its own drawable state, so tinting does not change other
        // drawables loaded from the same resource. wrap lets DrawableCompat apply the tint on
        // older platforms.
        if (tintList != null) {
            Drawable background = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), drawableRes).mutate());
            DrawableCompat.setTintList(background, tintList);
            ViewCompat.setBackground(view, background);
        } else {
            view.setBackgroundResource(drawableRes);
        }
    }

    public final void setItemSize(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, this, changeQuickRedirect,
                false, 11408, new Class[]{View.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Fresh LayoutParams replace the old ones. Sizes are given in dp and converted by
        // DensityUtil, and only a right margin is set, so the two-sided margins from addItemView
        // are lost after the first resize.
        LayoutParams params = generateDefaultLayoutParams();
        params.width = DensityUtil.dip2px(context, width);
        params.height = DensityUtil.dip2px(context, height);
        params.rightMargin = itemMargin;
        view.setLayoutParams(params);
    }

    /**
     * Lets callers customise each child after setItemCount styles it; the listener receives the
     * view and its index.
     */
    public interface OnIndicatorCreatedListener {
        void onIndicatorCreated(View view, int position);
    }

    public static class ReverseInterpolator implements Interpolator {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public float getInterpolation(final float value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false,
                    11410, new Class[]{float.class}, float.class);
            if (result.isSupported) {
                return (Float) result.result;
            }
            // Maps progress t to |1 - t|, so 0 gives 1, 0.25 gives 0.75 and 1 gives 0, and the
            // animation runs backwards. The absolute value keeps an overshoot such as 1.2
            // positive, at 0.2.
            return Math.abs(1.0f - value);
        }
    }
}
