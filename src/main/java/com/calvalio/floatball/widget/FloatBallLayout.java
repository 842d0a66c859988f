/*
 * Shows a draggable floating ball that snaps to the nearest left or right screen edge and switches
 * between a centered "inner" look and a side "edge" look. Touches on the inflated root view move
 * the ball by changing the margins of one shared LayoutParams object. They also post delayed
 * messages to mHandler, which then either runs a bouncing ValueAnimator toward an edge or marks
 * the ball as off the edge. The touch code, handler and animator callbacks share the margins,
 * status, EDGE_CURRENT, EDGE_BEFORE_DOWN and the touch timing fields. On landscape notch screens
 * the edge target and vertical position are adjusted around the notch, and status changes reach an
 * IFloatBallView listener with the ball's bounds. Most methods first ask PatchProxy and return its
 * result whenever it reports isSupported.
 */
package com.calvalio.floatball.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.api.IFloatBallView;

public class FloatBallLayout extends FrameLayout implements View.OnTouchListener {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call made by this class's own
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView mIvFloatLogo;
    public ImageView mIvFloatDish;
    public int mInnerStaticPicID;//内部显示的中间的图
    public int mInnerDishPicID;//内部显示的碟子图
    public int mEdgeStaticPicIDRight;//边上显示的图右
    public int mEdgeStaticPicIDLeft;//边上显示的图左
    public static final int STATUS_INNER = 1; // 球中间样式
    public static final int STATUS_EDGE = 2; // 球边缘样式
    public static final int STATUS_POP = 3;  // 进入悬浮菜单
    public static final int STATUS_UP =  4;  // 抬起状态
    /**
     * This class only ever stores STATUS_INNER or STATUS_EDGE here; the handler reads it to drop
     * snap or leave messages that would repeat the current state. STATUS_POP and STATUS_UP are
     * only sent to the listener.
     */
    public int status;
    public View mRootFloatView;
    public ValueAnimator mAnimator;
    public int mOutsideDis; // 隐藏在屏幕外面的距离
    public IFloatBallView viewListener;

    public int mScreenHeight;
    public int mScreenWidth;
    /**
     * The same object handed to the constructor. Its leftMargin and topMargin are the ball's
     * position; they are changed in place and reapplied by upDataView.
     */
    public FrameLayout.LayoutParams mWmParams;
    /**
     * Raw touch point at ACTION_DOWN, used for the more-than-one-pixel drag threshold.
     */
    public int mTouchStartX;
    public int mTouchStartY;
    /**
     * Raw point of the previous touch event, so each move applies only the step since the last
     * event.
     */
    public int mMoveStartX;
    public int mMoveStartY;
    public boolean mDragging;
    /**
     * Message codes handled by mHandler.
     */
    public final int MOVE_TO_EDGE = 100;
    public final int MOVE_TO_EDGE_NO = 101;
    public final int LEAVE_EDGE = 102;
    /**
     * Edge codes; getNearestEdge yields top or bottom only if both horizontal distances reach
     * 10000 pixels.
     */
    public final int EDGE_TOP = 0;
    public final int EDGE_LEFT = 1;
    public final int EDGE_BOTTOM = 2;
    public final int EDGE_RIGHT = 3;
    /**
     * EDGE_CURRENT is the edge of the last snap. EDGE_BEFORE_DOWN is the nearest edge recorded
     * when LEAVE_EDGE runs, so a click can put the ball back where it was.
     */
    public int EDGE_CURRENT = EDGE_TOP;
    public int EDGE_BEFORE_DOWN = EDGE_TOP;
    public int mStatusBarHeight = 0;

    /**
     * Holds 50 dp until init converts it to pixels; after that it is the horizontal travel in
     * pixels that separates a click from a drag.
     */
    public int marginDesignDp = 50;
    /**
     * Measured ball width, cached on the first moveToEdge so later snap targets use the same
     * width.
     */
    public int originalFloatViewWidth;

