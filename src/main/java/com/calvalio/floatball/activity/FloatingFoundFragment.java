/*
 * A short-lived bubble dialog placed relative to a top offset passed in as an argument. onCreate
 * injects marginT and turns on dismiss-on-stop. After the view is created, the code positions the
 * bubble, starts a 3-second auto-dismiss timer and records a tracking event. Tapping anywhere or
 * pressing back dismisses the dialog early, and onPause cancels any pending timer.
 */
package com.calvalio.floatball.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.widget.BubbleRelativeLayout;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/gsc_float_ball_library/FloatingFoundFragment")
public class FloatingFoundFragment extends BaseDialogFragment {


    public static final String TAG = "FloatingFoundFragment";


    /**
     * This is a top offset in pixels. The bubble is placed 5 dp above it.
     */
    @Autowired
    public int marginT;

    public Handler handler;
    public Runnable runnable;

    public BubbleRelativeLayout bubbleView;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_floating_found_layout"), container, false);


    }


    @Override
    public void initFragmentView() {
        // The bubble's layout params are later cast to FrameLayout.LayoutParams, so its parent in
        // the layout must be a FrameLayout.
        bubbleView = (BubbleRelativeLayout) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "bubble"));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onKeyBackEvent() {
        dismissAllowingStateLoss();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置偏移
        initMenuLayoutParams();
        //设置事件
        initHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        // This is set during onCreate, well before onStop reads it, so a stopped screen closes
        // this dialog.
        super.setNeedDissmissOnStop(true);
    }

    private void initHandler() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        };
        // The dialog closes itself after 3000 ms unless onPause removes the callback first.
        handler.postDelayed(runnable, 3000);
        trackData();
    }

    private void initMenuLayoutParams() {
        Context applicationContext = getActivity().getApplicationContext();
//申请布局参数
        int menuLayoutWidthPx = DensityUtil.dip2px(applicationContext, 38);
        DensityUtil.dip2px(applicationContext, 35);
        // For example, with marginT 200 at density 2, 5 dp is 10 px, giving a top margin of 190.
        // The left margin is 38 dp, or 76 px.
        int menuLayoutTopMarginPx = marginT - DensityUtil.dip2px(applicationContext, 5);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
        layoutParams.leftMargin = menuLayoutWidthPx;
        layoutParams.topMargin = menuLayoutTopMarginPx;
        // Setting the params again makes the bubble re-layout with the new margins.
        bubbleView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPause() {
        // The null checks cover a pause that arrives before onViewCreated has created the handler.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onPause();
    }

    private void trackData() {
        // Every showing sends the same fixed values, with "result" set to "1".
        Map<String, String> params = new HashMap<>();
        params.put("position", "floating_found_activity");
        params.put("message", "floating_found_activity");
        params.put("result", "1");
        UserInfoUtils.trackData("gsc_float_ball_library", "floating", "floating", false, params);
    }
}
