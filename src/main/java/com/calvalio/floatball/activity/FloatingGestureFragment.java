/*
 * A dialog that plays a brief wobble on an image and then dismisses itself. getRootView turns on
 * dismiss-on-stop and inflates the layout, and initFragmentView finds the image. onViewCreated
 * starts the animation, whose end closes the dialog. Back also closes it at once.
 */
package com.calvalio.floatball.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.base.annotation.annotation.Route;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;

@Route(path = "/gsc_float_ball_library/FloatingGestureFragment")
public class FloatingGestureFragment extends BaseDialogFragment {


    public static final String TAG = "FloatingGestureFragment";

    public ImageView img;


    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is set during view creation, before onStop can read it.
        super.setNeedDissmissOnStop(true);
        return LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_floating_gesture_layout"), container, false);
    }

    @Override
    public void initFragmentView() {
        // The image is looked up by resource name within the inflated root.
        img = (ImageView) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "img"));
    }

    @Override
    public void onKeyBackEvent() {
        dismissAllowingStateLoss();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // img is already bound here because initFragmentView runs inside onCreateView, before this
        // callback.
        doAnim();
    }

    private void doAnim() {

        // This rotates from 0 to -20 degrees, which is counterclockwise, around the image's own
        // centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -20f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new BounceInterpolator());
        rotateAnimation.setDuration(300);
        // A repeat count of 1 plays the 300 ms swing twice, after a 500 ms start delay.
        rotateAnimation.setRepeatCount(1);
        // The final angle is kept after the animation ends.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(500);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the animation is the only automatic close.
                detachFragment();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // setAnimation does not start the animation at once. It runs when the view is next drawn.
        img.setAnimation(rotateAnimation);

    }

    private void detachFragment() {
        dismissAllowingStateLoss();
    }


}