    //刘海屏
    public boolean unableNotchStatusBar;
    public boolean hasNotchStatusBar;
    public boolean isUseStatusBarHeight;
    public Rect notchRect;
    public int mScreenRotation;
    public int mRootViewWidth;
    public int mRootViewHeight;
    public boolean hasFirstDragging;
    /**
     * Nonzero only after delNotchHeight has added the status bar height to a right-edge landscape
     * target; adapterNotchForEdge subtracts it and then resets it to 0.
     */
    public int curStatusBarHeight;
    /**
     * Screen size is stored before init, which inflates the ball and posts the first snap.
     */
    public FloatBallLayout(Application context, FrameLayout.LayoutParams layoutParams, int screenWidth,int screenHeight){
        super(context, null);
        mScreenHeight = screenHeight;
        mScreenWidth = screenWidth;
        init(context, layoutParams );
    }

    /**
     * init
     *
     * @param application
     * @param layoutParams
     */
    private void init(Application application, FrameLayout.LayoutParams layoutParams) {
        // When the patch hook handles the call, none of the setup below runs.
        if (PatchProxy.proxy(new Object[]{application, layoutParams}, this, changeQuickRedirect, false, 13251, new Class[]{Application.class, FrameLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // ResourceUtil resolves each resource by name at run time.
        mOutsideDis = application.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(application, "bsgame_floatsdk_float_view_outside_distance"));
        mEdgeStaticPicIDLeft = ResourceUtil.getDrawableId(application, "float_ball_tv_edge_l");
        mEdgeStaticPicIDRight = ResourceUtil.getDrawableId(application, "float_ball_tv_edge_r");
        mInnerStaticPicID = ResourceUtil.getDrawableId(application, "float_ball_tv");
        mInnerDishPicID = ResourceUtil.getDrawableId(application, "float_ball_dish");
        // Converts the 50 dp default to pixels; init is called only from the constructor, so the
        // conversion happens once.
        marginDesignDp = DensityUtil.dip2px(application, marginDesignDp);
        firstInitAnim(application, layoutParams);
    }

    /**
     * Inflates the ball layout, shows the inner images, and wires touch and click handling to the
     * root view.
     */
    public View createView(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13255, new Class[]{Context.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        mRootFloatView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gsc_floating_ball_layout"), null);
        mIvFloatLogo = mRootFloatView.findViewById(ResourceUtil.getId(context, "iv_gsc_float_ball"));
        mIvFloatDish = mRootFloatView.findViewById(ResourceUtil.getId(context, "iv_gsc_float_dish"));
        mIvFloatLogo.setImageResource(mInnerStaticPicID);
        mIvFloatDish.setImageResource(mInnerDishPicID);
        // onTouch always returns false, so the view's own touch handling still runs and can
        // deliver the click below.
        mRootFloatView.setOnTouchListener(this);
        mRootFloatView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13281, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (viewListener != null) {

                }
            }
        });
        // Both specs have mode UNSPECIFIED, so the view reports its natural size; moveToEdge reads
        // getMeasuredWidth before any layout pass.
        mRootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0,0),View.MeasureSpec.makeMeasureSpec(0,0));
        return mRootFloatView;
    }

    /**
     * 竖屏贴边后边上隐藏界面
     */
    public void firstInitAnim(Application application, FrameLayout.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{application, layoutParams}, this, changeQuickRedirect, false, 13252, new Class[]{Application.class, FrameLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        status = STATUS_INNER;
        mWmParams = layoutParams;
        setLayoutParams(layoutParams);
        if (mRootFloatView == null) {
            addView(createView(application));
        }
        mIvFloatLogo.setScaleX(0.5F);
        mIvFloatLogo.setScaleY(0.5F);
        mIvFloatLogo.setImageResource(mInnerStaticPicID);
        mIvFloatDish.setImageResource(mInnerDishPicID);
        mIvFloatDish.setScaleY(1.0F);
        mIvFloatDish.setScaleX(1.0F);
        mIvFloatDish.setAlpha(1.0f);
        // After 500 ms the handler snaps to whichever side the ball is nearest at that time.
        sendMessage(MOVE_TO_EDGE, 500);
    }

    //刘海屏
    public void setNotchParams (boolean has,boolean isUseStatus,int statusBarHeight,
                                Rect rect){
        hasNotchStatusBar = has;
        mStatusBarHeight = statusBarHeight;
        isUseStatusBarHeight = isUseStatus;
        notchRect = rect;
    }
    //设置rootFloatView宽度
    public void setRootViewWH(int w, int h) {
        mRootViewWidth = w;
        mRootViewHeight = h;
    }
    //设置屏幕宽高
    public void setScreenWH(int w,int h) {
        mScreenWidth = w;
        mScreenHeight = h;
    }

    /**
     * 获取最近边界，只比较左右两边
     *
     * @return 1为左边 3为右边，两边距离都不小于10000时为0
     */
    private int getNearestEdge() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13266, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Falls back to LEFT before the view exists.
        if (mRootFloatView == null) {
            return EDGE_LEFT;
        }
        int[] points = new int[2];
        mRootFloatView.getLocationOnScreen(points);
        int l = points[0];
        int t = points[1];
        int leftEdge = Math.abs(l);
        int rightEdge = Math.abs(l - mScreenWidth);
        //上下两边不参与比较
        int topLine = 10000, bottomLine = 10000;
        int[] array = {topLine, bottomLine, leftEdge, rightEdge};
        int min = array[0];
        for (int m = 1; m < array.length; m++) {
            if (min > array[m]) {
                min = array[m];
            }
        }
        int nearestEdge = EDGE_LEFT;
        if (min == topLine) {
            nearestEdge = EDGE_TOP;
        } else if (min == bottomLine) {
            nearestEdge = EDGE_BOTTOM;
        } else if (min == rightEdge) {
            nearestEdge = EDGE_RIGHT;
        } else {
            nearestEdge = EDGE_LEFT;
        }
        return nearestEdge;
    }


    /**
     * 移动到图标边界,后续处理图标的问题
     */
    private void moveToEdge(int edge, final int what) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(edge), Integer.valueOf(what)}, this, changeQuickRedirect, false, 13265, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mRootFloatView == null) {
            return;
        }
        int diaWidth = originalFloatViewWidth;
        if (originalFloatViewWidth == 0){
            diaWidth = originalFloatViewWidth = mRootFloatView.getMeasuredWidth();
        }
        // The previous animator's listeners are removed so it can no longer write margins; the
        // animator itself is not cancelled.
        terminateAnimation();
        mAnimator = null;
        final int finalEdge = edge;
        if (edge == 0) {
            mAnimator = ValueAnimator.ofInt(mWmParams.topMargin, 0);
        } else if (edge == 1) {
            mAnimator = ValueAnimator.ofInt(mWmParams.leftMargin, delNotchHeight(EDGE_LEFT, diaWidth));
        } else if (edge == 2) {
            mAnimator = ValueAnimator.ofInt(mWmParams.topMargin, mScreenHeight);
        } else {
            mAnimator = ValueAnimator.ofInt(mWmParams.leftMargin,delNotchHeight(edge, diaWidth));
        }
        mAnimator.setInterpolator(new BounceInterpolator());
        int duration = 300;
        if (what == MOVE_TO_EDGE_NO) {
            duration = 0;
        }
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13282, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each frame writes the animated value into the margin for the chosen edge, then
                // reapplies the layout.
                int value = (Integer) mAnimator.getAnimatedValue();
                if (finalEdge == EDGE_TOP) {
                    mWmParams.topMargin = value;
                } else if (finalEdge == EDGE_BOTTOM) {
                    mWmParams.topMargin = value;
                } else if (finalEdge == EDGE_LEFT) {
                    mWmParams.leftMargin = value;
                } else if (finalEdge == EDGE_RIGHT) {
                    mWmParams.leftMargin = value;
                }
                upDataView();
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13283, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Starts each snap with the inner logo image.
                mIvFloatLogo.setImageResource(mInnerStaticPicID);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13284, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // At the end the ball takes the edge look and, on notch screens, may be moved
                // vertically off the notch.
                setDefaultEdgeIcon(finalEdge);
                adapterNotchForEdge();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimator.start();
        // status becomes EDGE as soon as the animator starts, so snap messages that arrive while
        // it runs are dropped by the handler.
        status = STATUS_EDGE;
        EDGE_CURRENT = edge;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 13253, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The listener is told about the change before the stored layout params are reapplied.
        if (viewListener != null){
            WindowManager wm = viewListener.getWindowManager();
            viewListener.onConfigurationChanged();
        }
        upDataView();
    }

    /**
     * 设置贴边时的图标，左边用左图，其余用右图
     */
    private void setDefaultEdgeIcon(int edge) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(edge)}, this, changeQuickRedirect, false, 13260, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int resId = 0;
        if (edge == EDGE_LEFT) {
            resId = mEdgeStaticPicIDLeft;
        } else {
            resId = mEdgeStaticPicIDRight;
        }
        mIvFloatLogo.setImageResource(resId);
        mIvFloatLogo.setScaleY(1.0F);
        mIvFloatLogo.setScaleX(1.0F);
        mIvFloatDish.setScaleY(0.5F);
        mIvFloatDish.setScaleX(0.5F);
        mIvFloatDish.setAlpha(0.0f);
    }

    /**
     * 默认图标
     */
    private void setDefaultDragIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasFirstDragging) return;
        mIvFloatLogo.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        mIvFloatLogo.setImageResource(mInnerStaticPicID);
        mIvFloatLogo.setScaleY(0.5F);
        mIvFloatLogo.setScaleX(0.5F);
        mIvFloatDish.setScaleY(1.0F);
        mIvFloatDish.setScaleX(1.0F);
        mIvFloatDish.setAlpha(1.0f);
        hasFirstDragging = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 13256, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = (int) event.getRawX();
                mTouchStartY = (int) event.getRawY();
                mMoveStartX = mTouchStartX;
                mMoveStartY = mTouchStartY;
                //离开边缘
                sendMessage(LEAVE_EDGE, 0);
                touchDownTime = System.currentTimeMillis();
                touchDownX = mMoveStartX;
                hasFirstDragging = false;
                result = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int mx = (int) event.getRawX();
                int my = (int) event.getRawY();
                // 相对按下位置移动超过1像素时按拖动处理
                if (Math.abs(mx - mTouchStartX) > 1 || Math.abs(my - mTouchStartY) > 1) {
                    mDragging = true;
                    int dx = mx - mMoveStartX;
                    int dy = my - mMoveStartY;
                    // touchDownX becomes -1 once horizontal travel passes marginDesignDp, and
                    // touchDownTime becomes -1 once the press lasts more than 400 ms. For example,
                    // at a density of 3 the margin is 150 px, so moving 200 px after 500 ms clears
                    // both.
                    if (touchDownX > 0 && Math.abs(mx - touchDownX) > marginDesignDp) {
                        touchDownX = -1;
                    }
                    if (touchDownTime > 0 && countTimeSeconds(touchDownTime) > touchIntervalTime) {
                        touchDownTime = -1;
                    }
                    animateDragging(dx, dy);
                    // Only when both click markers are cleared does the ball show the drag look,
                    // reapply its margins and report STATUS_INNER. animateDragging does not
                    // reapply the layout itself.
                    if (touchDownX == -1 && touchDownTime == -1) {
                        setDefaultDragIcon();
                        upDataView();
                        sendStatusToManager(STATUS_INNER);
                    }
                }
                // Updated even below the drag threshold, so the next delta is measured from this
                // event.
                mMoveStartX = mx;
                mMoveStartY = my;
                result = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchUpX = (int) event.getRawX();
                boolean isClicked = countTimeAndExtent();
                int what = MOVE_TO_EDGE;
                // A click jumps straight back to the edge the ball left. A drag snaps to the
                // nearest edge after 300 ms, which lets the finger lift settle first.
                if (isClicked) {
                    what = MOVE_TO_EDGE_NO;
                }
                sendMessage(what, what == MOVE_TO_EDGE_NO ? 0 : 300);
                // Resetting mDragging here is what lets the queued snap pass the handler's
                // mDragging check.
                mTouchStartY = mTouchStartX = mMoveStartY = mMoveStartX = 0;
                mDragging = false;
                result = false;
                break;
            default:
        }
        return result;
    }

    public int touchDownX;
    public int touchUpX;
    public long touchDownTime;
    /**
     * Longest press, in milliseconds, that still counts as a click.
     */
    public final int touchIntervalTime = 400;
    public final int moveToEdgeTime = 300;
    public final int moveToEdgeNoTime = 0;
    /**
     * 判断是否为点击：位移小或按下时间短
     */
    private boolean countTimeAndExtent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13258, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (touchDownX >= 0 && Math.abs(touchUpX - touchDownX) <= marginDesignDp || touchDownTime > 0 && countTimeSeconds(touchDownTime) <= touchIntervalTime) {
            sendStatusToManager(STATUS_POP);
            return true;
        }
        sendStatusToManager(STATUS_UP);
        return false;
    }
    /**
     * Returns the milliseconds elapsed since the given time, not seconds.
     */
    private long countTimeSeconds(long touchDowTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Long.valueOf(touchDowTime)}, this, changeQuickRedirect, false, 13257, new Class[]{Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return System.currentTimeMillis() - touchDowTime;
    }

    /**
     * 按下时离开边缘
     */
    private void leaveEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRootFloatView != null) {
            terminateAnimation();
            mAnimator = null;
            if (status == STATUS_INNER) {
                return;
            }
            status = STATUS_INNER;
        }
    }

    /**
     * 根据拖动的位移更新浮标位置，超出屏幕范围时不移动
     *
     * @param deltaX x移动的距离
     * @param deltaY y移动的距离
     */
    private void animateDragging(int deltaX, int deltaY) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deltaX), Integer.valueOf(deltaY)}, this, changeQuickRedirect, false, 13262, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        terminateAnimation();
        int l = mWmParams.leftMargin + deltaX;
        int t = mWmParams.topMargin + deltaY;
        if (isMoveLimited(l, t, deltaX, deltaY)) {
            return;
        }
        mWmParams.leftMargin = l;
        mWmParams.topMargin = t;
    }

    /**
     * Rejects a step when either axis would end outside the screen while still moving outward;
     * moving back inward is always allowed. With width 1080 and a 150 px ball, left 940 with
     * deltaX +5 gives 1090 ≥ 1080 and is rejected. Needs mRootFloatView to exist.
     */
    private boolean isMoveLimited(int l, int t, int deltaX, int deltaY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(deltaX), Integer.valueOf(deltaY)}, this, changeQuickRedirect, false, 13263, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if ((l < 0 && deltaX < 0)
                || (l + mRootFloatView.getWidth() >= mScreenWidth && deltaX > 0)
                || (t < 0 && deltaY < 0)
                || (t + mRootFloatView.getHeight() > mScreenHeight && deltaY > 0)) {
            return true;
        }
        return false;
    }

    /**
     * 终止动画
     */
    private void terminateAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.removeAllListeners();
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setVisibility(View.GONE);
    }

    /**
     * 显示
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Messages are not deduplicated; any repeats are dropped later by the handler's status checks.
     */
    private void sendMessage(int what, int delay) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(what), Integer.valueOf(delay)}, this, changeQuickRedirect, false, 13270, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * A Handler built with no Looper uses the looper of the thread that constructs the view, so
     * messages run on that thread.
     */
    public final Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13280, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MOVE_TO_EDGE:
                case MOVE_TO_EDGE_NO:
                    // Snaps are skipped during a drag or when the ball is already at an edge.
                    if (mDragging || status == STATUS_EDGE) return;
                    int edge;
                    if (msg.what == MOVE_TO_EDGE_NO) { //点击后回到按下前的边
                        edge = EDGE_BEFORE_DOWN;
                    } else {
                        edge = getNearestEdge();
                    }
                    moveToEdge(edge, msg.what);
                    break;
                case LEAVE_EDGE:
                    // Skipped during a drag or when the ball is already off the edge. Otherwise
                    // the current side is recorded first so a later click returns there.
                    if (mDragging || status == STATUS_INNER) return;
                    EDGE_BEFORE_DOWN = getNearestEdge();
                    leaveEdge();
                    break;
                default:
            }
        }
    };

    /**
     * 刘海屏悬浮球适配方案
     */
    private void adapterNotchForEdge(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13272, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasNotchStatusBar) return;
        int left = mWmParams.leftMargin;
        if (curStatusBarHeight > 0) {
            left -= mStatusBarHeight;
        }
        Rect ballRect = new Rect(left, mWmParams.topMargin, left+ getWidth(), mWmParams.topMargin +getHeight());
        Rect notch = notchRect;
        if (notch == null) {
            if (mScreenRotation == 1 || mScreenRotation == 3) {
                int top = mScreenHeight /3;
                int notchLeft = mScreenRotation == 1 ? 0 : mScreenWidth-mStatusBarHeight;
                int notchRight = mScreenRotation == 1 ? mStatusBarHeight : mScreenWidth;
                int notchBottom = mScreenHeight - top;
                notch = new Rect(notchLeft,top,notchRight,notchBottom);
            }
        }
        if (notch != null && (countBallRect(notch, ballRect) || countBallRect(ballRect, notch))) {
            // The ball is placed one ball height below a notch in the upper half, or one ball
            // height above a notch whose bottom is at or below mid-height. For the strip
            // (0,360,80,720) with height 1080, 720 ≥ 540, so top becomes 360 minus the ball
            // height.
            int top = (notch.bottom < mScreenHeight / 2) ? (notch.bottom + getHeight()) : (notch.top - getHeight());
            mWmParams.topMargin = top;
            upDataView();
        }
        curStatusBarHeight = 0;
    }

    /**
     * True when any corner of rect2 lies inside rect1. Rect.contains excludes the right and bottom
     * lines, so a corner exactly on those lines does not count; the caller checks both ways so
     * that containment either way is found.
     */
    public boolean countBallRect(Rect rect1, Rect rect2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rect1, rect2}, this, changeQuickRedirect, false, 13273, new Class[]{Rect.class, Rect.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return rect1.contains(rect2.left,rect2.top) || rect1.contains(rect2.right,rect2.top) ||
                rect1.contains(rect2.right,rect2.bottom) || rect1.contains(rect2.left,rect2.bottom);
    }
    /**
     * Returns the leftMargin target for a side snap and records the display rotation for
     * adapterNotchForEdge. In portrait RIGHT gives mScreenWidth minus the ball width. In landscape
     * RIGHT adds mStatusBarHeight when a notch is set, the root view is wider than the screen and
     * the API is at least 28; for width 2160, ball 150 and bar 80 that gives 2090. Every other
     * case, including a null listener, returns 0.
     */
    private int delNotchHeight(int curEdge,int diaWidth){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(curEdge), Integer.valueOf(diaWidth)}, this, changeQuickRedirect, false, 13271, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        curStatusBarHeight = 0;
        if (viewListener == null) return  0;
        WindowManager wm = viewListener.getWindowManager();
        mScreenRotation = wm.getDefaultDisplay().getRotation();
        switch (mScreenRotation) {
            case 0: //竖屏
            case 2:
                if (curEdge == EDGE_RIGHT) {
                    return mScreenWidth - diaWidth;
                }
                break;
            case 1: //横屏
            case 3:
                if (curEdge == EDGE_LEFT) return 0; //左不考虑刘海
                if(curEdge == EDGE_RIGHT) {
                    if (hasNotchStatusBar && mRootViewWidth > mScreenWidth && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //刘海屏
                        curStatusBarHeight = mStatusBarHeight;
                    }
                    return mScreenWidth + curStatusBarHeight - diaWidth;
                }
                break;
            default:
        }
        return 0;
    }

    /**
     * Sets the shared params object again so the parent lays the ball out at the new margins, then
     * redraws.
     */
    private void upDataView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13254, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setLayoutParams(mWmParams);
        invalidate();
    }

    /**
     * Reports the status with the ball's bounds from its margins and size. For STATUS_POP the left
     * is replaced by 0 if the last snap was to the left, otherwise by the screen width; with width
     * 1080 and a 150 px ball on the right, it reports left 1080 and right 1230.
     */
    private void sendStatusToManager(int status){
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 13259, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewListener == null) return;
        int l = mWmParams.leftMargin;
        int t = mWmParams.topMargin;
        if (status == STATUS_POP) { //点击更新数据，防止弹出有误,默认右边弹出
            l = EDGE_CURRENT == EDGE_LEFT ? 0 :mScreenWidth;
        }
        viewListener.setFloatStatus(status,l,t,l+getWidth(),t+getHeight());
    }
    /**
     * Until this is set, no status is reported and delNotchHeight returns 0 for every side.
     */
    public void setViewListener(IFloatBallView viewListener) {
        this.viewListener = viewListener;
    }
}
