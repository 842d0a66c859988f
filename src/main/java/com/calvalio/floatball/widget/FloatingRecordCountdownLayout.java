/*
 * A horizontal bar with a round countdown number beside a message. start() runs a 4-second
 * animator whose int values step from 3 to 0, and each update writes the value into tvCountdown.
 * OnCountDownListener hears onStart when the animator starts and onEnd when it finishes. A tap on
 * the bar or on either text cancels the animator and reports onCancel. Every constructor calls
 * init(), which builds the views, the animator and the click handling that start() relies on.
 */
package com.calvalio.floatball.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

public class FloatingRecordCountdownLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in init(); its listeners are cleared when it ends or is cancelled.
     */
    public ValueAnimator animator;
    /**
     * One listener shared by the layout and both text views, so a tap anywhere on the bar cancels.
     */
    public View.OnClickListener clickListener;
    /**
     * May be null; each callback checks it before calling.
     */
    public OnCountDownListener listener;
    public TextView tvCountdown;
    public TextView tvMsg;

    /**
     * Each callback receives this layout as the view.
     */
    public interface OnCountDownListener {
        void onCancel(View view);

        void onEnd(View view);

        void onStart(View view);
    }

    public FloatingRecordCountdownLayout(Context context) {
        super(context);
        init();
    }

    /**
     * getAnimatedValue() is the animator's current Integer, shown through String.valueOf.
     */
    private void updateCountdownText(ValueAnimator valueAnimator) {
        if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 13295, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        this.tvCountdown.setText(String.valueOf(valueAnimator.getAnimatedValue()));
    }

    public OnCountDownListener getOnCountDownListener() {
        return this.listener;
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.listener = onCountDownListener;
    }

    /**
     * Relies on init() having built animator. After an end or a cancel its listeners are gone, so
     * a later start() runs with no text updates or callbacks.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.animator.start();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 0 is HORIZONTAL, so the number sits left of the message; 17 centres both vertically and
        // horizontally.
        setOrientation(0);
        setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "bsgame_bg_countdown_round_corners_translucent_gray"));
        setGravity(17);
        this.tvCountdown = new TextView(getContext());
        // A 20 dp square for the circle; DensityUtil converts dp to pixels for this screen.
        this.tvCountdown.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 20.0f), DensityUtil.dip2px(getContext(), 20.0f)));
        this.tvCountdown.setTextColor(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "gsc_color_FFFFFFFF")));
        this.tvCountdown.setGravity(17);
        this.tvCountdown.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "gsc_bg_bold_circle_border_white"));
        // Shows 3 before start(), matching the animator's first value.
        this.tvCountdown.setText("3");
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 12 is in dp.
        this.tvCountdown.setTextSize(1, 12.0f);
        this.tvMsg = new TextView(getContext());
        // -2 is WRAP_CONTENT; the left margin sets the message 12 dp from the circle.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 12.0f);
        this.tvMsg.setLayoutParams(layoutParams);
        this.tvMsg.setTextColor(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "gsc_color_FFFFFFFF")));
        this.tvMsg.setGravity(17);
        this.tvMsg.setText(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_fb_countdown")));
        this.tvMsg.setTextSize(1, 12.0f);
        addView(this.tvCountdown);
        addView(this.tvMsg);
        // ofInt(3, 2, 1, 0) splits the 4000 ms into three equal segments between its four
        // keyframes, and LinearInterpolator keeps time even across them.
        this.animator = ValueAnimator.ofInt(3, 2, 1, 0).setDuration(4000L);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                FloatingRecordCountdownLayout.this.updateCountdownText(valueAnimator);
            }
        });
        this.animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationCancel(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 13298, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing both lists stops further updates and callbacks from this animator.
                // onCancel is reported by the click handler, not here.
                FloatingRecordCountdownLayout.this.animator.removeAllListeners();
                FloatingRecordCountdownLayout.this.animator.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 13297, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Listeners are cleared before onEnd runs, so nothing more from this animator
                // reaches them.
                FloatingRecordCountdownLayout.this.animator.removeAllListeners();
                FloatingRecordCountdownLayout.this.animator.removeAllUpdateListeners();
                if (FloatingRecordCountdownLayout.this.listener != null) {
                    FloatingRecordCountdownLayout.this.listener.onEnd(FloatingRecordCountdownLayout.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 13296, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onStart fires when the animator begins, and the text already shows 3 at that
                // point.
                if (FloatingRecordCountdownLayout.this.listener != null) {
                    FloatingRecordCountdownLayout.this.listener.onStart(FloatingRecordCountdownLayout.this);
                }
            }
        });
        this.clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13299, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // cancel() does nothing when the animator is not running, yet onCancel is still
                // reported on every tap.
                FloatingRecordCountdownLayout.this.animator.cancel();
                if (FloatingRecordCountdownLayout.this.listener != null) {
                    FloatingRecordCountdownLayout.this.listener.onCancel(FloatingRecordCountdownLayout.this);
                }
            }
        };
        setOnClickListener(this.clickListener);
        // Giving the same listener to both texts makes taps on them cancel just like taps on the
        // bar.
        this.tvCountdown.setOnClickListener(this.clickListener);
        this.tvMsg.setOnClickListener(this.clickListener);
    }

    public FloatingRecordCountdownLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public FloatingRecordCountdownLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }
}
